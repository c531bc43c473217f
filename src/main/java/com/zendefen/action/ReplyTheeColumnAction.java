/*
 * Builds a paged getTopicReplys request on the topic service for the replies to topicId.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyTheeColumnAction extends Action{
	public ReplyTheeColumnAction(String topicId, String firstindex, String maxresult){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.TopicService$getTopicReplys");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("username", Constants.userName);
			parameters.put("topicId", topicId);
			// firstindex and maxresult are sent as strings exactly as given, e.g. "20" and "10",
			// with no parsing or bounds check here.
			parameters.put("firstindex", firstindex);
			parameters.put("maxresult", maxresult);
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
