/*
 * Server replacement (stubs/): my topic records (TopicService getMyTopics, getMyParticipateTopics,
 * over the topics and replies the forums keep), private messages and blessings (UserMessageService).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Messages {

	/** A topic row as the topic records read it: {topic:{...}}, author's nickname and head picture joined in. */
	static JSONObject topic(Req r, JSONObject t) throws Exception {
		JSONObject u = r.db.find("users", "username", t.optString("username"));
		JSONObject o = new JSONObject();
		for (String k : new String[] { "topicId", "username", "title", "content", "createTime",
				"clickCount", "mobile", "img_url" }) {
			o.put(k, t.optString(k, k.equals("clickCount") ? "0" : ""));
		}
		o.put("replyCount", "" + r.db.all("replies", "topicId", t.optString("topicId")).size())
				.put("nickname", u == null ? "" : u.optString("nickname"))
				.put("headImg", u == null ? "" : u.optString("headImg"));
		return new JSONObject().put("topic", o);
	}

	static JSONObject topics(Req r, boolean replied) throws Exception {
		String me = r.user().getString("username");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : r.db.table("topics")) {
			boolean mine = me.equals(t.optString("username"));
			if (replied) {
				mine = false;
				for (JSONObject re : r.db.all("replies", "topicId", t.optString("topicId"))) {
					mine |= me.equals(re.optString("username"));
				}
			}
			if (mine) {
				rows.add(0, topic(r, t));
			}
		}
		JSONObject answer = Req.ok();
		return answer.put("topic_list", r.page(rows, answer));
	}

	public static JSONObject TopicService$getMyTopics(Req r) throws Exception {
		return topics(r, false);
	}

	/** The topics the caller replied to. */
	public static JSONObject TopicService$getMyParticipateTopics(Req r) throws Exception {
		return topics(r, true);
	}

	public static JSONObject UserMessageService$sendMessage(Req r) throws Exception {
		JSONObject me = r.user();
		r.db.table("messages").add(new JSONObject().put("messageId", "" + r.db.nextId())
				.put("fromUser", me.getString("username")).put("toUser", r.str("toUser"))
				.put("content", r.str("content")).put("createTime", Req.now()).put("read", false));
		return Req.code("0", "发送成功");
	}

	static JSONObject message(Req r, JSONObject m) throws Exception {
		JSONObject from = r.db.find("users", "username", m.getString("fromUser"));
		return new JSONObject().put("message", new JSONObject(m, new String[] { "messageId",
				"fromUser", "toUser", "content", "createTime" })
				.put("fromUserHeadImg", from == null ? "" : from.optString("headImg"))
				.put("fromUserNickName", from == null ? "null" : from.optString("nickname")));
	}

	/** The conversation with one user, newest page first, each page in time order; it is then read. */
	public static JSONObject UserMessageService$listMessageWithUser(Req r) throws Exception {
		String me = r.user().getString("username");
		String other = r.str("withUser");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : r.db.table("messages")) {
			String from = m.getString("fromUser"), to = m.getString("toUser");
			if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
				rows.add(0, message(r, m));
				if (to.equals(me)) {
					m.put("read", true);
				}
			}
		}
		JSONObject answer = Req.ok();
		JSONArray page = r.page(rows, answer);
		JSONArray timed = new JSONArray();
		for (int i = page.length() - 1; i >= 0; i--) {
			timed.put(page.get(i));
		}
		return answer.put("message_list", timed);
	}

	/** My inbox: one row per sender, with their last message and how many of theirs are unread. */
	public static JSONObject UserMessageService$listMyAccpetMessage(Req r) throws Exception {
		String me = r.user().getString("username");
		Map<String, JSONObject> last = new LinkedHashMap<String, JSONObject>();
		Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
		for (JSONObject m : r.db.all("messages", "toUser", me)) {
			String from = m.getString("fromUser");
			last.remove(from);
			last.put(from, m);
			unread.put(from, (unread.containsKey(from) ? unread.get(from) : 0) + (m.optBoolean("read") ? 0 : 1));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : last.values()) {
			JSONObject row = message(r, m);
			row.getJSONObject("message").put("notReadCount", "" + unread.get(m.getString("fromUser")));
			rows.add(0, row);
		}
		JSONObject answer = Req.ok();
		return answer.put("message_list", r.page(rows, answer));
	}

	/** A blessing left on another user's board. */
	public static JSONObject UserMessageService$leaveWord(Req r) throws Exception {
		JSONObject me = r.user();
		r.db.table("board").add(new JSONObject().put("messageBoardId", "" + r.db.nextId())
				.put("username", r.str("toUser")).put("fromUser", me.getString("username"))
				.put("content", r.str("content")).put("createTime", Req.now()));
		return Req.code("0", "发表成功");
	}

	/** The blessings on my board, newest first. */
	public static JSONObject UserMessageService$listMyMessageBoard(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject b : r.db.all("board", "username", r.user().getString("username"))) {
			JSONObject from = r.db.find("users", "username", b.getString("fromUser"));
			rows.add(0, new JSONObject().put("message", new JSONObject(b.toString())
					.put("fromUserHeadImg", from == null ? "" : from.optString("headImg"))
					.put("fromUserNickname", from == null ? "null" : from.optString("nickname"))));
		}
		JSONObject answer = Req.ok();
		return answer.put("messageBoard_list", r.page(rows, answer));
	}

}
