/*
 * Builds an UpdateGkTarget request that rewrites the target record with the given id, sending
 * subject, target and current as strings.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAction extends Action{

	public ModifyAction(String id,String subject,String target,String current){
		try {
			objectJson.put("actionName", "com.gkjy.mobile.service.GkTargetService$UpdateGkTarget");
			JSONObject parameters = new JSONObject();
			parameters.put("auth_id", Constants.AUTH_ID);
			parameters.put("id", id);
			parameters.put("subject", subject);
			parameters.put("target", target);
			parameters.put("current", current);
			objectJson.put("parameters", parameters);
		} catch (JSONException e) {
			// A JSON failure is only printed; the constructor still returns and objectJson may
			// lack parameters.
			e.printStackTrace();
		}
	}
	@Override
	public String getAddress() {
		return "";
	}

}
