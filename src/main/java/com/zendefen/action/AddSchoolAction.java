/*
 * Builds the GkTargetService request that adds a target for the current user. It fills the
 * inherited objectJson with the action name, plus a parameters object holding the auth id and
 * username from Constants and the caller's three strings.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSchoolAction  extends Action{
	
	/**
	 * The arguments are renamed on the wire: title becomes subject, goal becomes target and year
	 * becomes current.
	 */
	public AddSchoolAction(String title, String goal, String year) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkTargetService$AddGkTarget");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("username", Constants.userName);
			jsonObject.put("subject", title);
			jsonObject.put("target", goal);
			jsonObject.put("current", year);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}
	
	
	public String getAddress() {
		return "";
	}

}
