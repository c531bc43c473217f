/*
 * Builds the GkAdviceService request that spends points on an expert. It carries a type, a
 * description, the expert id and the point amount with the auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionAction extends Action{
	
	public ConsumptionAction(String type, String des, String expertId, String point) {
		try {
			objectJson.put("actionName","com.gkjy.mobile.service.GkAdviceService$consumePointToExpert");		
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("type", type);
			jsonObject.put("des", des);
			jsonObject.put("expertId", expertId);
			// The point argument is sent under the plural key points, as a string rather than a
			// parsed number.
			jsonObject.put("points", point);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
