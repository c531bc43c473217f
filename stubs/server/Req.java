/*
 * One request to the server replacement (stubs/): its parameters, the signed-in user behind its
 * auth_id, and the answers it can give ({"code":..,"msg":..} as the app reads them).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class Req {

	/** Ends a request with the given answer. */
	public static class Refused extends RuntimeException {
		final JSONObject answer;

		Refused(JSONObject answer) {
			this.answer = answer;
		}
	}

	public final Store db;
	public final JSONObject parameters;

	Req(Store db, JSONObject parameters) {
		this.db = db;
		this.parameters = parameters == null ? new JSONObject() : parameters;
	}

	/** A parameter as text, "" when absent. */
	public String str(String key) {
		return parameters.optString(key, "");
	}

	public int num(String key, int otherwise) {
		try {
			return Integer.parseInt(parameters.optString(key).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The user row behind auth_id; a request without a valid session is refused with -3. */
	public JSONObject user() {
		JSONObject session = db.find("sessions", "auth_id", parameters.optString("auth_id", null));
		JSONObject user = session == null ? null
				: db.find("users", "username", session.optString("username"));
		if (user == null) {
			throw new Refused(code("-3", "认证失败,重新登录"));
		}
		return user;
	}

	public static JSONObject ok() {
		return code("0", "成功");
	}

	public static JSONObject code(String code, String msg) {
		try {
			return new JSONObject().put("code", code).put("msg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Refused refuse(String code, String msg) {
		return new Refused(code(code, msg));
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** One page of rows from firstindex, maxresult of them. */
	public JSONArray page(Collection<JSONObject> rows, JSONObject answer) throws JSONException {
		int first = num("firstindex", 0);
		int max = num("maxresult", 10);
		JSONArray list = new JSONArray();
		int i = 0;
		for (JSONObject row : rows) {
			if (i >= first && list.length() < max) {
				list.put(row);
			}
			i++;
		}
		answer.put("is_end", first + list.length() >= rows.size() ? "true" : "false");
		answer.put("total_record", "" + rows.size());
		answer.put("current_index", "" + (first + list.length()));
		return list;
	}

}
