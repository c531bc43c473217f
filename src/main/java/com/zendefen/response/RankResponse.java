/*
 * From the reply's "data" object, copies the "des" text into desString and the "luckIndex" value,
 * as text, into luckIndex.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RankResponse extends Response {
	public String desString;
	public String luckIndex;
	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject data = reposonJson.getJSONObject("data");
		desString = data.getString("des");
		luckIndex = data.getString("luckIndex");
	}
}
