/*
 * Requests getUserAuthInfo on the user center service, identified only by the stored auth id.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAuthenticationAction extends Action {
    public QueryAuthenticationAction() {
        try {
            objectJson.put("actionName", "com.gkjy.mobile.service.UserCenterService$getUserAuthInfo");
            JSONObject parameters = new JSONObject();
            // AUTH_ID is read when the constructor runs; an action built earlier keeps the earlier
            // value.
            parameters.put("auth_id", Constants.AUTH_ID);
            objectJson.put("parameters", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAddress() {
        return "";
    }

}
