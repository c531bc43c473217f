/*
 * Server replacement (stubs/): profiles (UserCenterService getUserinfo, updateUserinfo, UpdateUrl),
 * daily sign-ins and points, invitation codes and identity authentication.
 */
package server;

import org.json.JSONObject;

public class Profile {

	/** A user's profile by username (else the caller's own), every key as the app reads it. */
	public static JSONObject UserCenterService$getUserinfo(Req r) throws Exception {
		JSONObject me = r.user();
		JSONObject u = r.str("username").isEmpty() ? me : r.db.find("users", "username", r.str("username"));
		if (u == null) {
			return Req.code("201", "用户不存在");
		}
		String name = u.getString("username");
		int replied = 0;
		for (JSONObject t : r.db.table("topics")) {
			for (JSONObject re : r.db.all("replies", "topicId", t.optString("topicId"))) {
				if (name.equals(re.optString("username"))) {
					replied++;
					break;
				}
			}
		}
		JSONObject auth = r.db.find("auths", "username", name);
		JSONObject a = Req.ok().put("userRole", auth != null && "1".equals(auth.optString("state")) ? "1" : "0")
				.put("topicCount", "" + r.db.all("topics", "username", name).size())
				.put("topicReplyCount", "" + replied);
		for (String k : new String[] { "username", "mobile", "email", "headImg", "nickname", "shareId",
				"school", "clazz", "usedApp", "addr", "gender", "sum", "score" }) {
			a.put(k, u.optString(k, ""));
		}
		return a;
	}

	/** Changes the given fields of the caller's profile. */
	public static JSONObject UserCenterService$updateUserinfo(Req r) throws Exception {
		JSONObject u = r.user();
		String[][] keys = { { "nickname", "nickname" }, { "mobile", "mobile" }, { "email", "email" },
				{ "head_img", "headImg" }, { "share_id", "shareId" }, { "school", "school" },
				{ "clazz", "clazz" }, { "used_app", "usedApp" } };
		for (String[] k : keys) {
			if (r.p.has(k[0])) {
				u.put(k[1], r.str(k[0]));
			}
		}
		return Req.ok();
	}

}
