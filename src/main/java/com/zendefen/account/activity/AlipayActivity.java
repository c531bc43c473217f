/*
 * Shows an order id and amount taken from the launching Intent. The pay button runs the Alipay SDK
 * PayTask on a worker thread, and handler brings the result string back to the main thread to
 * report success or failure. The activity registers with GlobalApplication so exitApp can finish
 * it, and unregisters in onDestroy.
 */
package com.zendefen.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;

import xyk.com.R;

/**
 * 功能:支付宝支付充值订单
 */
public class AlipayActivity extends Activity {
	private String orderId;
	private double moneyNum;
	private TextView txtPayResult;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// 9000 为支付成功，其余为未支付
			if (result.contains("resultStatus={9000}")) {
				txtPayResult.setText("支付成功");
				Toast.makeText(AlipayActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
			} else {
				txtPayResult.setText("支付未完成，充值失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay);
		orderId = getIntent().getStringExtra("order_id");
		// The amount defaults to 0 when the extra is missing. It is shown, and put into orderInfo,
		// as Java prints a double, for example 50.0.
		moneyNum = getIntent().getDoubleExtra("money_num", 0);
		((TextView) findViewById(R.id.txtOrderId)).setText(orderId);
		((TextView) findViewById(R.id.txtMoneyNum)).setText("" + moneyNum);
		txtPayResult = (TextView) findViewById(R.id.txtPayResult);
		((LinearLayout) findViewById(R.id.backLayout)).setOnClickListener(new BackButtonEventListener(this));
		((Button) findViewById(R.id.btnPay)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		GlobalApplication.addActivity(this);
	}

	/**
	 * 调用支付宝支付订单，支付在后台线程进行
	 */
	private void pay() {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"账户充值\"&total_fee=\"" + moneyNum + "\"";
		new Thread() {
			public void run() {
				// pay returns only after the payment flow ends, so it runs here off the main
				// thread; the message's obj carries the result.
				String result = new PayTask(AlipayActivity.this).pay(orderInfo, true);
				handler.sendMessage(handler.obtainMessage(0, result));
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Dropping pending messages keeps handleMessage from touching the views of a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
