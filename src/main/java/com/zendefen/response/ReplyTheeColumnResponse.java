/*
 * Parses a page of replies. It reads the paging fields from "data", then, only when current_index
 * is above 0, builds a ReplyTheeColumnData from the nested "reply" object of each "reply_list"
 * entry. Nicknames that are empty or the text "null" become an anonymous-user label through
 * getnickname.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyTheeColumnResponse extends Response {
	public List<ReplyTheeColumnData> columnDatas;
	public int code;
	public String msg;
	public long current_index;
	public boolean is_end;
	public String total_record;
	
	@Override
	protected void jsonToObject() throws JSONException {
		columnDatas = new ArrayList<ReplyTheeColumnData>();
		columnDatas.clear();
		JSONObject object =reposonJson.getJSONObject("data");
		code = object.getInt("code");
		msg = object.getString("msg");
		current_index = object.getLong("current_index");
		is_end = object.getBoolean("is_end");
		total_record = object.getString("total_record");
		
		// When current_index is 0 or below, "reply_list" is not read at all and may be absent, and
		// the list stays empty. For example, 0 gives no replies, while 3 parses the array.
		if(current_index > 0){
			JSONArray jsonArray = object.getJSONArray("reply_list");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				JSONObject jsonObject3 =jsonObject2.getJSONObject("reply");
				columnDatas.add(getReplyTheeColumnData(jsonObject3));
			}
		}
		
		
	}
	public ReplyTheeColumnData getReplyTheeColumnData(JSONObject jsonObject) throws JSONException{
		ReplyTheeColumnData columnData = new ReplyTheeColumnData();
		columnData.content = jsonObject.getString("content");
		columnData.username = jsonObject.getString("username");
		columnData.replyId = jsonObject.getString("replyId");
		columnData.createTime = jsonObject.getString("createTime");
		columnData.headImg = jsonObject.getString("headImg");
		columnData.nickname = getnickname(jsonObject.getString("nickname"));
		
		return columnData;
	}
	
	/**
	 * Replaces an empty or "null" nickname with the anonymous-user label. For example, "" and
	 * "null" both map to it, while "abc" is returned unchanged.
	 */
	public String getnickname(String nickname){
		if(nickname.equals("null") || nickname.equals("")){
			nickname = "匿名用户";
		}
		return nickname;
			
	}

	public class ReplyTheeColumnData{
		public String replyId;
		public String username;
		public String content;
		public String createTime;
		public String headImg;
		public String nickname;

		/**
		 * Returns headImg appended to a fixed site address.
		 */
		public String getHeadImagePath() {
			return "http://www.campus.example" + headImg;
		}
	}
}
