/*
 * Parses a friend message list. It reads is_end and total_record from "data", then builds a
 * MessagesFriendData from the nested "message" object of each "message_list" entry, including its
 * unread count.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.MessagesFriendData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesFriendResponse extends Response {
	public List<MessagesFriendData> datas;
	public boolean is_end;
	public String total_record;
	
	@Override
	protected void jsonToObject() throws JSONException {
		datas = new ArrayList<MessagesFriendData>();
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		is_end=jsonObject.getBoolean("is_end");
		total_record=jsonObject.getString("total_record");
		JSONArray jsonArray2 = jsonObject.getJSONArray("message_list");
		for(int i=0;i<jsonArray2.length();i++){
			JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
			JSONObject jsonObject3 =jsonObject2.getJSONObject("message");
			datas.add(getMessagesFriendData(jsonObject3));
		}
	}
	public MessagesFriendData getMessagesFriendData(JSONObject jsonObject) throws JSONException{
		MessagesFriendData data = new MessagesFriendData();
		data.content=jsonObject.getString("content");
		data.createTime=jsonObject.getString("createTime");
		data.fromUser=jsonObject.getString("fromUser");
		data.toUser=jsonObject.getString("toUser");
		data.messageId=jsonObject.getString("messageId");
		data.fromUserHeadImg=jsonObject.getString("fromUserHeadImg");
		// Unlike the message board reply, the key here is "fromUserNickName" with a capital N.
		data.fromUserNickName=jsonObject.getString("fromUserNickName");
		// notReadCount is read with getInt, so a value that cannot be read as a number throws
		// JSONException.
		data.notReadCount=jsonObject.getInt("notReadCount");
		// Only a nickname of the text "null" becomes the anonymous-user label; every other field
		// keeps "null" as it was read.
		if(data.fromUserNickName.equals("null")){
			data.fromUserNickName="匿名用户";
		}
		return data;
	}
}
