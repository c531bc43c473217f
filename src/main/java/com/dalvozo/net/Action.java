/*
 * Subclasses supply a path through getAddress; postToService appends it to BASE and posts
 * objectJson as the JSON body through HttpEngine.doJsonPost, returning the reply text or null.
 */
package com.dalvozo.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class Action {

	public static final String BASE = "http://www.service.example/ServiceServlet";
	public static final String BASE_URL="http://www.service.example/ServiceServlet";
	public List<HttpEngine.KeyValue> keyValue = new ArrayList<HttpEngine.KeyValue>();
	/**
	 * Appended to BASE with no separator added, so "/login" yields BASE + "/login".
	 */
	public abstract String getAddress();
	public JSONObject objectJson=new JSONObject();
	protected final String tag = getClass().getSimpleName();
	public String cookie = null;
	public String type="POST";

	public String postToService() {
		return HttpEngine.doJsonPost(BASE+getAddress(), objectJson.toString());
	}

}
