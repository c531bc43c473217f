/*
 * Builds the InfoService cancelAttentionInfo request for one info item, sent as info_id with the
 * auth id from Constants.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDetiaPassAction extends Action{

	/**
	 * InfoDetialAction and IsInfoDetiaAction send the same info_id shape to collectInfo and
	 * queryCollectInfo.
	 */
	public InfoDetiaPassAction(String value) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.InfoService$cancelAttentionInfo");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("info_id", value);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getAddress() {
		return "";
	}

}
