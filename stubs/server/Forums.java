/*
 * Server replacement (stubs/): the forums (TopicService listTopics, publishTopic, getTopicReplys,
 * replyTopic) and following other users (UserCenterService queryAttentionUser, attentionUser,
 * cancelAttentionUser). Tables topics, replies, follows.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Forums {

	/** A topic or reply row with the writer's nickname and head image, as the app reads it. */
	static JSONObject withWriter(Req r, JSONObject row) throws Exception {
		JSONObject u = r.db.find("users", "username", row.getString("username"));
		JSONObject out = new JSONObject(row.toString());
		out.put("nickname", u == null ? "" : u.optString("nickname"));
		out.put("headImg", u == null ? "" : u.optString("headImg"));
		return out;
	}

	public static JSONObject TopicService$listTopics(Req r) throws Exception {
		r.user();
		List<JSONObject> rows = new ArrayList<JSONObject>(r.db.all("topics", "topicType", r.str("topicType")));
		Collections.reverse(rows);
		JSONObject answer = Req.ok();
		JSONArray page = r.page(rows, answer);
		JSONArray list = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject t = withWriter(r, page.getJSONObject(i));
			t.put("replyCount", r.db.all("replies", "topicId", t.getString("topicId")).size());
			list.put(new JSONObject().put("topic", t));
		}
		return answer.put("topic_list", list);
	}

	public static JSONObject TopicService$publishTopic(Req r) throws Exception {
		JSONObject u = r.user();
		JSONObject t = new JSONObject().put("topicId", "" + r.db.nextId()).put("username", u.getString("username"))
				.put("title", r.str("topicTitle")).put("content", r.str("topicContent"))
				.put("topicType", r.str("topicType")).put("img_url", r.str("imgUrl"))
				.put("mobile", r.str("mobile")).put("longitude", r.str("longitude"))
				.put("latitude", r.str("latitude")).put("createTime", Req.now()).put("clickCount", "0");
		r.db.table("topics").add(t);
		return Req.code("0", "发布成功").put("topicId", t.getString("topicId"));
	}

	public static JSONObject TopicService$getTopicReplys(Req r) throws Exception {
		r.user();
		JSONObject answer = Req.ok();
		JSONArray page = r.page(r.db.all("replies", "topicId", r.str("topicId")), answer);
		JSONArray list = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			list.put(new JSONObject().put("reply", withWriter(r, page.getJSONObject(i))));
		}
		return answer.put("reply_list", list);
	}

	public static JSONObject TopicService$replyTopic(Req r) throws Exception {
		JSONObject u = r.user();
		if (r.db.find("topics", "topicId", r.str("topicId")) == null) {
			return Req.code("201", "话题不存在");
		}
		JSONObject re = new JSONObject().put("replyId", "" + r.db.nextId()).put("topicId", r.str("topicId"))
				.put("username", u.getString("username")).put("content", r.str("content"))
				.put("longitude", r.str("longitude")).put("latitude", r.str("latitude"))
				.put("createTime", Req.now());
		r.db.table("replies").add(re);
		return Req.code("0", "回复成功").put("topicId", r.str("topicId")).put("replyId", re.getString("replyId"));
	}

	static JSONObject follow(Req r) {
		String me = r.user().optString("username");
		for (JSONObject f : r.db.all("follows", "follower", me)) {
			if (r.str("attention_user").equals(f.optString("followee"))) {
				return f;
			}
		}
		return null;
	}

	/** 0 when the caller follows the user, 101 when not. */
	public static JSONObject UserCenterService$queryAttentionUser(Req r) throws Exception {
		return follow(r) != null ? Req.code("0", "已关注") : Req.code("101", "未关注");
	}

	public static JSONObject UserCenterService$attentionUser(Req r) throws Exception {
		if (r.db.find("users", "username", r.str("attention_user")) == null) {
			return Req.code("201", "用户不存在");
		}
		if (follow(r) == null) {
			r.db.table("follows").add(new JSONObject().put("follower", r.user().getString("username"))
					.put("followee", r.str("attention_user")));
		}
		return Req.code("0", "关注成功");
	}

	public static JSONObject UserCenterService$cancelAttentionUser(Req r) throws Exception {
		r.db.table("follows").remove(follow(r));
		return Req.code("0", "取消关注成功");
	}

}
