/*
 * Reads "data"."expert" into one ExpertsCaseData, field by field with getString, so any missing
 * key throws JSONException. The follow and like flags are also copied to top-level fields, so
 * callers can read i_attention and i_praise without going through data.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.ExpertsCaseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one expert's profile ("expert") with the current user's follow and like state.
 */
public class ExpertsCaseResponse extends Response {
	public ExpertsCaseData data;
	public String i_attention;
	public String i_praise;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject ob = reposonJson.getJSONObject("data").getJSONObject("expert");
		data = new ExpertsCaseData();
		data.headImageURL = ob.getString("headImageURL");
		data.id = ob.getString("id");
		data.type_id = ob.getString("type_id");
		data.username = ob.getString("username");
		data.real_name = ob.getString("real_name");
		data.gender = ob.getString("gender");
		data.age = ob.getString("age");
		data.education = ob.getString("education");
		data.good_field = ob.getString("good_field");
		data.title = ob.getString("title");
		data.description = ob.getString("description");
		data.attention_num = ob.getString("attention_num");
		data.praise_num = ob.getString("praise_num");
		data.time = ob.getString("time");
		data.answer_num = ob.getString("answer_num");
		data.treatment_num = ob.getString("treatment_num");
		data.i_praise = ob.getString("i_praise");
		data.i_attention = ob.getString("i_attention");
		// Copied after data is filled from the same keys, so these always match data's values.
		i_attention = data.i_attention;
		i_praise = data.i_praise;
	}
}
