/*
 * Takes the headImg string from the reply's "data" object; if either key is missing, JSONException
 * is thrown.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;

public class UpdateUrlResponse extends Response {
	public String headImg;
	@Override
	protected void jsonToObject() throws JSONException {
		headImg = this.reposonJson.getJSONObject("data").getString("headImg");
	}

}
