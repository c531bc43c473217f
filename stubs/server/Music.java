/*
 * Server replacement (stubs/): the audio catalogue (MusicInterfaceService): categories and tracks
 * from the seed data (music_categories, musics; track files under stubs/files/music), the
 * recommended list, collections, praises and track purchases paid from the account balance.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Music {

	static JSONObject list(List<JSONObject> rows) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject row : rows) {
			list.put(new JSONObject().put("music", row));
		}
		return Req.ok().put("music_list", list);
	}

	static JSONObject track(Req r) {
		JSONObject m = r.db.find("musics", "music_id", r.str("music_id"));
		if (m == null) {
			throw Req.refuse("201", "没有这首音乐");
		}
		return m;
	}

	public static JSONObject MusicInterfaceService$musicCategory(Req r) throws Exception {
		r.user();
		JSONArray list = new JSONArray();
		for (JSONObject row : r.db.table("music_categories")) {
			list.put(new JSONObject().put("music_category", row));
		}
		return Req.ok().put("category_list", list);
	}

	public static JSONObject MusicInterfaceService$musicList(Req r) throws Exception {
		r.user();
		JSONObject answer = Req.ok();
		JSONArray page = r.page(r.db.all("musics", "type_id", r.str("type_id")), answer);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < page.length(); i++) {
			rows.add(page.getJSONObject(i));
		}
		return list(rows).put("is_end", answer.get("is_end"));
	}

	/** The recommended tracks; asked before the login too. */
	public static JSONObject MusicInterfaceService$nominateList(Req r) throws Exception {
		return list(r.db.all("musics", "nominate", "true"));
	}

	public static JSONObject MusicInterfaceService$collectMusic(Req r) throws Exception {
		String username = r.user().getString("username");
		JSONObject m = track(r);
		for (JSONObject c : r.db.all("music_collects", "username", username)) {
			if (c.getString("music_id").equals(m.getString("music_id"))) {
				return Req.ok();
			}
		}
		r.db.table("music_collects").add(new JSONObject().put("username", username)
				.put("music_id", m.getString("music_id")));
		return Req.ok();
	}

	public static JSONObject MusicInterfaceService$myCollection(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : r.db.all("music_collects", "username", r.user().getString("username"))) {
			rows.add(r.db.find("musics", "music_id", c.getString("music_id")));
		}
		return list(rows);
	}

	public static JSONObject MusicInterfaceService$praiseMusic(Req r) throws Exception {
		String username = r.user().getString("username");
		JSONObject m = track(r);
		for (JSONObject p : r.db.all("music_praises", "username", username)) {
			if (p.getString("music_id").equals(m.getString("music_id"))) {
				return Req.code("-4", "你已经点过赞啦");
			}
		}
		r.db.table("music_praises").add(new JSONObject().put("username", username)
				.put("music_id", m.getString("music_id")));
		m.put("praise", m.getInt("praise") + 1);
		return Req.ok();
	}

	/** Buys tracks (music_ids, comma separated) for a number of months; the price is per month. */
	public static JSONObject MusicInterfaceService$buyMusic(Req r) throws Exception {
		JSONObject user = r.user();
		int months = r.num("months", 0);
		String[] ids = r.str("music_ids").split(",");
		double total = 0;
		for (String id : ids) {
			JSONObject m = r.db.find("musics", "music_id", id);
			if (m == null || months <= 0) {
				return Req.code("201", "购买的音乐或周期不对");
			}
			total += m.getDouble("price") * months;
		}
		double sum = Double.parseDouble(user.getString("sum"));
		if (sum < total) {
			return Req.code("-5", "余额不足");
		}
		user.put("sum", String.valueOf(sum - total));
		for (String id : ids) {
			r.db.table("music_purchases").add(new JSONObject().put("username",
					user.getString("username")).put("music_id", id).put("months", months)
					.put("time", Req.now()));
		}
		return Req.ok().put("sum", user.getString("sum"));
	}

}
