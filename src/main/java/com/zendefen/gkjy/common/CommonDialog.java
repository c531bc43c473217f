package com.zendefen.gkjy.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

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

	public static void dismissDialog() {
		if (dlg != null) {
			dlg.dismiss();
			dlg = null;
		}
	}

	private static void show(AlertDialog.Builder builder) {
		dismissDialog();
		dlg = builder.create();
		dlg.show();
	}

}
