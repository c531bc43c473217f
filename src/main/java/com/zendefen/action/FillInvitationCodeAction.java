/*
 * Builds the UserCenterService writeInviteCode request that submits an invitation code for the
 * current auth id.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class FillInvitationCodeAction extends Action{

	/**
	 * The id argument is the code itself and goes under inviteCode unchanged.
	 */
	public FillInvitationCodeAction(String id) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.UserCenterService$writeInviteCode");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("inviteCode", id);
			objectJson.put("parameters", jsonObject);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public String getAddress() {
		return "";
	}

}
