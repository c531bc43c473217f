/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: it only notes that the
 * app set it up; OnekeyShare keeps what was shared.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context;
	}

}
