/*
 * Builds a paged TopicService topic-list request, always sorted newest first by createTime, using
 * the auth id and username from Constants.
 */
package com.zendefen.action;

import android.util.Log;

import com.dalvozo.net.Action;
import com.zendefen.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AllTheeAction extends Action{

	/**
	 * currentPage is sent as firstindex, position as maxresult and id as topicType, all as
	 * unchanged strings. A failing put is logged and the constructor still returns.
	 */
	public AllTheeAction(String currentPage,String position,String id) {
		try {
			objectJson.put("actionName",
					"com.gkjy.mobile.service.TopicService$listTopics");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auth_id", Constants.AUTH_ID);
			jsonObject.put("username", Constants.userName);
			jsonObject.put("firstindex", currentPage);
			jsonObject.put("maxresult", position);
			jsonObject.put("topicType", id);
			jsonObject.put("order", "desc");
			jsonObject.put("condition", "createTime");
			
			objectJson.put("parameters", jsonObject);
		} catch (JSONException e) {
			Log.e(tag, e.getMessage());
		}
	}
	
	
	public String getAddress() {
		return "";
	}

}
