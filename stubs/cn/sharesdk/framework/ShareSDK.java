/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: setting it up does
 * nothing; OnekeyShare keeps what was shared.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

}
