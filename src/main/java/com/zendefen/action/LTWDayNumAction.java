/*
 * Builds a request for the encouragement wall's getEncourageCount method, carrying only the auth
 * id.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class LTWDayNumAction extends Action{
	public LTWDayNumAction(){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkEncouragementWallService$getEncourageCount");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			objectJson.put("parameters", parameters);
		} catch (JSONException e) {
			// On a JSON failure the message is logged and objectJson keeps what was already added,
			// e.g. actionName alone.
			Log.e(tag, e.getMessage());
		}
	}
	
	@Override
	public String getAddress() {
		return "";
	}
}
