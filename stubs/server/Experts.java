/*
 * Server replacement (stubs/): the experts area (GkAdviceService). Experts, their answered
 * questions and the gifts come from the seed data; follows, likes, consultations and the points
 * spent on gifts are kept in the state.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Experts {

	static JSONObject expert(Req r, String id) {
		JSONObject e = r.db.find("experts", "id", id);
		if (e == null) {
			throw Req.refuse("201", "专家不存在");
		}
		return e;
	}

	static boolean has(Req r, String table, String username, String id) {
		for (JSONObject row : r.db.all(table, "username", username)) {
			if (row.optString("expert_id").equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** Adds or removes the user's row in a follow/like table and keeps the expert's count. */
	static JSONObject mark(Req r, String table, String count, boolean on, String msg) throws Exception {
		String username = r.user().getString("username");
		String id = r.str("expert_id");
		JSONObject e = expert(r, id);
		if (has(r, table, username, id) != on) {
			if (on) {
				r.db.table(table).add(new JSONObject().put("username", username).put("expert_id", id));
			} else {
				for (JSONObject row : r.db.all(table, "username", username)) {
					if (row.optString("expert_id").equals(id)) {
						r.db.table(table).remove(row);
					}
				}
			}
			e.put(count, "" + (e.optInt(count) + (on ? 1 : -1)));
		}
		return Req.code("0", msg);
	}

	static List<JSONObject> questions(Req r, String key, String value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject q : r.db.table("questions")) {
			if (key == null || q.optString(key).equals(value)) {
				list.add(0, q);
			}
		}
		return list;
	}

	public static JSONObject GkAdviceService$getAllQuestionByKeyword(Req r) throws Exception {
		r.user();
		String keyword = r.str("keyword");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject q : questions(r, null, null)) {
			if (q.optString("description").contains(keyword) || q.optString("answer").contains(keyword)) {
				list.add(q);
			}
		}
		JSONObject answer = Req.ok();
		return answer.put("question_list", r.page(list, answer));
	}

	public static JSONObject GkAdviceService$getExpertByType(Req r) throws Exception {
		r.user();
		List<JSONObject> list = r.db.all("experts", "type_id", r.str("type_id"));
		list.sort((a, b) -> b.optInt("praise_num") - a.optInt("praise_num"));
		JSONObject answer = Req.ok();
		return answer.put("expert_list", r.page(list, answer));
	}

	public static JSONObject GkAdviceService$getExpertDetial(Req r) throws Exception {
		String username = r.user().getString("username");
		String id = r.str("expert_id");
		JSONObject e = new JSONObject(expert(r, id).toString())
				.put("i_attention", has(r, "expert_follows", username, id) ? "1" : "0")
				.put("i_praise", has(r, "expert_praises", username, id) ? "1" : "0");
		return Req.ok().put("expert", e);
	}

	public static JSONObject GkAdviceService$getQuestionByExpert(Req r) throws Exception {
		r.user();
		JSONObject answer = Req.ok();
		return answer.put("question_list", r.page(questions(r, "expert_id", r.str("expert_id")), answer));
	}

	public static JSONObject GkAdviceService$attentionExpert(Req r) throws Exception {
		return mark(r, "expert_follows", "attention_num", true, "关注成功");
	}

	public static JSONObject GkAdviceService$cancelAttentionExpert(Req r) throws Exception {
		return mark(r, "expert_follows", "attention_num", false, "已取消关注");
	}

	public static JSONObject GkAdviceService$praiseExpert(Req r) throws Exception {
		return mark(r, "expert_praises", "praise_num", true, "点赞成功");
	}

	public static JSONObject GkAdviceService$cancelPraiseExpert(Req r) throws Exception {
		return mark(r, "expert_praises", "praise_num", false, "已取消点赞");
	}

	/** The experts the user follows; 101 when there are none. */
	public static JSONObject GkAdviceService$getExpertByUser(Req r) throws Exception {
		String username = r.user().getString("username");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject f : r.db.all("expert_follows", "username", username)) {
			list.add(new JSONObject(expert(r, f.getString("expert_id")).toString())
					.put("expert_id", f.getString("expert_id")));
		}
		JSONObject answer = list.isEmpty() ? Req.code("101", "还没有关注专家") : Req.ok();
		return answer.put("expert_list", r.page(list, answer));
	}

	/** A consultation: a question to an expert, unanswered until the expert replies. */
	public static JSONObject GkAdviceService$commitAdvice(Req r) throws Exception {
		JSONObject user = r.user();
		expert(r, r.str("expertId"));
		if (r.str("description").isEmpty()) {
			return Req.code("201", "内容不能为空");
		}
		r.db.table("questions").add(new JSONObject().put("question_id", "" + r.db.nextId())
				.put("expert_id", r.str("expertId")).put("username", user.getString("username"))
				.put("nickname", user.optString("nickname")).put("headImg", user.optString("headImg"))
				.put("description", r.str("description")).put("detial", r.str("detial"))
				.put("answer", "").put("advice_time", Req.now()).put("replay_time", "")
				.put("longitude", "").put("latitude", ""));
		return Req.code("0", "提交成功，请等待专家回复");
	}

	/** The user's consultations, each with the expert's answer as content ("" if none yet). */
	public static JSONObject GkAdviceService$getAdviceByUser(Req r) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject q : questions(r, "username", r.user().getString("username"))) {
			list.add(new JSONObject(q.toString()).put("content", q.optString("answer")));
		}
		JSONObject answer = Req.ok();
		return answer.put("question_list", r.page(list, answer));
	}

	/** Spends the user's points on a gift (one of the seeded gifts, at its price) to an expert. */
	public static JSONObject GkAdviceService$consumePointToExpert(Req r) throws Exception {
		JSONObject user = r.user();
		expert(r, r.str("expertId"));
		JSONObject gift = r.db.find("gifts", "name", r.str("des"));
		int points = r.num("points", -1);
		if (gift == null || gift.getInt("points") != points) {
			return Req.code("201", "没有这个礼物");
		}
		if (user.optInt("score") < points) {
			return Req.code("201", "当前积分不够");
		}
		user.put("score", "" + (user.optInt("score") - points));
		r.db.table("gift_records").add(new JSONObject().put("username", user.getString("username"))
				.put("expert_id", r.str("expertId")).put("type", r.str("type"))
				.put("des", r.str("des")).put("points", "" + points).put("time", Req.now()));
		return Req.code("0", "送礼成功");
	}

}
