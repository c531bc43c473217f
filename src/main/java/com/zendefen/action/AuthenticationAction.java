/*
 * Builds the UserCenterService authUser request, sending the auth id, the stored password and the
 * given image URL together with literal school, major and description values.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationAction extends Action{

	/**
	 * url is the only caller input; every other field is read from Constants or written as a
	 * literal.
	 */
	public AuthenticationAction(String url) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.UserCenterService$authUser");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("password", Constants.userpassword);
			jsonObject.put("img_url", url);
			jsonObject.put("school", "wqeq");
			jsonObject.put("major", "qweqw");
			jsonObject.put("description", "eqweq");
			objectJson.put("parameters", jsonObject);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public String getAddress() {
		return "";
	}

}
