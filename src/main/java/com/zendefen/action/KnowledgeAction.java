/*
 * Fills the inherited objectJson with a request naming the self-test service's getTestType method
 * and its parameters.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeAction extends Action{
	public KnowledgeAction(String firstindex, String maxresult){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.SelfTestService$getTestType");
			JSONObject parameters = new JSONObject();
			// Auth id and user name are read from Constants when the constructor runs, so later
			// changes there do not reach this request.
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("username", Constants.userName);
			parameters.put("firstindex", firstindex);
			parameters.put("maxresult", maxresult);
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
