/*
 * Reads msg and then code from the reply's "data" object. Because msg is assigned first, a failure
 * on code leaves msg set and code unchanged.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignResponse extends Response {

	public int code;
	public String msg;
	@Override
	protected void jsonToObject() throws JSONException {
              JSONObject jsonObject = this.reposonJson.getJSONObject("data");
            	  this.msg=jsonObject.getString("msg");   
            	  this.code=jsonObject.getInt("code");   
	}

}
