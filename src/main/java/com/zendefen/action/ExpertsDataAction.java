/*
 * Builds the GkAdviceService commitAdvice request that submits a description and detail text for
 * an expert, with the auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsDataAction extends Action{

	public ExpertsDataAction(String expertId, String description,
			String detial) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$commitAdvice");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("description", description);
			// The key is spelled detial, matching the parameter name, so renaming it here would
			// change the payload sent to commitAdvice.
			jsonObject.put("detial", detial);
			jsonObject.put("expertId", expertId);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
