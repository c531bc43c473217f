/*
 * Builds the GkAdviceService praiseExpert request for one expert, sent as expert_id together with
 * the auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家看病(点赞)
 *
 */
public class ExpertsZanAction extends Action{

	/**
	 * ExpertsNoZanAction uses identical parameters under cancelPraiseExpert.
	 */
	public ExpertsZanAction(String expertid) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$praiseExpert");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("expert_id", expertid);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
