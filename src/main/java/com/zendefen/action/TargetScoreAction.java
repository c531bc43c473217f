/*
 * Builds a paged GetGkTargetScore request on the target service for the stored user name.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetScoreAction extends Action{
	public TargetScoreAction(String firstindex, String maxresult){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkTargetService$GetGkTargetScore");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			// userName is read once, when the constructor runs.
			parameters.put("username", Constants.userName);
			// Paging values pass through unchanged as strings; TopicAction, by contrast, sends its
			// window as JSON numbers.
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
