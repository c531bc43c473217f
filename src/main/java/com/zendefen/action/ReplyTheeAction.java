/*
 * Builds a replyTopic request on the topic service that posts content as a reply to topicId, with
 * the user's location.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyTheeAction extends Action{
	public ReplyTheeAction(String topicId, String content, String longitude, String latitude){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.TopicService$replyTopic");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("username", Constants.userName);
			parameters.put("content", content);
			// longitude and latitude are strings as given, e.g. "116.40" and "39.90"; nothing here
			// checks their range or that both are present.
			parameters.put("longitude", longitude);
			parameters.put("latitude", latitude);
			parameters.put("topicId", topicId);
			objectJson.put("parameters", parameters);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}
	
	@Override
	public String getAddress() {
		return "";
	}
}
