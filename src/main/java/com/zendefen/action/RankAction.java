/*
 * Builds a fortunetelling request on the almanac service, with the auth id as its only parameter.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class RankAction extends Action{
	public RankAction(){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkAlmanacService$fortunetelling");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			objectJson.put("parameters", parameters);
		} catch (JSONException e) {
			// Failures are logged with Log.e under the inherited tag rather than thrown.
			Log.e(tag, e.getMessage());
		}
	}
	
	@Override
	public String getAddress() {
		return "";
	}

}
