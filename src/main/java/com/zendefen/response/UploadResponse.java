/*
 * Reads file_id and then the integer code from the reply's "data" object. AuthenticationActivity
 * passes file_id on only when code is 0.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResponse extends Response {

	public int code;
	public String file_id;
	@Override
	protected void jsonToObject() throws JSONException {
			JSONObject jsonObject=this.reposonJson.getJSONObject("data");
			this.file_id=jsonObject.getString("file_id");
			
			this.code=jsonObject.getInt("code");

	}

}
