/*
 * Builds a SetGkTargetCollege request on the target service that sets a college and year for the
 * stored user name.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSchoolAction extends Action{
	public SetSchoolAction(String schoolName, String timeString){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkTargetService$SetGkTargetCollege");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("username", Constants.userName);
			parameters.put("college", schoolName);
			// timeString is sent under the key gk_year as given; nothing here checks its format.
			parameters.put("gk_year", timeString);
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
