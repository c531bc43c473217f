/*
 * Copies the "msg" text from the reply's "data" object into msg.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;

public class InfoDetialResponse extends Response {
	public String msg;
	@Override
	protected void jsonToObject() throws JSONException {
		msg = reposonJson.getJSONObject("data").getString("msg");
	}
}
