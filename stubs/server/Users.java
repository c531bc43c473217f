/*
 * Server replacement (stubs/): accounts and sessions.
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

}
