/*
 * Turns the reply's "data" object into a list of target-score records, and keeps is_end as a
 * string. The top-level code and msg go only onto the TargetScoreData created before the loop,
 * which becomes the first list entry. Later entries carry no code or msg, and with an empty array
 * that object never reaches the list.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.TargetScoreData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetScoreResponse extends Response {

	public String is_end;
	public List<TargetScoreData> list;
	private TargetScoreData data;

	@Override
	protected void jsonToObject() throws JSONException {
		this.data = new TargetScoreData();
		this.list = new ArrayList<TargetScoreData>();
		JSONObject jsonObject = this.reposonJson.getJSONObject("data");
		JSONArray jsonArray = jsonObject.getJSONArray("targetscore_list");
		this.data.code = jsonObject.getString("code");
		this.data.msg = jsonObject.getString("msg");

		this.is_end = jsonObject.getString("is_end");
		// Each element is read from nested fields, and createdDate supplies only its time string.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
			this.data.id = jsonObject2.getString("id");
			this.data.subject = jsonObject2.getString("subject");
			this.data.current = jsonObject2.getString("current");
			this.data.target = jsonObject2.getString("target");
			JSONObject jsonObject3 = jsonObject2
					.getJSONObject("createdDate");
			this.data.time = jsonObject3.getString("time");
			this.list.add(this.data);
			// A fresh object per element keeps the list entries distinct; adding the same instance
			// again would make every entry one object holding the last element's values.
			this.data = new TargetScoreData();
		}
	}

}
