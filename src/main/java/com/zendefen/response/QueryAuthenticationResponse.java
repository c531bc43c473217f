/*
 * Reads the result code from "data" and, only when that code is 0, reads the nested "auth_info"
 * state and image path.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAuthenticationResponse extends Response{
	//接口处理结果码
	public int code;
	//认证状态
	public int state;
	//认证相片地址
	public String img_url;

	
	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		code = jsonObject.getInt("code");
		// For any other code, state and img_url keep their previous values, which are 0 and null
		// on a new object.
		if(code == 0){
			JSONObject jsonObject2 = jsonObject.getJSONObject("auth_info");
			state = jsonObject2.getInt("state");
			img_url = jsonObject2.getString("img_url");
		}
		
	}
}
