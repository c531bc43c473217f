/*
 * Builds a paged listMessageWithUser request on the user message service for messages with
 * withUser.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsGetOneAction extends Action{
	public NewsGetOneAction(String withUser,String firstindex, String maxresult){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.UserMessageService$listMessageWithUser");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("withUser", withUser);
			// firstindex and maxresult are passed as strings, so values such as "0" and "20" are
			// sent as text, not as JSON numbers.
			parameters.put("firstindex", firstindex);
			parameters.put("maxresult", maxresult);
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
