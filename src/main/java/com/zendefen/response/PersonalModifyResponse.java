/*
 * Reads the integer status code from the reply's "data" object; a missing or non-numeric value
 * throws JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来接收个人资料修改的信息的Response类
 */
public class PersonalModifyResponse extends Response {
	//状态码
	public int code;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject ob = reposonJson.getJSONObject("data");
		code = ob.getInt("code");
	}

}
