/*
 * Builds a userSign request on the user center service, carrying only the auth id.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SignAction extends Action{

	public SignAction(){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.UserCenterService$userSign");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			objectJson.put("parameters", parameters);
		} catch (JSONException e) {
			// A JSON failure is printed and the partly built request is kept.
			e.printStackTrace();
		}
	}
	
	@Override
	public String getAddress() {
		return "";
	}

}
