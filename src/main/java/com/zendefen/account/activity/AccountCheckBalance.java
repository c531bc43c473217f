/*
 * Shows the account balance screen. It sets the check_balance layout and fills the balance field
 * from the user info handed to a UserInfoListener callback. It then wires the back row, and the
 * recharge row with AccountRecharge as its target class, to click listeners. onCreate runs
 * initView before addEventListener because the listener setup reads llAccountRecharge, which
 * initView assigns.
 */
package com.zendefen.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;
import com.zendefen.gkjy.common.UserInfoUtil;
import com.zendefen.login.listener.NoParamJumpEventListener;
import com.zendefen.user.bean.UserInfo;
import com.zendefen.user.listener.UserInfoListener;

import xyk.com.R;

/**
 * 功能:账户查询余额
 */
public class AccountCheckBalance extends Activity{
	private LinearLayout llAccountRecharge;
	
	private EditText txtAccountBalance;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}
	
	/***
	 * 初始化界面控件
	 */
	private void initView(){
		setContentView(R.layout.check_balance);
		llAccountRecharge = (LinearLayout)findViewById(R.id.llAccountRecharge);
		txtAccountBalance = (EditText)findViewById(R.id.txtAccountBalance);
		//首次进入、跳转至该界面回填余额
		UserInfoUtil.getUserInfo(AccountCheckBalance.this, new UserInfoListener() {
			
			@Override
			public UserInfo getUserInfo(UserInfo user) {
				// Concatenating with an empty string turns whatever getSum() returns into text, so
				// a numeric sum of 12.5 shows as "12.5".
				txtAccountBalance.setText(""+user.getSum());
				return null;
			}
		});
	}
	
	/***
	 * 添加事件监听器
	 */
	private void addEventListener(){
		LinearLayout ll = (LinearLayout)findViewById(R.id.backLayout);
		BackButtonEventListener listener = new BackButtonEventListener(this);
		ll.setOnClickListener(listener);
		llAccountRecharge.setOnClickListener(new NoParamJumpEventListener(this,
				AccountRecharge.class));
	}
	
	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
}
