/*
 * Each parse starts a fresh list, so a second jsonToObject call replaces the earlier results
 * instead of adding to them.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.DoctorData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of experts ("expert_list") plus an is_end flag kept as raw text.
 */
public class DoctorResponse extends Response {
	public List<DoctorData> list;
	public String is_end;

	@Override
	protected void jsonToObject() throws JSONException {
		list = new ArrayList<DoctorData>();
		JSONObject object = reposonJson.getJSONObject("data");
		// is_end stays a String, so callers compare text such as "true" rather than a boolean.
		is_end = object.getString("is_end");
		JSONArray array = object.getJSONArray("expert_list");
		for (int x = 0; x < array.length(); x++) {
			// Every field is read with getString, so numeric values such as age arrive as text.
			// Any absent key throws, and the list keeps the experts read before it.
			JSONObject ob = array.getJSONObject(x);
			DoctorData data = new DoctorData();
			data.headImageURL = ob.getString("headImageURL");
			data.id = ob.getString("id");
			data.username = ob.getString("username");
			data.real_name = ob.getString("real_name");
			data.gender = ob.getString("gender");
			data.age = ob.getString("age");
			data.education = ob.getString("education");
			data.type_id = ob.getString("type_id");
			data.good_field = ob.getString("good_field");
			data.title = ob.getString("title");
			data.description = ob.getString("description");
			data.created_time = ob.getString("created_time");
			data.attention_num = ob.getString("attention_num");
			data.praise_num = ob.getString("praise_num");
			data.time = ob.getString("time");
			data.answer_num = ob.getString("answer_num");
			data.treatment_num = ob.getString("treatment_num");
			list.add(data);
		}
	}
}
