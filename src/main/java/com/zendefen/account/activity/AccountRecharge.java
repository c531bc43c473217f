/*
 * Lets the user top up the account. The screen shows the current balance and checks the entered
 * amount when the recharge button is pressed. It then sends the amount through
 * RechargeServiceImpl, with a listener built around this activity's Handler. handleMessage reads a
 * "respData" JSON string and either starts a new login or opens AlipayActivity with the returned
 * order id and the amount. moneyNum is shared state: it is set at creation, during validation and
 * again in recharge(), and the Handler reads it later. The three pay-method views only show a
 * toast saying Alipay is the only option.
 */
package com.zendefen.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendefen.account.listener.ServiceRechargeSyncListener;
import com.zendefen.account.service.RechargeService;
import com.zendefen.account.service.RechargeServiceImpl;
import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.gkjy.common.UserInfoUtil;
import com.zendefen.user.bean.UserInfo;
import com.zendefen.user.listener.UserInfoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xyk.com.R;

/**
 * 功能:账户可充值
 */
public class AccountRecharge extends Activity{
	private final static String TAG = "AccountRecharge";
	private LinearLayout payMethod;
	private EditText txtPayMethod;
	//充值方式选择
	private LinearLayout llPayMethodSelect;
	/**充值金额编辑栏*/
	private EditText moneyNumEdit;
	private double moneyNum;
	private String moneyNumStr;
	/**充值金额选择栏*/
	private LinearLayout llMoneyNumSelect;
	
	/**
	 * Dispatches on the reply's "code" string: "-3" starts a new login and closes this screen, and
	 * "0" opens the payment screen. Any other code is ignored, and a malformed reply is caught as
	 * JSONException and only printed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				JSONObject json = new JSONObject(msg.getData().getString("respData"));
				Log.i("json",json.toString());
				if("-3".equals(json.getString("code"))){
					ReLoginUtil.reLogin(AccountRecharge.this);
					AccountRecharge.this.finish();
				}else if("0".equals(json.getString("code"))){
					String order_id = json.getString("order_id");
					//跳转至支付宝客户端页面
					Intent intent = new Intent(AccountRecharge.this,AlipayActivity.class);
					intent.putExtra("order_id", order_id);
					Log.i("OrderId",order_id);
					// moneyNum holds the amount parsed in recharge() just before the request was
					// sent, so the payment screen gets the same value that went to the service.
					intent.putExtra("money_num", moneyNum);
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first because addHint and addEventListener use views it looks up and
		// stores in fields.
		initView();
		addEventListener();
		addHint();
		GlobalApplication.addActivity(this);
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		setContentView(R.layout.account_recharge);
		llPayMethodSelect = (LinearLayout)findViewById(R.id.llPayMethodSelect);
		payMethod = (LinearLayout)findViewById(R.id.payMethod);
		txtPayMethod = (EditText)findViewById(R.id.txtPayMethod);
		final EditText txtAccountBalance = (EditText) findViewById(R.id.txtAccountBalance);
		moneyNumEdit = (EditText)findViewById(R.id.moneyNumEdit);
		// An empty field gives 0 here. recharge() parses the field again before sending, so this
		// value only lasts until then.
		if("".equals(moneyNumEdit.getText().toString())){
			moneyNum = 0;
		}else{
			moneyNum = Double.parseDouble(moneyNumEdit.getText().toString());
		}
		//首次进入、跳转至该界面回填余额
		UserInfoUtil.getUserInfo(AccountRecharge.this, new UserInfoListener() {
			
			@Override
			public UserInfo getUserInfo(UserInfo user) {
				txtAccountBalance.setText(""+user.getSum());
				return null;
			}
		});
		Button rechargeBtn = (Button)findViewById(R.id.btnRecharge);
		rechargeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//充值信息检测
				if(checkRechargeInfo()){
					recharge();
				}
			}
		});
	}

	/**
	 * 注册监听器
	 */
	private void addEventListener() {
		LinearLayout btn = (LinearLayout)findViewById(R.id.backLayout);
		BackButtonEventListener listener = new BackButtonEventListener(this);
		btn.setOnClickListener(listener);
	}
	/***
	 * 添加提示信息
	 */
	private void addHint(){
		txtPayMethod.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(), "目前只支持支付宝充值",
						Toast.LENGTH_SHORT).show();
			}
		});
		llPayMethodSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(), "目前只支持支付宝充值",
						Toast.LENGTH_SHORT).show();
			}
		});
		payMethod.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(), "目前只支持支付宝充值",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/***
	 * 充值接口调用
	 */
	private void recharge() {
		// By this point checkRechargeInfo has accepted the text, so the parse succeeds; for
		// example, "50" becomes 50.0 and is sent as the money value.
		if("".equals(moneyNumEdit.getText().toString())){
			moneyNum = 0;
		}else{
			moneyNum = Double.parseDouble(moneyNumEdit.getText().toString());
		}
		RechargeService rechargeService = new RechargeServiceImpl(this);
		ServiceRechargeSyncListener listener = new ServiceRechargeSyncListener(handler);
		// The request carries three entries: the auth id from Constants, the stored user name and
		// the amount as a Double.
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("auth_id", Constants.AUTH_ID);
		map.put("username", Constants.userName);
		map.put("money", moneyNum);
		rechargeService.recharge(map, listener);
	}
	
	/**
	 * 充值信息检测
	 * @return true:检测通过 false:检测未通过
	 */
	private boolean checkRechargeInfo(){
		// Rejects an empty string and a zero such as "0", "0.00" or a lone ".", focusing the field
		// and showing a toast. Only those cases are rejected here.
		moneyNumStr = moneyNumEdit.getText().toString();
		//充值金额检测
		if(moneyNumStr.equals("")){
			moneyNumEdit.requestFocus();
			Toast.makeText(this, "充值金额不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}else{
			try{
				// Example: "12.5" parses to 12.5 and passes, while "abc" throws, is treated as 0
				// and gets the zero-amount toast.
				moneyNum = Double.parseDouble(moneyNumStr);
			}catch(NumberFormatException e){
				moneyNum = 0;
			}
			if(moneyNum==0){
				moneyNumEdit.requestFocus();
				Toast.makeText(this, "充值金额不能为0", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Removes messages already queued on this Handler so none of them is handled after the
		// screen is torn down.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
}
