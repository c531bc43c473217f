/*
 * Account menu screen. It sets the checkbalance_recharge layout and attaches click listeners to
 * the back row and to two rows, each given this activity and a target class, AccountCheckBalance
 * or AccountRecharge. The activity registers itself with GlobalApplication on creation and removes
 * itself on destroy.
 */
package com.zendefen.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;
import com.zendefen.login.listener.NoParamJumpEventListener;

import xyk.com.R;

/**
 * 功能:账户
 */
public class AcountActivity extends Activity{
	private LinearLayout llCheckBalance;
	private LinearLayout llRechargeableCard;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before addEventListener, which sets listeners on the two rows that
		// initView stores.
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}
	
	/***
	 * 初始化界面控件
	 */
	private void initView(){
		setContentView(R.layout.checkbalance_recharge);
		llCheckBalance = (LinearLayout)findViewById(R.id.llCheckBalance);
		llRechargeableCard = (LinearLayout)findViewById(R.id.llRechargeableCard);
	}
	
	/***
	 * 添加事件监听器
	 */
	private void addEventListener(){
		LinearLayout ll = (LinearLayout)findViewById(R.id.backLayout);
		BackButtonEventListener listener = new BackButtonEventListener(this);
		ll.setOnClickListener(listener);
		llCheckBalance.setOnClickListener(new NoParamJumpEventListener(this,
				AccountCheckBalance.class));
		llRechargeableCard.setOnClickListener(new NoParamJumpEventListener(this,
				AccountRecharge.class));
	}
	
	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
}
