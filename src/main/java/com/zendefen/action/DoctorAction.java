/*
 * Builds a paged GkAdviceService request for experts of one type, ordered by praiseNum descending,
 * with the auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAction extends Action{

	public DoctorAction(String typeId, int firstindex, int maxresult) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$getExpertByType");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("type_id", typeId);
			jsonObject.put("order", "desc");
			jsonObject.put("condition", "praiseNum");
			// Concatenating with "" turns the ints into strings, so firstindex 20 and maxresult 10
			// are sent as "20" and "10".
			jsonObject.put("firstindex", firstindex + "");
			jsonObject.put("maxresult", maxresult + "");
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
