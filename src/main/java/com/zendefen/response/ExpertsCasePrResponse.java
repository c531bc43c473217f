/*
 * Reads the "data" object of an expert's question list: is_end first, then each question_list
 * entry through getData. getData is static and generic, so ExpertsResponse can fill its
 * ExpertsData subclass with the same twelve fields.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.ExpertsCasePrData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of an expert's questions ("question_list") and the is_end flag.
 */
public class ExpertsCasePrResponse extends Response {
	public List<ExpertsCasePrData> list;
	public boolean is_end;

	@Override
	protected void jsonToObject() throws JSONException {
		// The list is created only here, so it stays null until a parse runs.
		list = new ArrayList<ExpertsCasePrData>();
		JSONObject object = reposonJson.getJSONObject("data");
		is_end = object.getBoolean("is_end");
		JSONArray array = object.getJSONArray("question_list");
		for (int i = 0; i < array.length(); i++) {
			list.add(getData(array.getJSONObject(i), new ExpertsCasePrData()));
		}
	}

	/**
	 * Fills one question from its JSON entry.
	 */
	public static <T extends ExpertsCasePrData> T getData(JSONObject ob, T data) throws JSONException {
		// Every key is read with getString, so one missing key throws JSONException and the whole
		// page fails; numeric values come back as their text.
		data.headImg = ob.getString("headImg");
		data.question_id = ob.getString("question_id");
		data.expert_id = ob.getString("expert_id");
		data.username = ob.getString("username");
		data.nickname = ob.getString("nickname");
		data.detial = ob.getString("detial");
		data.description = ob.getString("description");
		data.answer = ob.getString("answer");
		data.replay_time = ob.getString("replay_time");
		data.advice_time = ob.getString("advice_time");
		data.longitude = ob.getString("longitude");
		data.latitude = ob.getString("latitude");
		return data;
	}
}
