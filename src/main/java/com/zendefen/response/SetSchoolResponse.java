/*
 * Reads the integer code and the string msg from the reply's "data" object into public fields. A
 * missing key, or a code that cannot be read as a number, throws JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSchoolResponse extends Response{
	public int code;
	public String msg;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = this.reposonJson.getJSONObject("data");
		this.code=jsonObject.getInt("code");   
		this.msg=jsonObject.getString("msg");
	}

}
