/*
 * Builds a paged getMyTopics request on the topic service, sending the window as numbers.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicAction extends Action {
    public TopicAction(int firstNum, int maxNum) {
        try {
            objectJson.put("actionName", "com.gkjy.mobile.service.TopicService$getMyTopics");
            JSONObject parameters = new JSONObject();
            parameters.put("auth_id", Constants.AUTH_ID);
            // firstNum and maxNum are ints, so put stores JSON numbers, e.g. 0 and 20, unlike the
            // string windows of the other paged actions.
            parameters.put("firstindex", firstNum);
            parameters.put("maxresult", maxNum);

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
