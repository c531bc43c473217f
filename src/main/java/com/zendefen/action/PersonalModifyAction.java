/*
 * Builds an updateUserinfo request on the user center service carrying the edited profile fields.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 修改个人资料
 */
public class PersonalModifyAction extends Action {

    public PersonalModifyAction(String nickname, String mobile,
                                String share_id, String school, String classs, String used_app,
                                String email, String head_img) {
        try {
            objectJson.put("actionName", "com.gkjy.mobile.service.UserCenterService$updateUserinfo");
            JSONObject parameters = new JSONObject();
            parameters.put("auth_id", Constants.AUTH_ID);
            // The user name always comes from Constants.userName; there is no parameter for it.
            parameters.put("username", Constants.userName);
            parameters.put("mobile", mobile);
            parameters.put("email", email);
            // head_img is sent as a plain string value here, unlike the file upload in
            // ModifyHeadAction.
            parameters.put("head_img", head_img);
            parameters.put("nickname", nickname);
            parameters.put("share_id", share_id);
            parameters.put("school", school);
            // The classs argument is sent under the key clazz; other arguments keep their own
            // names as keys.
            parameters.put("clazz", classs);
            parameters.put("used_app", used_app);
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
