/*
 * Builds the GkAdviceService detail request for one expert, keyed by expert_id with the auth id
 * from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsCaseAction extends Action{

	/**
	 * Unlike ExpertsCasePrAction, which also targets one expert_id, this request carries no paging
	 * fields.
	 */
	public ExpertsCaseAction(String expertid) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$getExpertDetial");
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
