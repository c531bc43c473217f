/*
 * Builds a DeleteGkTarget request on the target service for the record with the given id.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class MuBiaoDeleteAction  extends Action{

	public MuBiaoDeleteAction(String id){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkTargetService$DeleteGkTarget");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			// id is sent as a string; a null id drops the key, leaving only auth_id.
			parameters.put("id", id);
			objectJson.put("parameters", parameters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getAddress() {
		return "";
	}

}
