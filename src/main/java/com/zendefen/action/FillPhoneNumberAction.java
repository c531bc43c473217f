/*
 * Builds the UserCenterService checkUserExist request for a mobile number.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;

import org.json.JSONException;
import org.json.JSONObject;

public class FillPhoneNumberAction extends Action {

	/**
	 * Unlike the other actions it sends no auth id or username, only mobile, so it does not depend
	 * on Constants being filled in.
	 */
	public FillPhoneNumberAction(String mobile) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.UserCenterService$checkUserExist");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", mobile);
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}

	public String getAddress() {
		return "";
	}

}
