/*
 * Builds a paged GkAdviceService request for the questions linked to one expert, keyed by
 * expert_id.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsCasePrAction extends Action{

	
	public ExpertsCasePrAction(String expertid, String firstindex,
			String maxresult) {
		
		
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$getQuestionByExpert");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("expert_id", expertid);
			// The arguments are already strings, so appending "" changes nothing except turning a
			// null into the text "null" instead of dropping the key.
			jsonObject.put("firstindex", firstindex + "");
			jsonObject.put("maxresult", maxresult + "");
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
