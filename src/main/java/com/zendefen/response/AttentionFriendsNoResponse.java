/*
 * Reads the code and message from the reply's "data" object. An absent key fails the parse with
 * JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFriendsNoResponse extends Response {

	public int code;
	public String msg;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject object = this.reposonJson.getJSONObject("data");
		this.code = object.getInt("code");
		this.msg = object.getString("msg");
	}
}
