/*
 * Builds a paged GkAdviceService request for the advice records of the current auth id; firstIndex
 * and maxResult select the page.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationListAction extends Action{

	public ConsultationListAction(String firstIndex,String maxResult) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$getAdviceByUser");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			// Both paging values travel as strings, unlike ConversationAction which sends ints, so
			// the JSON type depends on which action builds the request.
			jsonObject.put("firstindex", firstIndex);
			jsonObject.put("maxresult", maxResult);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	
	public String getAddress() {
		return "";
	}

}
