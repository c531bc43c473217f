package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.ExpertsCasePrData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of questions and answers found by keyword, with code and is_end.
 */
public class ExpertsResponse extends Response {
	public List<ExpertsData> datas;
	public int code;
	public String msg;
	public boolean is_end;

	@Override
	protected void jsonToObject() throws JSONException {
		datas = new ArrayList<ExpertsData>();
		JSONObject object = reposonJson.getJSONObject("data");
		// code and msg come first, and all four keys are required, even when the list is empty.
		code = object.getInt("code");
		msg = object.getString("msg");
		is_end = object.getBoolean("is_end");
		JSONArray array = object.getJSONArray("question_list");
		for (int i = 0; i < array.length(); i++) {
			// Entries are mapped by ExpertsCasePrResponse.getData, so both responses read the same
			// keys.
			datas.add(ExpertsCasePrResponse.getData(array.getJSONObject(i), new ExpertsData()));
		}
	}

	/**
	 * One question: description is the question, answer the expert's reply ("" if none yet).
	 */
	public static class ExpertsData extends ExpertsCasePrData {
	}
}
