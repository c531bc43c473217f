/*
 * Builds the TopicService deleteTopic request for one topic, identified by topicId together with
 * the auth id and username from Constants.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteTheeAction extends Action{

	public DeleteTheeAction(String id) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.TopicService$deleteTopic");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("username", Constants.userName);
			// The id is passed through untouched; a null id drops the topicId key instead of
			// failing, since org.json's put removes a key given null.
			jsonObject.put("topicId", id);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}
	
	
	public String getAddress() {
		return "";
	}

}
