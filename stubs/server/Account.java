/*
 * Server replacement (stubs/): the account's recharge orders (the balance is the user row's
 * "sum"), today's almanac and the fortune lots, both from the seed data.
 */
package server;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class Account {

	/** A new unpaid order; the balance grows only when the payment service reports it paid. */
	public static JSONObject AccountService$recharge(Req r) throws Exception {
		String name = r.user().getString("username");
		BigDecimal money = new BigDecimal(r.str("money"));
		if (money.signum() <= 0) {
			return Req.code("201", "充值金额不正确");
		}
		String orderId = "R" + r.db.nextId();
		r.db.table("orders").add(new JSONObject().put("order_id", orderId).put("username", name)
				.put("money", money.stripTrailingZeros().toPlainString()).put("state", "unpaid").put("createTime", Req.now()));
		return Req.ok().put("order_id", orderId);
	}

	/**
	 * The payment service's notice that an order is paid (it calls this directly, not over the
	 * app's wire): credits the user once.
	 */
	public static boolean paid(String orderId) {
		Store db = ServiceServlet.db;
		synchronized (db) {
			JSONObject order = db.find("orders", "order_id", orderId);
			if (order == null) {
				return false;
			}
			try {
				if ("unpaid".equals(order.getString("state"))) {
					order.put("state", "paid");
					JSONObject user = db.find("users", "username", order.getString("username"));
					user.put("sum", new BigDecimal(user.optString("sum", "0"))
							.add(new BigDecimal(order.getString("money"))).stripTrailingZeros().toPlainString());
				}
			} catch (Exception e) {
				return false;
			}
			return true;
		}
	}

	/** One almanac day from the seed, by the day of the year. */
	public static JSONObject GkAlmanacService$getTodayAlmanac(Req r) throws Exception {
		r.user();
		List<JSONObject> days = r.db.table("almanac");
		JSONObject day = days.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % days.size());
		return Req.ok().put("fortune", day.getString("fortune")).put("drinks", day.getString("drinks"))
				.put("itemList", day.getJSONArray("itemList"));
	}

	/** Draws one of the seeded lots. */
	public static JSONObject GkAlmanacService$fortunetelling(Req r) throws Exception {
		r.user();
		List<JSONObject> lots = r.db.table("lots");
		JSONObject lot = lots.get(new Random().nextInt(lots.size()));
		return Req.ok().put("des", lot.getString("des")).put("luckIndex", lot.getString("luckIndex"));
	}

}
