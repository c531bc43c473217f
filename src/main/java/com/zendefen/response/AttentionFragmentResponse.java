/*
 * Parses one page of followed experts from "data": code, msg and is_end, then one AttentionData
 * for each element of "expert_list". Unlike AllTheeResponse, the list is read whatever the code
 * is, so a reply without is_end or expert_list throws JSONException.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的专家
 */
public class AttentionFragmentResponse extends Response {
	public List<AttentionData> datas = new ArrayList<AttentionData>();
	public int code;
	public String msg;
	public boolean is_end;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		code = jsonObject.getInt("code");
		msg = jsonObject.getString("msg");
		is_end = jsonObject.getBoolean("is_end");
		JSONArray jsonArray = jsonObject.getJSONArray("expert_list");
		for (int i = 0; i < jsonArray.length(); i++) {
			// Here each element is a flat object, with no wrapper key around its fields.
			JSONObject ob = jsonArray.getJSONObject(i);
			AttentionData data = new AttentionData();
			data.expert_id = ob.getString("expert_id");
			data.gender = ob.getString("gender");
			data.description = ob.getString("description");
			data.real_name = ob.getString("real_name");
			data.treatment_num = ob.getString("treatment_num");
			data.good_field = ob.getString("good_field");
			data.praise_num = ob.getString("praise_num");
			data.headImageURL = ob.getString("headImageURL");
			datas.add(data);
		}
	}

	/**
	 * Plain holder in which every field keeps the server's string, numeric values included.
	 */
	public class AttentionData {
		public String expert_id;
		public String gender;
		public String description;
		public String real_name;
		public String treatment_num;
		public String good_field;
		public String praise_num;
		public String headImageURL;
		public String getHeadImagePath() {
			// headImageURL is appended to a fixed site root to form the image address.
			return "http://www.campus-site.example" + headImageURL;
		}
	}
}
