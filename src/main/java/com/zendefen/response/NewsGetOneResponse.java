/*
 * Parses one conversation's messages. It reads is_end and total_record from "data", then builds a
 * NewsGetOneData from the nested "message" object of each "message_list" entry.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsGetOneResponse extends Response {
	public List<NewsGetOneData> datas;
	public boolean is_end;
	public String total_record;
	
	@Override
	protected void jsonToObject() throws JSONException {
		datas = new ArrayList<NewsGetOneData>();
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		is_end=jsonObject.getBoolean("is_end");
		total_record=jsonObject.getString("total_record");
		// Uses the same key as the friend message reply, but copies only six fields, with no
		// nickname or unread count.
		JSONArray jsonArray = jsonObject.getJSONArray("message_list");
		for(int i=0;i<jsonArray.length();i++){
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
			JSONObject jsonObject3 =jsonObject2.getJSONObject("message");
			datas.add(getNewsGetOneData(jsonObject3));
		}
		
	}
	public NewsGetOneData getNewsGetOneData(JSONObject jsonObject) throws JSONException{
		NewsGetOneData data = new NewsGetOneData();
		data.content=jsonObject.getString("content");
		data.createTime=jsonObject.getString("createTime");
		data.fromUser=jsonObject.getString("fromUser");
		data.toUser=jsonObject.getString("toUser");
		data.messageId=jsonObject.getString("messageId");
		// The image path is stored as read; unlike the other message replies, the text "null" is
		// not replaced here.
		data.fromUserHeadImg=jsonObject.getString("fromUserHeadImg");
		
		return data;
	}
	public class NewsGetOneData{
		public String content;//内容
		public String createTime;//发布时间
		public String fromUser;//发消息的人的账号
		public String toUser;//接收消息人的账号
		public String messageId;
		public String fromUserHeadImg;//发消息的人的头像
		/**
		 * Returns fromUserHeadImg appended to a fixed site address.
		 */
		public String getHeadImagePath() {
			return "http://www.campus.example" + fromUserHeadImg;
		}
	}
}
