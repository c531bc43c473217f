/*
 * Stand-in for Baidu's mobile statistics SDK (com.baidu.mobstat), which no registry serves: it
 * takes the pages the app reports and sends nothing anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

}
