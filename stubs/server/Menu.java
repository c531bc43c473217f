/*
 * Server replacement (stubs/): the side menu's actions: praising the app, the "about us" text and
 * feedback.
 */
package server;

import org.json.JSONObject;

public class Menu {

	static final String ABOUT = "<p>高考加油是一款陪伴高考学子和家长的减压应用：减压音乐、高考互助论坛、专家答疑、目标与成绩、心理自测。</p>"
			+ "<p>让学生如释重负，轻装应考。</p>";

	/** Each user praises the app once. */
	public static JSONObject UserCenterService$appPraise(Req r) throws Exception {
		String name = r.user().getString("username");
		if (r.db.find("appPraises", "username", name) != null) {
			return Req.code("101", "您已经赞过了");
		}
		r.db.table("appPraises").add(new JSONObject().put("username", name).put("createTime", Req.now()));
		return Req.code("0", "感谢您的赞美");
	}

	public static JSONObject UserCenterService$about(Req r) throws Exception {
		r.user();
		return Req.ok().put("content", ABOUT);
	}

	public static JSONObject UserCenterService$feedback(Req r) throws Exception {
		r.user();
		JSONObject row = new JSONObject();
		for (String k : new String[] { "username", "mobile", "suggestion", "mobiletype" }) {
			row.put(k, r.str(k));
		}
		r.db.table("feedbacks").add(row.put("createTime", Req.now()));
		return Req.code("0", "感谢您的反馈");
	}

}
