/*
 * Reads code and msg from the "data" object; getInt and getString throw JSONException when either
 * is missing or code is not a number.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号是否已注册：code 0未注册，101已注册
 */
public class FillPhoneNumberResponse extends Response {
	public int code;
	public String msg;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		code = jsonObject.getInt("code");
		msg = jsonObject.getString("msg");
	}

}
