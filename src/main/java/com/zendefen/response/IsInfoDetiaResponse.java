/*
 * Reads the "code" value from the reply's "data" object as text rather than as a number.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;

public class IsInfoDetiaResponse extends Response {
	public String code;
	@Override
	protected void jsonToObject() throws JSONException {
		code =reposonJson.getJSONObject("data").getString("code");
	}

}
