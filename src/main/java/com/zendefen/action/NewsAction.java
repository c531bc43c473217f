/*
 * Builds a sendMessage request on the user message service carrying the recipient and the message
 * text.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAction extends Action{

	public NewsAction(String toUser,String content){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.UserMessageService$sendMessage");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			// Both values are sent as given, with no trimming or length check here.
			parameters.put("toUser", toUser);
			parameters.put("content", content);
			objectJson.put("parameters", parameters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getAddress() {
		return "";
	}

}
