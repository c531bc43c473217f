/*
 * Builds an appPraise request on the user center service with only the auth id as parameter.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseAction extends Action {

    public PraiseAction() {
        try {
            objectJson.put("actionName", "com.gkjy.mobile.service.UserCenterService$appPraise");
            JSONObject parameters = new JSONObject();
            parameters.put("auth_id", Constants.AUTH_ID);
            objectJson.put("parameters", parameters);

        } catch (JSONException e) {
            // A JSON failure is only printed, so the caller still gets an object whose objectJson
            // may be incomplete.
            e.printStackTrace();
        }
    }

    @Override
    public String getAddress() {
        return "";
    }

}
