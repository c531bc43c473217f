/*
 * Builds the GkAdviceService attentionExpert request for one expert, sent as expert_id with the
 * auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsAttentionAction extends Action{

	/**
	 * ExpertsPassAction sends the same parameters to cancelAttentionExpert, so the class chosen
	 * decides between the two calls.
	 */
	public ExpertsAttentionAction(String value) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$attentionExpert");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("expert_id", value);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
