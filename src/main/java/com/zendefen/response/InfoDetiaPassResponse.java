/*
 * Reads the message text from the reply's "data" object into msg; a missing key throws
 * JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDetiaPassResponse extends Response {
	public String msg;
	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		msg = jsonObject.getString("msg");
	}

}
