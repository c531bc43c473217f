/*
 * Parses a page of questions. It reads the paging fields from "data", then builds a SAAData per
 * entry of "selfTestQuestion_list". getSAAData builds each question and calls getSAADatas once per
 * entry of that question's "anwser_list", which gives a two-level list of questions holding their
 * answers.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SAARsponse extends Response {
	public List<SAAData> datas;
	public int code;
	public String current_index;
	public boolean is_end;
	public String msg;
	/**
	 * total_record is an int here, read with getInt, while current_index is kept as text.
	 */
	public int total_record;

	@Override
	protected void jsonToObject() throws JSONException {
		datas = new ArrayList<SAARsponse.SAAData>();
		JSONObject jsonObject =reposonJson.getJSONObject("data");
		code = jsonObject.getInt("code");
		current_index = jsonObject.getString("current_index");
		is_end = jsonObject.getBoolean("is_end");
		msg = jsonObject.getString("msg");
		total_record = jsonObject.getInt("total_record");
		JSONArray jsonArray = jsonObject.getJSONArray("selfTestQuestion_list");
		for(int i=0;i<jsonArray.length();i++){
			datas.add(getSAAData(jsonArray.getJSONObject(i)));
		}
	}
	
	/**
	 * Builds one question; its answers go into the list answers, which starts empty for each new SAAData.
	 */
	public SAAData getSAAData(JSONObject jsonObject) throws JSONException{
		SAAData data = new SAAData();
		data.created_date=jsonObject.getString("created_date");
		data.content=jsonObject.getString("content");
		// Keys must match the server's spelling exactly: "quesstion_id" here, "anwser_list" below
		// and "qestion_id" in each answer. Changing any of them makes getString or getJSONArray
		// throw.
		data.quesstion_id=jsonObject.getString("quesstion_id");
		data.type_id=jsonObject.getString("type_id");
		JSONArray jsonArray1 = jsonObject.getJSONArray("anwser_list");
		for(int i=0;i<jsonArray1.length();i++){
			// Answers keep the array order; for example, three entries give answers of size 3,
			// added in index order 0, 1, 2.
			data.answers.add(getSAADatas(jsonArray1.getJSONObject(i)));
		}
		return data;
	}
	
	public SAADatas getSAADatas(JSONObject jsonObject) throws JSONException{
		SAADatas datas = new SAADatas();
		datas.created_date=jsonObject.getString("created_date");
		datas.content=jsonObject.getString("content");
		datas.qestion_id=jsonObject.getString("qestion_id");
		datas.answer_id=jsonObject.getString("answer_id");
		// score is stored as text even when it is sent as a number.
		datas.score=jsonObject.getString("score");
		return datas;
	}
	
	public class SAAData{
		public String created_date;
		public String content;
		public String quesstion_id;
		public String type_id;
		/**
		 * answers is created with each question, so adding to it never hits a null list.
		 */
		public List<SAADatas> answers=new ArrayList<SAARsponse.SAADatas>();
	}
	public class SAADatas{
		public String created_date;
		public String content;
		public String qestion_id;
		public String answer_id;
		public String score;
	}
	

}
