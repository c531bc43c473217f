/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service that cannot be
 * had: it takes no money and answers every order unpaid (6001). Only a test's own call to
 * setPaid(true) makes it answer paid (9000); then, as Alipay's service notifies the merchant's
 * server, it tells the server replacement that the order is paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

	private static boolean paid;

	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * isShowPayLoading is ignored here, unlike Alipay's PayTask, which shows a loading view when
	 * it is true.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		Matcher m = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
		if (!m.find() || !server.Account.paid(m.group(1))) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

}
