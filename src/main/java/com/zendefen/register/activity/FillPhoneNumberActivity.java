/*
 * Collects a phone number, checks its format locally, and asks the server whether it can be
 * registered. On success it creates a four-digit code, stores it under "regist_code" in the
 * "code_sms" preferences, texts it to the number and opens FillVerificationCodeActivity. onCreate
 * builds the views, prefills the number and wires the listeners. NextStepListener sends a type-200
 * Request through NetManager with this activity as observer, and getResult handles the reply.
 * phoneNumStr links the click to the asynchronous reply: the callback sends the SMS to whatever
 * number the latest click stored.
 */
package com.zendefen.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.about.activity.ProductServiceProtocolActivity;
import com.zendefen.action.FillPhoneNumberAction;
import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Function;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.sms.QxtSMSAsyncTask;
import com.zendefen.login.listener.NoParamJumpEventListener;
import com.zendefen.response.FillPhoneNumberResponse;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyk.com.R;

/**
 * 登记手机号界面
 */
public class FillPhoneNumberActivity extends Activity implements NetObserver {
	/**
	 * Fetched again on every valid click rather than in onCreate.
	 */
	private NetManager netManager;
	private final String TAG = "FillPhoneNumberActivity";
	private TextView txtQuHao;
	private EditText txtPhoneNum;
	private LinearLayout llFillNumberBack;
	private TextView txtNationality; // 国籍
	private LinearLayout llNationalitySelect;
	private LinearLayout llProtocolName;
	private LinearLayout llNextStep;
	private Button btnNextStep;
	/**
	 * Set on each next-step click and read later in getResult, so the SMS goes to the number
	 * entered at the most recent click.
	 */
	private String phoneNumStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		addEventListener();
		GlobalApplication.addActivity(this);
	}


	/**
	 * Prefills the field from the device number and leaves it empty when none is returned. Values
	 * longer than 11 characters lose their first three characters, so a 14-character value keeps
	 * its last 11 and a 12-character one keeps 9.
	 */
	private void initData(){
		String num = Function.getMobileNum(this);
		if (num != null) {
			if (num.length() > 11) {
				num = num.substring(3);
			}
			txtPhoneNum.setText(num + "");
		}
	}
	private void initView() {
		setContentView(R.layout.register01);
		txtQuHao = (TextView) this.findViewById(R.id.txtQuHao);
		txtNationality = (TextView) this.findViewById(R.id.txtNationality);
		llNationalitySelect = (LinearLayout) this.findViewById(R.id.llNationalitySelect);
		llProtocolName = (LinearLayout) this.findViewById(R.id.llProtocolName);
		llFillNumberBack = (LinearLayout) this.findViewById(R.id.llFillNumberBack);
		llNextStep = (LinearLayout) this.findViewById(R.id.llFillNumberNextStep);
		txtPhoneNum = (EditText) this.findViewById(R.id.txtPhoneNum);
		btnNextStep = (Button) this.findViewById(R.id.btnNextStepFillPhoneNumber);
	}

	

	/**
	 * 增加listener
	 */
	private void addEventListener() {
		llNationalitySelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// The layout and the button share the same next-step behaviour.
		llNextStep.setOnClickListener(new NextStepListener());
		btnNextStep.setOnClickListener(new NextStepListener());
		BackButtonEventListener backButton = new BackButtonEventListener(this);
		llFillNumberBack.setOnClickListener(backButton);
		// Tapping the protocol name opens the service agreement screen.
		llProtocolName.setOnClickListener(new NoParamJumpEventListener(this, ProductServiceProtocolActivity.class));
	}

	/**
	 * 下一步
	 * 
	 */
	class NextStepListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			phoneNumStr = txtPhoneNum.getText().toString();
			// Only a number in the valid format reaches the server; anything else is wiped and
			// re-prompted.
			if (checkPhoneNumber(phoneNumStr)) {
				netManager = NetManager.getManager();
				FillPhoneNumberAction action = new FillPhoneNumberAction(phoneNumStr);
				FillPhoneNumberResponse resp = new FillPhoneNumberResponse();
				// The type 200 given here is the value getResult switches on, so the two must stay
				// in step.
				Request req = new Request(action, resp, 200);
				// Passing the activity as the observer routes the reply to getResult and errors to
				// notifyError.
				netManager.excute(req, FillPhoneNumberActivity.this, FillPhoneNumberActivity.this);
			} else {
				txtPhoneNum.setText("");
				txtPhoneNum.requestFocus();
				Toast.makeText(FillPhoneNumberActivity.this, "号码不合法，请确认", Toast.LENGTH_SHORT).show();
			}

		}

	}

	// 判断手机号码是否合法：11位，以13至19开头
	private boolean checkPhoneNumber(String phoneNum) {
		// The pattern requires the digit 1, then a digit from 3 to 9, then exactly nine digits,
		// for 11 in all. matches() tests the whole string, so "12" followed by nine digits fails
		// at the second digit, and a 10- or 12-digit entry fails on length.
		String regexstr = "^[1][3-9][0-9]{9}$";
		Pattern p = Pattern.compile(regexstr);
		Matcher m = p.matcher(phoneNum);
		return m.matches();
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Swaps in an empty layout before the activity is torn down.
		setContentView(R.layout.view_null);
		super.onDestroy();
	}

	@Override
	public void notifyError(int type, int errorcode, String msg) {

	}

	@Override
	public void getResult(Request req) {
		switch (req.getType()) {
		case 200:
			FillPhoneNumberResponse response = (FillPhoneNumberResponse) req.getResponse();
			// Any nonzero code is reported to the user as the number already being registered.
			if (response.code == 0) {
				/**
				 * 生成4位随机数
				 */
				int codeNum = new SecureRandom().nextInt(9000) + 1000;
				// The code drawn just above comes from nextInt(9000) + 1000, which gives 1000 to
				// 9999, so it always has four digits. commit() writes it synchronously, so it is
				// stored before the next screen reads the same key to check the user's input.
				SharedPreferences sp = getSharedPreferences("code_sms", Activity.MODE_PRIVATE);
				SharedPreferences.Editor e = sp.edit();
				e.putString("regist_code", String.valueOf(codeNum)).commit();
				QxtSMSAsyncTask.send(phoneNumStr,
						"欢迎注册高考减压宝，您的手机验证码为：【" + codeNum + "】，请妥善保管。客服电话4000-000-000。");

				String quhaoStr = txtQuHao.getText().toString();
				// The "register" tag tells the next screen which SMS text to resend and which
				// screen to open after the code matches.
				Intent intent = new Intent(FillPhoneNumberActivity.this, FillVerificationCodeActivity.class);
				intent.putExtra("tag", "register");
				intent.putExtra("quhao", quhaoStr);
				intent.putExtra("number", phoneNumStr);
				
				startActivity(intent);
			} else { // 账号已经被注册了
				Toast.makeText(FillPhoneNumberActivity.this, "账号已经被注册了", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void rePost(Request req) {

	}

}
