/*
 * Copies code, college, gk_year and msg from the reply's "data" object into a new
 * UniversityNameData, reading each as a string. A missing key throws JSONException and leaves the
 * fields read before it set.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.UniversityNameData;

import org.json.JSONException;
import org.json.JSONObject;

public class UniversityNameResponse extends Response{
	public UniversityNameData data;
	@Override
	protected void jsonToObject() throws JSONException {
		data = new UniversityNameData();
		JSONObject object = this.reposonJson.getJSONObject("data");
		this.data.code = object.getString("code");
		this.data.college = object.getString("college");
		this.data.gk_year = object.getString("gk_year");
		this.data.msg = object.getString("msg");
	}

}
