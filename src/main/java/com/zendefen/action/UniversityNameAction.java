/*
 * Builds a GetGkTargetCollege request on the target service that asks for the target college of
 * the stored user name.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class UniversityNameAction extends Action {

    public UniversityNameAction() {
        try {
            objectJson.put("actionName", "com.gkjy.mobile.service.GkTargetService$GetGkTargetCollege");
            JSONObject parameters = new JSONObject();
            parameters.put("auth_id", Constants.AUTH_ID);
            // No arguments are taken; both auth_id and username come from Constants at
            // construction.
            parameters.put("username", Constants.userName);
            objectJson.put("parameters", parameters);

        } catch (JSONException e) {
            Log.e(tag, e.getMessage());
        }
    }

    @Override
    public String getAddress() {
        return "";
    }

}
