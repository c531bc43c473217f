/*
 * Settings screen that wires five rows of its layout to actions: two rows open other screens
 * through NoParamJumpEventListener, and three show dialogs for the version check, logout and
 * exiting the app. onCreate builds the views first and then attaches listeners, because
 * addEventListener dereferences the fields that initView fills. The activity is registered with
 * GlobalApplication on create and removed again on destroy.
 */
package com.zendefen.system.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;
import com.zendefen.gkjy.common.CommonDialog;
import com.zendefen.gkjy.common.SystemMenu;
import com.zendefen.login.listener.NoParamJumpEventListener;
import com.zendefen.user.activity.AlterBindPhoneFillNumberActivity;
import com.zendefen.user.activity.UserChangePasswordActivity;

import xyk.com.R;

/**
 *应用设置页面
 */
public class ApplicationSetup extends Activity{
	//修改密码，检查版本按钮
	private LinearLayout llAlterPassword,llCheckVersion;
	//注销登录按钮
	private LinearLayout llLogout;
	//修改绑定按钮
	private LinearLayout llAlterBind;
	//退出程序按钮
	private LinearLayout llExitProgram;
	/**
	 * 设置界面的初始化
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//调用初始化界面的方法
		initView();
		//添加监听
		addEventListener();
		//将当前Activity，放入GlobalApplication中管理
		GlobalApplication.addActivity(this);
	}
	
	/**
	 * 初始化设置按钮
	 */
	private void initView(){
		// requestWindowFeature has to run before setContentView, since Android rejects window
		// features requested after the content is set, so these two lines must keep this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.application_setup);
		//修改密码线性布局
	     llAlterPassword = (LinearLayout)findViewById(R.id.llAlterPassword);
	    //检查版本线性布局
		 llCheckVersion = (LinearLayout) findViewById(R.id.llCheckVersion);
		 //修改绑定线性布局
		 llAlterBind = (LinearLayout) findViewById(R.id.llAlterBind);
		 //注销登录线性布局
		 llLogout = (LinearLayout) findViewById(R.id.llLogout);
		 //退出程序线性布局
		 llExitProgram =  (LinearLayout) findViewById(R.id.llExitProgram);
	}
	
	/**
	 * 添加按钮的点击监听器
	 */
	private void addEventListener(){
		//设置界面的返回按钮点击事件
		LinearLayout ll = (LinearLayout)findViewById(R.id.backLayout);
		// The back row is in the same layout, so this lookup relies on setContentView having
		// already run in initView.
		BackButtonEventListener listener = new BackButtonEventListener(this);
		ll.setOnClickListener(listener);
		//修改密码点击事件
		llAlterPassword.setOnClickListener(new NoParamJumpEventListener(
				ApplicationSetup.this, UserChangePasswordActivity.class));
		//修改绑定点击事件
		llAlterBind.setOnClickListener(new NoParamJumpEventListener(
				ApplicationSetup.this, AlterBindPhoneFillNumberActivity.class));
		//检查版本点击事件
		llCheckVersion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No version request is made here; every click shows the no-new-version dialog.
				CommonDialog.showHavaNoNewVersionDialog(ApplicationSetup.this);
			}
		});
		//注销登录点击事件
		llLogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog.showLogoutDialog(ApplicationSetup.this);
			}
		});
		//退出程序点击事件
		llExitProgram.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemMenu.exitAppAlertDialog(ApplicationSetup.this);
			}
		});
		
	}
	
	

	
	/**
	 * Unregisters from GlobalApplication before super.onDestroy, mirroring addActivity in
	 * onCreate, and swaps in the view_null layout so the settings view hierarchy is replaced as
	 * the screen goes away.
	 */
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
}
