/*
 * Builds a paged getTestQuestion request on the self-test service for the question type type_id.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SAAAction extends Action{
	public SAAAction(String firstindex, String maxresult, String type_id){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.SelfTestService$getTestQuestion");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("firstindex", firstindex);
			parameters.put("maxresult", maxresult);
			// The type is sent under typeId here, while SAAQuestionAction sends it under type_id;
			// each key must match what its service method reads.
			parameters.put("typeId", type_id);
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
