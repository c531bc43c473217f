/*
 * Builds a GkTargetService count request whose only parameter is the auth id from Constants.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class DateDayNumAction extends Action{

	/**
	 * Constants.AUTH_ID is read at construction, so an instance made before it is set keeps the
	 * earlier value.
	 */
	public DateDayNumAction() {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkTargetService$getGkTargetCount");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
