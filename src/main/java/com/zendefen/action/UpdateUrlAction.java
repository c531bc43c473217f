/*
 * Builds the request JSON naming the UpdateUrl user-center action, with the session AUTH_ID and
 * the uploaded file_id as its parameters.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把上传的图片设为头像
 */
public class UpdateUrlAction extends Action {

	public UpdateUrlAction(String file_id) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.UserCenterService$UpdateUrl");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("file_id", file_id);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAddress() {
		return "";
	}

}
