/*
 * First step of password recovery by phone. A tap on either next-step control validates the
 * number, then queries the server through NetManager with a type-300 FillPhoneNumberAction. This
 * activity is the NetObserver, so the reply arrives in getResult. A registered number gets a
 * 4-digit code stored in preferences and sent by SMS, and the number is passed to
 * FillVerificationCodeActivity with tag "forget". A link also lets the user switch to the email
 * recovery screen.
 */
package com.zendefen.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.FillPhoneNumberAction;
import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.sms.QxtSMSAsyncTask;
import com.zendefen.login.listener.NoParamJumpEventListener;
import com.zendefen.register.activity.FillVerificationCodeActivity;
import com.zendefen.response.FillPhoneNumberResponse;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyk.com.R;

/**
 * 忘记密码输入手机号码界面
 */
public class ForgetPasswordFillPhoneNumberActivity extends Activity
		implements NetObserver {

	private EditText txtPhoneNumber;

	private LinearLayout llBack;
	private LinearLayout llNext;
	private Button btnFillNumNextStep;

	/**
	 * Written on each click and read later in getResult, so the SMS goes to the number typed at
	 * the time of the request.
	 */
	private String phoneNumStr;

	/**
	 * Fetched afresh on each valid click rather than in onCreate.
	 */
	private NetManager netManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	private void initView() {
		setContentView(R.layout.forget_password_fillphonenum);
		llBack = (LinearLayout) this.findViewById(R.id.llFillVCBack);
		llNext = (LinearLayout) this.findViewById(R.id.llFillNumNextStep);
		txtPhoneNumber = (EditText) this.findViewById(R.id.txtPhoneNumber);
		btnFillNumNextStep = (Button) this.findViewById(R.id.btnFillNumNextStep);
	}

	private void addEventListener() {
		llBack.setOnClickListener(new BackButtonEventListener(this));
		llNext.setOnClickListener(new NextStepListener());
		btnFillNumNextStep.setOnClickListener(new NextStepListener());
		// This link opens ForgetPasswordFillEmailActivity without extras.
		findViewById(R.id.txtResetByEmail).setOnClickListener(new NoParamJumpEventListener(
				this, ForgetPasswordFillEmailActivity.class));
	}

	/**
	 * No separate empty check is needed: "" cannot match the 11-digit pattern, so it falls into
	 * the invalid-number toast.
	 */
	private boolean checkPhoneNumber(String number) {
		Pattern pattern = Pattern.compile("^[1][3-9][0-9]{9}$");
		Matcher matcher = pattern.matcher(number);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	class NextStepListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			phoneNumStr = txtPhoneNumber.getText().toString();

			if (checkPhoneNumber(phoneNumStr)) {

				netManager = NetManager.getManager();

				FillPhoneNumberAction action = new FillPhoneNumberAction(
						phoneNumStr);
				FillPhoneNumberResponse response = new FillPhoneNumberResponse();
				// The type 300 given here is what getResult switches on to find and cast the
				// FillPhoneNumberResponse.
				final Request request = new Request(action, response,
						300);

				// Passes this activity, which implements NetObserver, so the completed request
				// comes back through getResult.
				netManager.excute(request, ForgetPasswordFillPhoneNumberActivity.this, ForgetPasswordFillPhoneNumberActivity.this);

			}else{
				// Unlike the bind screen, the invalid text is kept in the field so the user can
				// edit it.
				txtPhoneNumber.requestFocus();
				Toast.makeText(ForgetPasswordFillPhoneNumberActivity.this, "号码不合法，请确认", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Errors and repost requests get no handling here, so a failed lookup shows nothing to the
	 * user.
	 */
	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {

	}

	@Override
	public void rePost(Request request) {

	}

	@Override
	public void getResult(Request request) {

		// Only type 300 is acted on; any other request type falls through to default and is
		// ignored.
		switch (request.getType()) {
		case 300:
			FillPhoneNumberResponse response = (FillPhoneNumberResponse) request
					.getResponse();
			// A code of 0 means the number is not registered, so no SMS is sent and the user stays
			// on this screen.
			if(response.code == 0 ){
				Toast.makeText(this, "该手机号码尚未注册", Toast.LENGTH_SHORT).show();		//该手机号未注册
			}else{
				/**
				 * 验证码
				 */
				// 发送验证码
				SecureRandom random = new SecureRandom();
				// nextInt(9000) gives 0 to 8999; adding 1000 gives a four-digit code from 1000 to
				// 9999.
				int codeNum = random.nextInt(9000) + 1000;
				SharedPreferences sp = getSharedPreferences("code_sms",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// Saved synchronously under the same code_sms/regist_code key the bind screen
				// uses, so a newer code from either flow replaces the older one.
				editor.putString("regist_code", String.valueOf(codeNum))
						.commit();
				QxtSMSAsyncTask.send(phoneNumStr, "减压宝验证码【" + codeNum
						+ "】，仅用于重置密码，请勿告知他人！客服电话4000-000-000。");
				// 跳转
				Intent intent = new Intent(
						ForgetPasswordFillPhoneNumberActivity.this,
						FillVerificationCodeActivity.class);
				// Tag "forget" and the number go with the Intent; this activity is not finished,
				// so Back returns here.
				intent.putExtra("tag", "forget");
				intent.putExtra("quhao", "+86");
				intent.putExtra("number", phoneNumStr);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

    @Override
    protected void onDestroy() {
        GlobalApplication.removeActivity(this);
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
