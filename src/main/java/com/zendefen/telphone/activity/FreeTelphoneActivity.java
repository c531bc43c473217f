/*
 * Free-call screen that hosts a single CallRecordFragment in a FrameLayout under a footer
 * RadioGroup of four tabs. initView sets the layout, gets the support FragmentManager and opens
 * one FragmentTransaction that is kept in a field. It adds the fragment only when none is already
 * attached to the frame. The radio listener later reuses both the fragment field and that same
 * transaction field, and every tab case works on the same CallRecordFragment. Registration with
 * GlobalApplication pairs onCreate with onDestroy.
 */
package com.zendefen.telphone.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;
import com.zendefen.telphone.fragment.CallRecordFragment;

import xyk.com.R;

/**
 * 免费电话的Activity
 */
public class FreeTelphoneActivity extends FragmentActivity {
	//最顶层布局的返回LinearLayout
	private LinearLayout llTelBack;
	//声明一个framentManager
	private FragmentManager manager;
	//声明一个FragmentTransaction
	private FragmentTransaction transaction;
	//底部radioGroup的id
	private RadioGroup rg;
	//显示fragment的FrameLayout
	private FrameLayout fl;
	//显示拨号布局的Fragment
	private CallRecordFragment callRecordFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化界面
		initView();
		//添加界面上的监听器
		addEventListener();
		//将当前Activity，放入GlobalApplication中管理
		GlobalApplication.addActivity(this);
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		//设置界面不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置界面布局
		setContentView(R.layout.free_telephone);
		// These lookups come after setContentView above; before it, findViewById would return
		// null.
		llTelBack = (LinearLayout) this.findViewById(R.id.llFreeTelbackBack);
		fl = (FrameLayout) findViewById(R.id.flFreeTelphone);
		//获取manager
		manager = getSupportFragmentManager();
		//获取transaction
		transaction = manager.beginTransaction();
		//获取底部radioGroup
		rg = (RadioGroup) findViewById(R.id.rgFreeTelphoneMainFooter);
		// A recreated activity gets back the call-record fragment it had; only a fresh one adds it.
		callRecordFragment = (CallRecordFragment) manager.findFragmentById(R.id.flFreeTelphone);
		// On a fresh start nothing sits in the frame, so a new fragment is added and the
		// transaction committed. After recreation the FragmentManager has already restored the
		// earlier fragment into the frame, and adding again would stack a second copy.
		if(callRecordFragment == null){
			callRecordFragment = new CallRecordFragment();
			transaction.add(R.id.flFreeTelphone, callRecordFragment);
			transaction.commit();
		}
		
	}
	
	/**
	 * 添加监听器
	 */
	private void addEventListener(){
		//设置返回按钮的的点击事件
		BackButtonEventListener listener = new BackButtonEventListener(this);
		llTelBack.setOnClickListener(listener);
		// The listener reads callRecordFragment and transaction from the fields, so it sees
		// whatever initView left in them, not values captured at this point.
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// All four tab ids take the same two-way path: create and add the fragment when
				// the field is null, otherwise call show on the held transaction. Ids other than
				// these four fall to default and change nothing.
				switch (checkedId) {
				case R.id.rbShouYe:
					if(callRecordFragment == null){
						callRecordFragment = new CallRecordFragment();
						transaction.add(R.id.flFreeTelphone, callRecordFragment);
						transaction.commit();
					}else{
						transaction.show(callRecordFragment);
					}
					break;
				case R.id.rbRecord:
					if(callRecordFragment == null){
						callRecordFragment = new CallRecordFragment();
						transaction.add(R.id.flFreeTelphone, callRecordFragment);
						transaction.commit();
					}else{
						transaction.show(callRecordFragment);
					}
					break;
				case R.id.rbContacts:
					if(callRecordFragment == null){
						callRecordFragment = new CallRecordFragment();
						transaction.add(R.id.flFreeTelphone, callRecordFragment);
						transaction.commit();
					}else{
						transaction.show(callRecordFragment);
					}
					break;
				case R.id.rbMe:
					if(callRecordFragment == null){
						callRecordFragment = new CallRecordFragment();
						transaction.add(R.id.flFreeTelphone, callRecordFragment);
						transaction.commit();
					}else{
						transaction.show(callRecordFragment);
					}
					break;
				default:
					break;
				}
				
			}
		});
		
	}
	
	/**
	 * Undoes the GlobalApplication registration from onCreate and swaps in view_null before the
	 * framework tears the activity down.
	 */
	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
}
