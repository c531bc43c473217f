/*
 * Builds a paged InfoService request for the info items tied to the current auth id.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class EnshrineAction extends Action{
	public EnshrineAction(String currentPage,String position) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.InfoService$getInfoByUser");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			// currentPage fills firstindex and position fills maxresult; both stay strings.
			jsonObject.put("firstindex", currentPage);
			jsonObject.put("maxresult", position);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			// A failed put is logged under the inherited tag and construction continues.
			Log.e(tag, e.getMessage());
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
