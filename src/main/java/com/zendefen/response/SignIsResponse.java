/*
 * Reads only the integer code from the reply's "data" object; a missing or non-numeric code throws
 * JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignIsResponse extends Response{

	public int code;
	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject js = this.reposonJson.getJSONObject("data");
		this.code=js.getInt("code");
	}

}
