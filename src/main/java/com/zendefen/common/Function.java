/*
 * Device helpers: the phone's line-1 number, or null when the permission check throws, and a
 * dp-to-px conversion handed to another Function class.
 */
package com.zendefen.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Function {

	/**
	 * 本机号码，取不到时为null
	 */
	public static String getMobileNum(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static int convertDip2Px(Context context, int dp) {
		return com.zendefen.gkjy.common.Function.dip2px(context, dp);
	}

}
