/*
 * Tracks open activities in a static list so they can all be closed together, and provides a
 * press-back-twice exit.
 */
package com.zendefen.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.zendefen.common.service.PlayRadioService;

import java.util.ArrayList;
import java.util.List;

public class GlobalApplication extends Application {

	private static List<Activity> activityList = new ArrayList<Activity>();
	private static long lastBackTime = 0;

	public static void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 两秒内按两次返回键退出程序
	 */
	public static void exitBy2Click(Activity activity) {
		long now = System.currentTimeMillis();
		// Presses at 1000 ms and 2500 ms differ by 1500, which is not over 2000, so the second
		// press exits. The reset to 0 makes the next press start over.
		if (now - lastBackTime > 2000) {
			lastBackTime = now;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			lastBackTime = 0;
			exitApp();
			activity.finish();
		}
	}

	/**
	 * 关闭所有界面
	 */
	public static void exitApp() {
		// The shared list is cleared before the copy is finished, so later removeActivity calls
		// find nothing to remove.
		List<Activity> list = new ArrayList<Activity>(activityList);
		activityList.clear();
		if (!list.isEmpty()) {
			list.get(0).stopService(new Intent(list.get(0), PlayRadioService.class));
		}
		for (Activity activity : list) {
			activity.finish();
		}
	}

}
