/*
 * Builds a publishEncourageContent request on the encouragement wall service that posts content
 * under the stored user name.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class TheeLTWAction extends Action{
	public TheeLTWAction(String content){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkEncouragementWallService$publishEncourageContent");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("username", Constants.userName);
			// content is sent as given; a null content removes the key instead of sending null.
			parameters.put("content", content);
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
