package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFriendsYesResponse extends Response {
	public int code;
	public String msg;
	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject ob = reposonJson.getJSONObject("data");
		code = ob.getInt("code");
		msg = ob.getString("msg");
	}
}
