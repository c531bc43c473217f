/*
 * Builds the UserCenterService cancelAttentionUser request for one target user, identified by
 * attention_user alongside the auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFriendsYesAction extends Action{

	/**
	 * AttentionFriendsNoAction sends identical parameters to attentionUser, so choosing the class
	 * chooses the call.
	 */
	public AttentionFriendsYesAction(String id) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.UserCenterService$cancelAttentionUser");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("attention_user", id);
			objectJson.put("parameters", jsonObject);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public String getAddress() {
		return "";
	}

}
