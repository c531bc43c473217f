/*
 * Builds the UserCenterService attentionUser request for one target user, sent as attention_user
 * together with the auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFriendsNoAction extends Action{

	/**
	 * The parameters match AttentionFriendsYesAction exactly; only the action name differs,
	 * cancelAttentionUser there versus attentionUser here.
	 */
	public AttentionFriendsNoAction(String id) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.UserCenterService$attentionUser");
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
