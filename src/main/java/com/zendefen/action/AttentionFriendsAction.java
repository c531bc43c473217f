/*
 * Builds a UserCenterService query about one user's attention state, sending the auth id from
 * Constants and the given id as attention_user.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFriendsAction extends Action{

	/**
	 * With a null id, org.json's put removes the key, so attention_user is simply absent rather
	 * than an error being raised.
	 */
	public AttentionFriendsAction(String id) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.UserCenterService$queryAttentionUser");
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
