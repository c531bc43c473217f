/*
 * Reads only total_record from the reply's "data" object, kept as text even when the server sends
 * a number.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LTWDayNumResponse extends Response {
	public String total_record;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject =reposonJson.getJSONObject("data");
		total_record = jsonObject.getString("total_record");
	}
}
