/*
 * Parses a page of test types. It reads the paging fields from "data", then builds a KnowledgeData
 * per entry of "selfTestType_list" holding its date, name and id as text.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeResponse extends Response {
	public List<KnowledgeData> datas;
	
	public int code;
	public String total_record;
	public String current_index;
	public String msg;
	public boolean is_end;
	
	@Override
	protected void jsonToObject() throws JSONException {
		// A new list per parse, so items from an earlier call are not carried over.
		datas = new ArrayList<KnowledgeData>();
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		code =jsonObject.getInt("code");
		total_record=jsonObject.getString("total_record");
		current_index =jsonObject.getString("current_index");
		msg =jsonObject.getString("msg");
		is_end =jsonObject.getBoolean("is_end");
		// An empty array leaves datas empty; a missing key throws before any item is added.
		JSONArray jsonArray=jsonObject.getJSONArray("selfTestType_list");
		for(int i=0;i<jsonArray.length();i++){
			datas.add(getKnowledgeData(jsonArray.getJSONObject(i)));
		}
	}
	/**
	 * Each field is read with getString, so a numeric id or date arrives in its text form.
	 */
	public KnowledgeData getKnowledgeData(JSONObject jsonObject) throws JSONException{
		KnowledgeData data = new KnowledgeData();
		data.created_date=jsonObject.getString("created_date");
		data.type_name=jsonObject.getString("type_name");
		data.type_id=jsonObject.getString("type_id");
		
		return data;
	}

	public class KnowledgeData{
		public String created_date;
		public String type_name;
		public String type_id;
	}
}
