/*
 * Reads only the integer "code" from the reply's "data" object into code; a value that is not a
 * number throws.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsResponse extends Response {
	public int code;
	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		code= jsonObject.getInt("code");
	}

}
