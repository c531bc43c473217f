/*
 * Parses one page of forum topics from "data". code and msg are always read, and the is_end flag
 * and topic list are read only when code is 0.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛话题列表（TopicService$listTopics）的一页。
 */
public class AllTheeResponse extends Response {
	public int code;
	public String msg;
	public boolean is_end;
	public List<AllTheeData> allTheeDatas = new ArrayList<AllTheeData>();

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject object = reposonJson.getJSONObject("data");
		code = object.getInt("code");
		msg = object.getString("msg");
		// A non-zero code stops here, leaving is_end false and the list empty, so an error reply
		// need not carry is_end or topic_list.
		if (code != 0) {
			return;
		}
		is_end = object.getBoolean("is_end");
		JSONArray array = object.getJSONArray("topic_list");
		for (int i = 0; i < array.length(); i++) {
			// Each element wraps its fields in a nested "topic" object. Every field is required,
			// and an absent one throws with the topics read so far still in the list.
			JSONObject ob = array.getJSONObject(i).getJSONObject("topic");
			AllTheeData data = new AllTheeData();
			data.topicId = ob.getString("topicId");
			data.username = ob.getString("username");
			data.nickname = ob.getString("nickname");
			data.headImg = ob.getString("headImg");
			data.content = ob.getString("content");
			data.createTime = ob.getString("createTime");
			data.mobile = ob.getString("mobile");
			data.clickCount = ob.getString("clickCount");
			// replyCount is read as an int, while clickCount stays as text.
			data.replyCount = ob.getInt("replyCount");
			data.img_url = ob.getString("img_url");
			allTheeDatas.add(data);
		}
	}

	public static class AllTheeData {
		public String topicId, username, nickname, headImg, content, createTime, mobile, clickCount, img_url;
		public int replyCount;

		public String getHeadImagePath() {
			// headImg is appended to a fixed site root to form the image address.
			return "http://www.school-forum.example" + headImg;
		}
	}
}
