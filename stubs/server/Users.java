/*
 * Server replacement (stubs/): accounts and sessions: login, checking a number, registering,
 * resetting and changing a password, the service protocol and the newest version of the app.
 */
package server;

import org.json.JSONObject;

import java.util.UUID;

public class Users {

	/** Creates an account; a test or a register request calls it. */
	public static JSONObject add(Store db, String username, String password) throws Exception {
		JSONObject user = new JSONObject().put("username", username).put("password", password)
				.put("mobile", username).put("nickname", username).put("email", "")
				.put("headImg", "").put("sum", "0").put("score", "0");
		db.table("users").add(user);
		return user;
	}

	public static JSONObject UserCenterService$login(Req r) throws Exception {
		JSONObject user = r.db.find("users", "username", r.str("username"));
		if (user == null || !user.getString("password").equals(r.str("password"))) {
			return Req.code("12", "用户名或密码错误");
		}
		String authId = UUID.randomUUID().toString();
		r.db.table("sessions").add(new JSONObject().put("auth_id", authId)
				.put("username", user.getString("username")));
		return Req.ok().put("auth_id", authId).put("username", user.getString("username"))
				.put("mobile", user.getString("mobile"));
	}

	/** 0 when no account has this number, 101 when one has. */
	public static JSONObject UserCenterService$checkUserExist(Req r) throws Exception {
		return byPhone(r.db, r.str("mobile")) == null ? Req.ok() : Req.code("101", "账号已经被注册了");
	}

	public static JSONObject UserCenterService$register(Req r) throws Exception {
		if (r.str("username").isEmpty() || r.str("password").isEmpty()) {
			return Req.code("201", "用户名或密码为空");
		}
		if (r.db.find("users", "username", r.str("username")) != null) {
			return Req.code("-4", "该账户已经注册");
		}
		add(r.db, r.str("username"), r.str("password")).put("mobile", r.str("mobile"));
		return Req.ok();
	}

	/**
	 * With an e-mail: mails a reset notice when it is the account's address; else sets the new
	 * password of the account (by phone reset, or a signed-in user's password change).
	 */
	public static JSONObject UserCenterService$findPasswordByPhone(Req r) throws Exception {
		JSONObject user = byPhone(r.db, r.str("username"));
		if (user == null) {
			return Req.code("-5", "用户名不存在");
		}
		if (r.parameters.has("email")) {
			if (!r.str("email").equalsIgnoreCase(user.optString("email"))) {
				return Req.code("-5", "用户名与邮箱不符");
			}
			r.db.table("mails").add(new JSONObject().put("to", r.str("email"))
					.put("username", user.getString("username")).put("time", Req.now()));
			return Req.code("0", "验证信息已发送至您的邮箱");
		}
		if (r.str("password").isEmpty()) {
			return Req.code("201", "密码为空");
		}
		user.put("password", r.str("password"));
		return Req.ok();
	}

	/** The service protocol of the version asked (seed table protocols). */
	public static JSONObject UserCenterService$protocol(Req r) throws Exception {
		JSONObject p = r.db.find("protocols", "version", r.str("version"));
		return p == null ? Req.code("201", "没有该版本的服务条款") : Req.ok().put("content", p.getString("content"));
	}

	/** The newest version of the app (seed table versions, last row). */
	public static JSONObject UserCenterService$checkVersion(Req r) throws Exception {
		java.util.List<JSONObject> v = r.db.table("versions");
		JSONObject last = v.get(v.size() - 1);
		return Req.ok().put("versionCode", last.getString("versionCode"))
				.put("versionName", last.getString("versionName")).put("url", last.getString("url"));
	}

	/** The account of this username, else the one bound to this phone number. */
	static JSONObject byPhone(Store db, String phone) {
		JSONObject user = db.find("users", "username", phone);
		return user != null ? user : db.find("users", "mobile", phone);
	}

}
