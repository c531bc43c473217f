/*
 * Reads a result from "data": the integer code, the msg text, and the topic and reply ids as text.
 * Any missing key throws JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyTheeResponse extends Response {

	public int code;
	public String msg;
	public String topicId;
	public String replyId;
	
	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		code = jsonObject.getInt("code");
		msg = jsonObject.getString("msg");
		topicId = jsonObject.getString("topicId");
		replyId = jsonObject.getString("replyId");
	}
}
