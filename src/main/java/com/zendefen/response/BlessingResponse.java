/*
 * Keeps only the integer code from the reply's "data" object. An absent code throws JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;

public class BlessingResponse extends Response {
	public int code;
	@Override
	protected void jsonToObject() throws JSONException {
		code = reposonJson.getJSONObject("data").getInt("code");
	}
}
