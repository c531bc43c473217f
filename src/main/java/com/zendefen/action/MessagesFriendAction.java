/*
 * Asks listMyAccpetMessage on the user message service for a page of messages filtered by the
 * given toUser.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 朋友圈
 */
public class MessagesFriendAction extends Action{

	public MessagesFriendAction(String toUser,String firstindex,String maxresult){
		
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.UserMessageService$listMyAccpetMessage");
			JSONObject parameters=new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			// A null toUser, firstindex or maxresult removes that key rather than sending null,
			// because JSONObject.put with a null value drops the mapping.
			parameters.put("toUser", toUser);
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
