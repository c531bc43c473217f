/*
 * Builds a UserMessageService leaveWord request that posts content to the user named by id, with
 * the auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class BlessingAction extends Action{

	/**
	 * The recipient id goes under toUser and the message under content; neither is checked for
	 * emptiness here.
	 */
	public BlessingAction(String id, String content) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.UserMessageService$leaveWord");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("toUser", id);
			jsonObject.put("content", content);
			objectJson.put("parameters", jsonObject);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public String getAddress() {
		return "";
	}

}
