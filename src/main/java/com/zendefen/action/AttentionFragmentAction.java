/*
 * Builds a paged GkAdviceService request for the experts linked to the current auth id; firstIndex
 * and maxResult pass through as strings.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFragmentAction extends Action{

	public AttentionFragmentAction(String firstIndex, String maxResult) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$getExpertByUser");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("firstindex", firstIndex);
			jsonObject.put("maxresult", maxResult);
			objectJson.put("parameters", jsonObject);
			
		} catch (JSONException e) {
			// A JSONException is only printed, so the instance exists even if parameters were
			// never attached.
			e.printStackTrace();
		}
	}
	
	
	public String getAddress() {
		return "";
	}

}
