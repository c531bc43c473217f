/*
 * Builds a paged queryContentByUsername request on the encouragement wall service for the stored
 * user name.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class TheeMyLTWAction extends Action{
	public TheeMyLTWAction(String firstindex, String maxresult){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkEncouragementWallService$queryContentByUsername");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			// The user is always Constants.userName; callers choose only the paging window.
			parameters.put("username", Constants.userName);
			// firstindex and maxresult are strings, e.g. "0" and "10", passed without checks.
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
