/*
 * Builds a list of forum topics from the "topic_list" array in the reply's "data" object, and
 * keeps is_end as a string. Each array element wraps its fields in a nested "topic" object, whose
 * eleven string fields are copied into a new TopicData.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.TopicData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicResponse extends Response {
	private TopicData data;
	public List<TopicData> list;

	public String is_end;

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = this.reposonJson.getJSONObject("data");
		JSONArray jsonArray = jsonObject.getJSONArray("topic_list");

		this.list = new ArrayList<TopicData>();
		for (int x = 0; x < jsonArray.length(); x++) {
			// A new TopicData per element keeps the list entries distinct; the data field ends up
			// referring to the last entry.
			this.data = new TopicData();

			JSONObject object = jsonArray.getJSONObject(x);
			JSONObject ob = object.getJSONObject("topic");
			this.data.content = ob.getString("content");
			this.data.createTime = ob.getString("createTime");
			this.data.username = ob.getString("username");
			this.data.title = ob.getString("title");
			this.data.replyCount = ob.getString("replyCount");
			this.data.clickCount = ob.getString("clickCount");
			this.data.topicId = ob.getString("topicId");
			this.data.mobile = ob.getString("mobile");
			this.data.nickname = ob.getString("nickname");
			this.data.img_url = ob.getString("img_url");
			this.data.headImg = ob.getString("headImg");
			this.list.add(this.data);
		}

		// is_end is read after the loop, so a failure on any entry leaves it unset while list
		// holds the entries parsed so far.
		this.is_end = jsonObject.getString("is_end");
	}

}
