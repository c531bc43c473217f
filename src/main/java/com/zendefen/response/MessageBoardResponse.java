/*
 * Parses message board posts. It reads the is_end flag, then turns the nested "message" object of
 * each "messageBoard_list" entry into a MessageBoardData. Nicknames that arrive as the text "null"
 * are replaced by an anonymous-user label.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoardResponse extends Response {
	public List<MessageBoardData> datas;
	public boolean is_end;
	public String total_record;
	@Override
	protected void jsonToObject() throws JSONException {
		datas = new ArrayList<MessageBoardData>();
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		is_end=jsonObject.getBoolean("is_end");
		JSONArray jsonArray2 = jsonObject.getJSONArray("messageBoard_list");
		for(int i=0;i<jsonArray2.length();i++){
			JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
			// Each list entry holds its fields one level down, under "message"; an entry without
			// that key throws JSONException.
			JSONObject jsonObject3 =jsonObject2.getJSONObject("message");
			datas.add(getMessageBoardData(jsonObject3));
		}
		
	}
	public MessageBoardData getMessageBoardData(JSONObject jsonObject) throws JSONException{
		MessageBoardData data =new MessageBoardData();
		data.content=jsonObject.getString("content");
		data.createTime=jsonObject.getString("createTime");
		data.messageBoardId=jsonObject.getString("messageBoardId");
		data.username=jsonObject.getString("username");
		data.fromUserHeadImg=jsonObject.getString("fromUserHeadImg");
		data.fromUser=jsonObject.getString("fromUser");
		// The JSON key is "fromUserNickname" with a lower-case n, unlike the field name.
		data.fromUserNickName=jsonObject.getString("fromUserNickname");
		// The comparison is on the text "null", so a nickname of exactly that text becomes the
		// anonymous-user label, while an empty nickname is kept as it is.
		if(data.fromUserNickName.equals("null")){
			data.fromUserNickName="匿名用户";
		}
		return data;
		
	}
	public class MessageBoardData{
		public String content;//内容
		public String createTime;//发布时间
		public String messageBoardId;
		public String username;
		public String fromUserHeadImg;//发消息的人的头像
		public String fromUser;//发消息人的账号
		public String fromUserNickName;//发消息的人的昵称
		/**
		 * Returns fromUserHeadImg appended to a fixed site address.
		 */
		public String getHeadImagePath() {
			return "http://www.campus.example" + fromUserHeadImg;
		}
	}
}
