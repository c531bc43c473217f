/*
 * Server replacement (stubs/): profiles (UserCenterService getUserinfo, updateUserinfo, UpdateUrl),
 * daily sign-ins and points, invitation codes and identity authentication.
 */
package server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Profile {

	/** Points for a daily sign-in. */
	static final int SIGN_POINTS = 5;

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
		JSONObject answer = Req.ok().put("userRole", auth != null && "1".equals(auth.optString("state")) ? "1" : "0")
				.put("topicCount", "" + r.db.all("topics", "username", name).size())
				.put("topicReplyCount", "" + replied);
		for (String k : new String[] { "username", "mobile", "email", "headImg", "nickname", "shareId",
				"school", "clazz", "usedApp", "addr", "gender", "sum", "score" }) {
			answer.put(k, u.optString(k, ""));
		}
		return answer;
	}

	/** Changes the given fields of the caller's profile. */
	public static JSONObject UserCenterService$updateUserinfo(Req r) throws Exception {
		JSONObject u = r.user();
		String[][] keys = { { "nickname", "nickname" }, { "mobile", "mobile" }, { "email", "email" },
				{ "head_img", "headImg" }, { "share_id", "shareId" }, { "school", "school" },
				{ "clazz", "clazz" }, { "used_app", "usedApp" } };
		for (String[] k : keys) {
			if (r.parameters.has(k[0])) {
				u.put(k[1], r.str(k[0]));
			}
		}
		return Req.ok();
	}

	/** Makes the uploaded file (UploadAction's file_id) the caller's head picture. */
	public static JSONObject UserCenterService$UpdateUrl(Req r) throws Exception {
		JSONObject u = r.user();
		u.put("headImg", r.str("file_id"));
		return Req.ok().put("headImg", u.getString("headImg"));
	}

	/** Today's sign-in: points rise once a day. */
	public static JSONObject UserCenterService$userSign(Req r) throws Exception {
		JSONObject u = r.user();
		if (signed(r, u)) {
			return Req.code("101", "今天已经签到过了");
		}
		r.db.table("signs").add(new JSONObject().put("username", u.getString("username"))
				.put("day", Req.now().substring(0, 10)));
		u.put("score", "" + (u.optInt("score", 0) + SIGN_POINTS));
		return Req.code("0", "签到成功,积分+" + SIGN_POINTS);
	}


	public static JSONObject UserCenterService$checkSign(Req r) throws Exception {
		return signed(r, r.user()) ? Req.code("101", "今天已经签到过了") : Req.code("0", "今天还未签到");
	}

	static boolean signed(Req r, JSONObject u) {
		for (JSONObject s : r.db.all("signs", "username", u.optString("username"))) {
			if (s.optString("day").equals(Req.now().substring(0, 10))) {
				return true;
			}
		}
		return false;
	}

	/** The user's own invitation code, made on first use. */
	static String inviteCode(Req r, JSONObject u) throws Exception {
		if (!u.has("inviteCode")) {
			u.put("inviteCode", "" + (100000 + r.db.nextId()));
		}
		return u.getString("inviteCode");
	}

	public static JSONObject UserCenterService$getUserInviteCode(Req r) throws Exception {
		return Req.ok().put("invite_code", new JSONObject().put("code", inviteCode(r, r.user())));
	}

	/** Fills in another user's invitation code, once per user. */
	public static JSONObject UserCenterService$writeInviteCode(Req r) throws Exception {
		JSONObject u = r.user();
		JSONObject inviter = null;
		for (JSONObject o : r.db.table("users")) {
			if (inviteCode(r, o).equals(r.str("inviteCode"))) {
				inviter = o;
			}
		}
		if (u.has("invitedBy")) {
			return Req.code("101", "您已经填写过邀请码");
		}
		if (inviter == null) {
			return Req.code("101", "邀请码不存在");
		}
		if (inviter == u) {
			return Req.code("101", "不能填写自己的邀请码");
		}
		u.put("invitedBy", inviter.getString("username"));
		return Req.code("0", "邀请码填写成功");
	}

	/** The caller's authentication request: 101 none; state 0 under review, 1 passed, 201 refused. */
	public static JSONObject UserCenterService$getUserAuthInfo(Req r) throws Exception {
		JSONObject auth = r.db.find("auths", "username", r.user().getString("username"));
		if (auth == null) {
			return Req.code("101", "还未提交认证请求");
		}
		return Req.ok().put("auth_info", new JSONObject().put("state", auth.getString("state"))
				.put("img_url", auth.getString("img_url")));
	}

	/** Submits an uploaded photo for authentication; it is then under review (state 0). */
	public static JSONObject UserCenterService$authUser(Req r) throws Exception {
		JSONObject u = r.user();
		JSONObject auth = r.db.find("auths", "username", u.getString("username"));
		if (auth == null) {
			auth = new JSONObject().put("username", u.getString("username"));
			r.db.table("auths").add(auth);
		}
		auth.put("state", "0").put("img_url", r.str("img_url")).put("school", r.str("school"))
				.put("major", r.str("major")).put("description", r.str("description"));
		return Req.code("0", "认证请求已提交,请等待审核");
	}

	/** The profiles of the users the caller follows. */
	public static JSONObject UserCenterService$getUserInfoByUser(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : r.db.all("follows", "follower", r.user().getString("username"))) {
			JSONObject u = r.db.find("users", "username", f.optString("followee"));
			if (u != null) {
				JSONObject row = new JSONObject();
				for (String k : new String[] { "username", "school", "headImg", "shareId", "nickname",
						"email", "sum", "addr", "clazz", "usedApp", "mobile", "gender" }) {
					row.put(k, u.optString(k, ""));
				}
				rows.add(row);
			}
		}
		JSONObject answer = Req.ok();
		return answer.put("user_list", r.page(rows, answer));
	}

}
