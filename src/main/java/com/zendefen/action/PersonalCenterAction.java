/*
 * Builds a getUserinfo request on the user center service for the user named by the argument.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心。
 */
public class PersonalCenterAction extends Action {

    public PersonalCenterAction(String name) {
        try {
            objectJson.put("actionName", "com.gkjy.mobile.service.UserCenterService$getUserinfo");
            JSONObject parameters = new JSONObject();
            parameters.put("auth_id", Constants.AUTH_ID);
            // The name comes from the caller, not Constants.userName, so any name can be passed; a
            // null name drops the username key.
            parameters.put("username", name);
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
