/*
 * Builds a paged GkAdviceService keyword search over questions, with the auth id, the page bounds
 * and the keyword.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertsAction extends Action{

	/**
	 * The argument order is keyword, firstindex, maxresult, unlike ExpertsCasePrAction where the
	 * id comes first; all three are sent as strings without change.
	 */
	public ExpertsAction(String keyword, String firstindex, String maxresult) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.GkAdviceService$getAllQuestionByKeyword");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("firstindex", firstindex);
			jsonObject.put("maxresult", maxresult);
			jsonObject.put("keyword", keyword);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
