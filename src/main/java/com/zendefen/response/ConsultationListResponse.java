/*
 * Parses one page of consultation questions from "data": the is_end flag, then one
 * ConsultationListData for each element of "question_list". No code or msg is read, so a reply
 * without these keys fails with JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我向专家的咨询；content 为专家的回答，未回答时为空
 */
public class ConsultationListResponse extends Response {
	public List<ConsultationListData> datas = new ArrayList<ConsultationListData>();
	public boolean is_end;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		is_end = jsonObject.getBoolean("is_end");
		JSONArray jsonArray = jsonObject.getJSONArray("question_list");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject ob = jsonArray.getJSONObject(i);
			ConsultationListData data = new ConsultationListData();
			data.advice_time = ob.getString("advice_time");
			data.description = ob.getString("description");
			data.nickname = ob.getString("nickname");
			data.content = ob.getString("content");
			data.expert_id = ob.getString("expert_id");
			data.headImg = ob.getString("headImg");
			datas.add(data);
		}
	}

	/**
	 * Plain holder that keeps the server's strings unconverted.
	 */
	public class ConsultationListData {
		public String advice_time;
		public String description;
		public String nickname;
		public String content;
		public String expert_id;
		public String headImg;
		public String getHeadImagePath() {
			// headImg is appended to a fixed site root to form the image address.
			return "http://www.campus-site.example" + headImg;
		}
	}
}
