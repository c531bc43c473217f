/*
 * Builds a paged GkEncouragementWallService request that queries wall content by time, with the
 * auth id and username from Constants.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLTWdataAction extends Action {

	/**
	 * fristIndex is sent as firstindex and maxResult as maxresult, both as strings; a failed put
	 * is logged under the inherited tag.
	 */
	public GetLTWdataAction(String fristIndex, String maxResult) {
		try {
			objectJson
					.put("actionName",
							"com.gkjy.mobile.service.GkEncouragementWallService$queryContentByTime");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("username", Constants.userName);
			jsonObject.put("firstindex", fristIndex);
			jsonObject.put("maxresult", maxResult);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}

	public String getAddress() {
		return "";
	}

}
