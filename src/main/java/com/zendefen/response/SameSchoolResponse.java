/*
 * Parses a reply whose "data" object carries code, count and msg into a new SameSchoolData,
 * reading each as a string. Any missing key makes jsonToObject throw JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.SameSchoolData;

import org.json.JSONException;
import org.json.JSONObject;

public class SameSchoolResponse extends Response{
	public SameSchoolData data;
	@Override
	protected void jsonToObject() throws JSONException {
		data = new SameSchoolData();
		JSONObject object = this.reposonJson.getJSONObject("data");
		this.data.code = object.getString("code");
		this.data.count = object.getString("count");
		this.data.msg = object.getString("msg");
	}

}
