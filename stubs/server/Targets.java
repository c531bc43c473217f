/*
 * Server replacement (stubs/): exam targets (GkTargetService: target college and year, subject
 * target and current scores) and the encouragement wall (GkEncouragementWallService). Tables
 * targets {username, college, gk_year}, subjects {id, username, subject, target, current,
 * createdDate}, wall {id, username, content, publishDate}.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Targets {

	public static JSONObject GkTargetService$SetGkTargetCollege(Req r) throws Exception {
		String me = r.user().getString("username");
		JSONObject t = r.db.find("targets", "username", me);
		if (t == null) {
			t = new JSONObject().put("username", me);
			r.db.table("targets").add(t);
		}
		t.put("college", r.str("college")).put("gk_year", r.str("gk_year"));
		return Req.code("0", "设置成功");
	}

	public static JSONObject GkTargetService$GetGkTargetCollege(Req r) throws Exception {
		JSONObject t = r.db.find("targets", "username", r.user().getString("username"));
		if (t == null) {
			return Req.code("101", "还没有设置目标院校").put("college", "").put("gk_year", "");
		}
		return Req.ok().put("college", t.getString("college")).put("gk_year", t.getString("gk_year"));
	}

	public static JSONObject GkTargetService$getCountBySameCollege(Req r) throws Exception {
		r.user();
		return Req.ok().put("count", "" + r.db.all("targets", "college", r.str("college")).size());
	}

	public static JSONObject GkTargetService$GetGkTargetScore(Req r) throws Exception {
		JSONObject answer = Req.ok();
		JSONArray page = r.page(r.db.all("subjects", "username", r.user().getString("username")), answer);
		return answer.put("targetscore_list", page);
	}

	public static JSONObject GkTargetService$AddGkTarget(Req r) throws Exception {
		r.db.table("subjects").add(new JSONObject().put("id", "" + r.db.nextId())
				.put("username", r.user().getString("username")).put("subject", r.str("subject"))
				.put("target", r.str("target")).put("current", r.str("current"))
				.put("createdDate", new JSONObject().put("time", "" + System.currentTimeMillis())));
		return Req.code("0", "添加成功");
	}

	static JSONObject mySubject(Req r) throws Exception {
		JSONObject s = r.db.find("subjects", "id", r.str("id"));
		if (s == null || !s.getString("username").equals(r.user().getString("username"))) {
			throw Req.refuse("201", "科目不存在");
		}
		return s;
	}

	public static JSONObject GkTargetService$UpdateGkTarget(Req r) throws Exception {
		mySubject(r).put("subject", r.str("subject")).put("target", r.str("target")).put("current", r.str("current"));
		return Req.code("0", "修改成功");
	}

	public static JSONObject GkTargetService$DeleteGkTarget(Req r) throws Exception {
		r.db.table("subjects").remove(mySubject(r));
		return Req.code("0", "删除成功");
	}

	/** Wall posts, newest first, with the writer's head image and the date as java.util.Date's fields. */
	static JSONArray wall(Req r, List<JSONObject> rows, JSONObject answer) throws Exception {
		rows = new ArrayList<JSONObject>(rows);
		Collections.reverse(rows);
		JSONArray page = r.page(rows, answer);
		JSONArray list = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject p = page.getJSONObject(i);
			JSONObject u = r.db.find("users", "username", p.getString("username"));
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(p.getLong("time"));
			JSONObject d = new JSONObject().put("time", p.getLong("time")).put("year", "" + (c.get(Calendar.YEAR) - 1900))
					.put("month", "" + c.get(Calendar.MONTH)).put("date", "" + c.get(Calendar.DAY_OF_MONTH))
					.put("day", "" + (c.get(Calendar.DAY_OF_WEEK) - 1)).put("hours", "" + c.get(Calendar.HOUR_OF_DAY))
					.put("minutes", "" + c.get(Calendar.MINUTE)).put("seconds", "" + c.get(Calendar.SECOND))
					.put("nanos", "0").put("timezoneOffset", "" + (-c.get(Calendar.ZONE_OFFSET) / 60000));
			list.put(new JSONObject().put("content", p.getString("content")).put("username", p.getString("username"))
					.put("headImg", u == null ? "" : u.optString("headImg")).put("publishDate", d));
		}
		return list;
	}

	public static JSONObject GkEncouragementWallService$publishEncourageContent(Req r) throws Exception {
		r.db.table("wall").add(new JSONObject().put("id", "" + r.db.nextId())
				.put("username", r.user().getString("username")).put("content", r.str("content"))
				.put("time", System.currentTimeMillis()));
		return Req.code("0", "发布成功");
	}

	public static JSONObject GkEncouragementWallService$queryContentByTime(Req r) throws Exception {
		r.user();
		JSONObject answer = Req.ok();
		return answer.put("encouragementwall_list", wall(r, r.db.table("wall"), answer));
	}

	public static JSONObject GkEncouragementWallService$queryContentByUsername(Req r) throws Exception {
		JSONObject answer = Req.ok();
		return answer.put("encouragement_list", wall(r, r.db.all("wall", "username", r.user().getString("username")), answer));
	}

	/** How many posts went up on the wall today. */
	public static JSONObject GkEncouragementWallService$getEncourageCount(Req r) throws Exception {
		r.user();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String today = day.format(new Date());
		int n = 0;
		for (JSONObject p : r.db.table("wall")) {
			n += today.equals(day.format(new Date(p.getLong("time")))) ? 1 : 0;
		}
		return Req.ok().put("total_record", "" + n);
	}

}
