/*
 * Reads the invitation code as text by going from "data" to its nested "invite_code" object, then
 * to that object's "code" key.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInvitationCodeResponse extends Response {
	public String code;
	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		JSONObject jsonObject2 = jsonObject.getJSONObject("invite_code");
		code = jsonObject2.getString("code");
	}
}
