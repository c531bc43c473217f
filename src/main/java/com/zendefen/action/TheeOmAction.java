/*
 * Builds a publishTopic request on the topic service, with two constructors that fill the same
 * keys; the second also sends an image path under imgUrl. Both read auth id and user name from
 * Constants and mark the request with mobile set to Android.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class TheeOmAction extends Action {

    /**
     * Builds the request without an image; the body has no imgUrl key at all.
     */
    public TheeOmAction(String topicTitle, String topicContent,
                        String topicType, String longitude, String latitude) {
        try {
            objectJson.put("actionName", "com.gkjy.mobile.service.TopicService$publishTopic");

            JSONObject parameters = new JSONObject();
            parameters.put("auth_id", Constants.AUTH_ID);
            parameters.put("username", Constants.userName);
            parameters.put("topicTitle", topicTitle);
            parameters.put("topicContent", topicContent);
            parameters.put("longitude", longitude);
            parameters.put("topicType", topicType);
            parameters.put("latitude", latitude);
            // mobile is a fixed value, not a parameter, so every request from either constructor
            // carries Android.
            parameters.put("mobile", "Android");

            objectJson.put("parameters", parameters);

        } catch (JSONException e) {
            Log.e(tag, e.getMessage());
        }
    }

    /**
     * Same keys as the first constructor plus imgUrl, set from pathname; a null pathname drops the
     * key, matching the first constructor's body.
     */
    public TheeOmAction(String topicTitle, String topicContent,
                        String topicType, String longitude, String latitude,
                        String pathname) {
        try {
            objectJson.put("actionName", "com.gkjy.mobile.service.TopicService$publishTopic");

            JSONObject parameters = new JSONObject();
            parameters.put("auth_id", Constants.AUTH_ID);
            parameters.put("username", Constants.userName);
            parameters.put("topicTitle", topicTitle);
            parameters.put("topicContent", topicContent);
            parameters.put("longitude", longitude);
            parameters.put("topicType", topicType);
            parameters.put("latitude", latitude);
            parameters.put("imgUrl", pathname);
            parameters.put("mobile", "Android");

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
