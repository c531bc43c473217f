/*
 * Server replacement (stubs/): articles (InfoService). Types and articles come from the seed data
 * (info_types, infos); favourites are kept per user (info_collects); article images are seeded
 * files under stubs/files/info, served by their path.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Articles {

	static final String HOST = "http://www.service.example";

	/** An article as the app reads it, in its "info" wrapper. */
	static JSONObject info(JSONObject row, String host) throws Exception {
		return new JSONObject().put("info", new JSONObject().put("id", row.getString("id"))
				.put("title", row.getString("title")).put("content", row.getString("content"))
				.put("created_date", row.getString("created_date"))
				.put("img_url", host + row.getString("img_url")));
	}

	static JSONObject list(Req r, List<JSONObject> rows, String host) throws Exception {
		JSONObject answer = Req.ok();
		JSONArray page = r.page(rows, answer);
		JSONArray list = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			list.put(info(page.getJSONObject(i), host));
		}
		return answer.put("info_list", list);
	}

	/** The article types (madaptor layer); the type picture as a full address. */
	public static JSONObject InfoService$infoTypeList(Req r) throws Exception {
		r.user();
		JSONArray list = new JSONArray();
		for (JSONObject t : r.db.table("info_types")) {
			list.put(new JSONObject().put("info_type", new JSONObject()
					.put("type_id", t.getString("type_id")).put("type_name", t.getString("type_name"))
					.put("img_url", HOST + t.getString("img_url"))));
		}
		return Req.ok().put("type_list", list);
	}

	/** One page of the articles of a type (madaptor layer); pictures as full addresses. */
	public static JSONObject InfoService$infoList(Req r) throws Exception {
		r.user();
		return list(r, r.db.all("infos", "type_id", r.str("type_id")), HOST);
	}

	/** My favourite articles, their content as plain text (tags stripped); maxresult is the end of the
	 * window (0/10, 10/20, ...). */
	public static JSONObject InfoService$getInfoByUser(Req r) throws Exception {
		String username = r.user().getString("username");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : r.db.all("info_collects", "username", username)) {
			JSONObject row = new JSONObject(r.db.find("infos", "id", c.getString("info_id")).toString());
			rows.add(row.put("content", row.getString("content").replaceAll("<[^>]*>", "")));
		}
		r.parameters.put("maxresult", "" + (r.num("maxresult", 10) - r.num("firstindex", 0)));
		return list(r, rows, "");
	}

	static JSONObject collect(Req r) throws Exception {
		String username = r.user().getString("username");
		for (JSONObject c : r.db.all("info_collects", "username", username)) {
			if (c.getString("info_id").equals(r.str("info_id"))) {
				return c;
			}
		}
		return null;
	}

	/** "0" not a favourite, 101 a favourite. */
	public static JSONObject InfoService$queryCollectInfo(Req r) throws Exception {
		return collect(r) == null ? Req.code("0", "未收藏") : Req.code("101", "已收藏");
	}

	public static JSONObject InfoService$collectInfo(Req r) throws Exception {
		if (r.db.find("infos", "id", r.str("info_id")) == null) {
			return Req.code("201", "没有这篇资讯");
		}
		if (collect(r) != null) {
			return Req.code("101", "已经收藏过了");
		}
		r.db.table("info_collects").add(new JSONObject()
				.put("username", r.user().getString("username")).put("info_id", r.str("info_id")));
		return Req.code("0", "收藏成功");
	}

	public static JSONObject InfoService$cancelAttentionInfo(Req r) throws Exception {
		JSONObject c = collect(r);
		if (c == null) {
			return Req.code("101", "没有收藏");
		}
		r.db.table("info_collects").remove(c);
		return Req.code("0", "取消收藏成功");
	}

}
