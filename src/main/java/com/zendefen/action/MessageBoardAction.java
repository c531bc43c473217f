/*
 * Builds a paged request for the user message service's listMyMessageBoard method.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 留言板
 */
public class MessageBoardAction extends Action{

	public MessageBoardAction(String firstindex,String maxresult){
		
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.UserMessageService$listMyMessageBoard");
			JSONObject parameters=new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			// parameters is attached before the paging keys are added; put stores the object
			// itself, so those later keys still reach objectJson.
			objectJson.put("parameters", parameters);
			parameters.put("firstindex", firstindex);
			parameters.put("maxresult", maxresult);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public String getAddress() {
		return "";
	}

}
