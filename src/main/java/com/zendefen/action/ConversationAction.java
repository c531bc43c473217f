/*
 * Builds a paged TopicService request listing the topics that the current auth id takes part in.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationAction extends Action{
	
	public ConversationAction(int firstindex,int maxresult) {
		try {
			objectJson.put("actionName","com.gkjy.mobile.service.TopicService$getMyParticipateTopics");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			// The int arguments are stored as JSON numbers, so firstindex 0 with maxresult 10
			// serialise as 0 and 10 rather than "0" and "10".
			jsonObject.put("firstindex", firstindex);
			jsonObject.put("maxresult", maxresult);
			objectJson.put("parameters", jsonObject);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
