/*
 * Builds a getTestResult request on the self-test service from a score and a test type id.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SAAQuestionAction extends Action{
	public SAAQuestionAction(String score, String type_id){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.SelfTestService$getTestResult");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			// score is sent as the caller's string, e.g. "85", not as a JSON number; type_id keeps
			// its underscore key.
			parameters.put("score", score);
			parameters.put("type_id", type_id);
			objectJson.put("parameters", parameters);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}
	
	@Override
	public String getAddress() {
		return "";
	}

}
