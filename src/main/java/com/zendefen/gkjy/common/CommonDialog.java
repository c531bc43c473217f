/*
 * Each public method builds an AlertDialog and hands it to show, which first dismisses the
 * previous one, so the static dlg field holds at most one open dialog. dismissDialog closes that
 * dialog and clears the field.
 */
package com.zendefen.gkjy.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.zendefen.common.Constants;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.music.bean.MyCollectJsonFile;

/**
 * 公用的提示框
 */
public class CommonDialog {

	// 当前显示的提示框
	public static Dialog dlg;

	/**
	 * 网络不可用，提示去设置网络
	 */
	public static void showNetSettingDialog(final Activity activity) {
		show(new AlertDialog.Builder(activity).setTitle("网络提示")
				.setMessage("网络连接失败，请检查网络设置")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null));
	}

	/**
	 * 已是最新版本
	 */
	public static void showHavaNoNewVersionDialog(Activity activity) {
		show(new AlertDialog.Builder(activity).setTitle("检查版本")
				.setMessage("当前已是最新版本").setPositiveButton("确定", null));
	}

	/**
	 * 注销登录：确认后清除登录信息、记住的密码和该用户的缓存，回到登录界面
	 */
	public static void showLogoutDialog(final Activity activity) {
		show(new AlertDialog.Builder(activity).setTitle("注销登录")
				.setMessage("确定要注销当前账号吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Constants.AUTH_ID = null;
						Constants.userName = null;
						Constants.userpassword = null;
						Constants.userPhone = null;
						// Turns off password keeping and removes the stored password; commit
						// writes synchronously before the screen changes.
						activity.getSharedPreferences("basic_info", 0).edit()
								.putBoolean("isKeepPassword", false).remove("password").commit();
						MyCollectJsonFile.deleteCollectList(activity);
						activity.startActivity(new Intent(activity, LoginActivity.class));
						// Finishing the current screen means back does not return to it after
						// logging out.
						activity.finish();
					}
				}).setNegativeButton("取消", null));
	}

	public static void dismissDialog() {
		if (dlg != null) {
			dlg.dismiss();
			// Cleared so a later call does not try to dismiss the same dialog again.
			dlg = null;
		}
	}

	private static void show(AlertDialog.Builder builder) {
		dismissDialog();
		dlg = builder.create();
		dlg.show();
	}

}
