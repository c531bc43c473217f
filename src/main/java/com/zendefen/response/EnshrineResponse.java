/*
 * Turns a response's "data" object into a list of saved items plus the is_end flag. Each info_list
 * entry nests its fields in an "info" object, and each field is read with getString, so a missing
 * key throws JSONException and stops the parse; items read before that stay in list and is_end
 * stays unset.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.EnshrineData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnshrineResponse extends Response {
	public List<EnshrineData> list = new ArrayList<EnshrineData>();
	public String is_end;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = this.reposonJson.getJSONObject("data");
		JSONArray jsonArray = jsonObject.getJSONArray("info_list");
		for (int x = 0; x < jsonArray.length(); x++) {
			// 每一项的字段在"info"对象中
			JSONObject ob = jsonArray.getJSONObject(x).getJSONObject("info");
			EnshrineData data = new EnshrineData();
			data.id = ob.getString("id");
			data.title = ob.getString("title");
			data.img_url = ob.getString("img_url");
			data.content = ob.getString("content");
			data.created_date = ob.getString("created_date");
			this.list.add(data);
		}
		this.is_end = jsonObject.getString("is_end");
	}

}
