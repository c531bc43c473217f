/*
 * Builds a getCountBySameCollege request on the target service for the given school and the stored
 * user name.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SameSchoolAction extends Action{
	public SameSchoolAction(String schoolName){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkTargetService$getCountBySameCollege");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("username", Constants.userName);
			// The schoolName argument travels under the key college; a null name drops that key
			// entirely.
			parameters.put("college", schoolName);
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
