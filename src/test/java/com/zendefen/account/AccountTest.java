/*
 * Exercises the account screens reached from the side menu. The balance page shows the user's
 * server-side sum. Recharge validates the amount and creates an order, then credits the sum only
 * after PayTask reports a payment. The JSONObject returned by signedIn is the record the server
 * updates, so its "sum" can be asserted directly. PayTask's paid flag is static, which is why it
 * is reset after each test.
 */
package com.zendefen.account;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zendefen.AppTest;
import com.zendefen.account.activity.AccountCheckBalance;
import com.zendefen.account.activity.AccountRecharge;
import com.zendefen.account.activity.AcountActivity;
import com.zendefen.account.activity.AlipayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.ServiceServlet;
import xyk.com.R;

public class AccountTest extends AppTest {

	@After
	public void unpaid() {
		// The flag outlives a test, so leaving it true would let a later recharge succeed without
		// setting it.
		PayTask.setPaid(false);
	}

	@Test
	public void hubShowsTheBalance() throws Exception {
		signedIn("13800000008").put("sum", "12.5");
		AcountActivity hub = opened(sideMenu(R.id.llAccount), AcountActivity.class);
		hub.findViewById(R.id.llCheckBalance).performClick();
		AccountCheckBalance balance = opened(hub, AccountCheckBalance.class);
		EditText sum = (EditText) balance.findViewById(R.id.txtAccountBalance);
		until(() -> "12.5".equals(sum.getText().toString()));
		balance.findViewById(R.id.llAccountRecharge).performClick();
		assertEquals(AccountRecharge.class.getName(), started(balance).getComponent().getClassName());
	}

	@Test
	public void rechargeStaysUnpaidUntilThePaymentGoesThrough() throws Exception {
		// Starting from a sum of 10, a paid recharge of 50 should give 60.
		JSONObject user = signedIn("13800000009").put("sum", "10");
		AcountActivity hub = opened(sideMenu(R.id.llAccount), AcountActivity.class);
		hub.findViewById(R.id.llRechargeableCard).performClick();
		AccountRecharge recharge = opened(hub, AccountRecharge.class);
		until(() -> "10".equals(((EditText) recharge.findViewById(R.id.txtAccountBalance)).getText().toString()));
		EditText money = (EditText) recharge.findViewById(R.id.moneyNumEdit);
		recharge.findViewById(R.id.btnRecharge).performClick();
		// An empty amount, and then "0", are both rejected with a toast before any order is made.
		untilToast("充值金额不能为空");
		money.setText("0");
		recharge.findViewById(R.id.btnRecharge).performClick();
		untilToast("充值金额不能为0");
		money.setText("50");
		recharge.findViewById(R.id.btnRecharge).performClick();
		AlipayActivity alipay = opened(recharge, AlipayActivity.class);
		String orderId = ((TextView) alipay.findViewById(R.id.txtOrderId)).getText().toString();
		// The order id shown on the Alipay screen is looked up in the server's orders table to
		// check that the amount was stored as entered.
		assertEquals("50", ServiceServlet.db.find("orders", "order_id", orderId).getString("money"));

		TextView result = (TextView) alipay.findViewById(R.id.txtPayResult);
		alipay.findViewById(R.id.btnPay).performClick();
		until(() -> result.getText().length() > 0);
		// While PayTask is unpaid, the result reads as a failed recharge and the sum stays at 10.
		assertEquals("支付未完成，充值失败", result.getText().toString());
		assertEquals("10", user.getString("sum"));

		PayTask.setPaid(true);
		alipay.findViewById(R.id.btnPay).performClick();
		until(() -> "支付成功".equals(result.getText().toString()));
		assertEquals("60", user.getString("sum"));

		// Old toasts are cleared so the check below sees a new one for ".", which the screen
		// treats as an amount of 0.
		ShadowToast.reset();
		money.setText(".");
		recharge.findViewById(R.id.btnRecharge).performClick();
		untilToast("充值金额不能为0");
	}

}
