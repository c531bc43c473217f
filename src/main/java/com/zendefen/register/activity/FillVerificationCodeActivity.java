/*
 * Checks the SMS code the user types against the one stored under "regist_code" in the "code_sms"
 * preferences. The screen that opens it must store and send that code first. A 120-second
 * countdown runs on a Timer thread and posts the remaining seconds to residueTimeRefreshHandler,
 * which updates the buttons on the main thread and reveals the resend button at zero. The "tag"
 * extra selects the flow. "forget" opens ForgetPasswordSetNew, and "register" opens
 * SetNikeNameAndPassWordActivity. "bind" sends a mobile update through UserinfoUpdateService,
 * whose listener reports back through handler.
 */
package com.zendefen.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.sms.QxtSMSAsyncTask;
import com.zendefen.user.activity.ForgetPasswordSetNew;
import com.zendefen.user.listener.ServiceUserInfoUpdateSyncListener;
import com.zendefen.user.service.UserinfoUpdateService;
import com.zendefen.user.service.UserinfoUpdateServiceImpl;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyk.com.R;

public class FillVerificationCodeActivity extends Activity {
	private LinearLayout llFillVCNextStep;
	private Button btnNextStep;
	private LinearLayout llFillVCBack;
	private EditText editVerificationCode;
	private TextView txtQuhao;
	private TextView txtTelPhone;
	private Button btnResidueTime;
	private Button btnResend;
	private String verificationCodeStr;
	/**
	 * Stored as the tag of llFillVCNextStep: CANNOTNEXT when the screen opens, CANNEXT when
	 * handler fills in the code.
	 */
	private static final int CANNEXT = 0;
	private static final int CANNOTNEXT = 1;
	/**
	 * Matches exactly four digits that are not part of a longer run. In "code 1234." it finds
	 * "1234", while "12345" gives no match because of the lookbehind and lookahead.
	 */
	private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
	
	// 计时变量
	private Timer timer;
	/**
	 * Seconds left on the countdown. residueTimeRefresh resets it to 120, and the timer thread
	 * decrements it.
	 */
	int jishi = 120;
	private String number;
	private IntentFilter filter;

	// 判断从那个界面进入
	private String tag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// The countdown starts at once because the previous screen has already sent a code.
		residueTimeRefresh();
		getVerificationCode();
		addEvenListener();
		GlobalApplication.addActivity(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		setContentView(R.layout.fill_verification_code);
		Intent intent = getIntent();
		// The tag, area code and number all come from the launching screen's extras.
		tag = intent.getStringExtra("tag");
		String quhao = intent.getStringExtra("quhao");
		number = intent.getStringExtra("number");
		
		editVerificationCode = (EditText) this.findViewById(R.id.txtVerificationCode);
		editVerificationCode.setEnabled(true);
		txtQuhao = (TextView) this.findViewById(R.id.txtQuhao);
		txtQuhao.setText(quhao);
		txtTelPhone = (TextView) this.findViewById(R.id.txtTelPhone);
		txtTelPhone.setText(number);
		btnResidueTime = (Button) this.findViewById(R.id.btnResidueTime);
		btnResend = (Button) this.findViewById(R.id.btnResend);
		btnNextStep = (Button) this.findViewById(R.id.btnFillVCNextStep);
		llFillVCNextStep = (LinearLayout) this.findViewById(R.id.llFillVCNextStep);
		llFillVCNextStep.setTag(CANNOTNEXT);
		llFillVCBack = (LinearLayout) this.findViewById(R.id.llFillVCBack);
	}

	/**
	 * 事件监听
	 */
	private void addEvenListener() {
		llFillVCNextStep.setOnClickListener(new NextStepListener());
		btnNextStep.setOnClickListener(new NextStepListener());
		BackButtonEventListener backButton = new BackButtonEventListener(this);
		llFillVCBack.setOnClickListener(backButton);
		btnResend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				/**
				 * 生成4位随机数
				 */
				int codeNum = new SecureRandom().nextInt(9000) + 1000;
				// A resend overwrites the stored code, so only the newest code passes the check in
				// NextStepListener.
				SharedPreferences sp = getSharedPreferences("code_sms", Activity.MODE_PRIVATE);
				SharedPreferences.Editor e = sp.edit();
				e.putString("regist_code", String.valueOf(codeNum)).commit();
				// The SMS text depends on the tag. With any other tag no SMS is sent, but the new
				// code is still stored and the countdown restarts.
				if ("forget".equals(tag)) {
					QxtSMSAsyncTask.send(number,"减压宝验证码【"+codeNum+"】，仅用于重置密码，请勿告知他人！客服电话4000-000-000。");
				}else if ("register".equals(tag)) {
					QxtSMSAsyncTask.send(number,"欢迎注册高考减压宝，您的手机验证码为：【"+codeNum+"】，请妥善保管。客服电话4000-000-000。");
				}else if ("bind".equals(tag)) {
					QxtSMSAsyncTask.send(number,"您的验证码是："+codeNum+"。如需帮助请联系客服。");
				}

				// The countdown's zero step cancels the previous timer before the resend button
				// appears, and this line starts a fresh one.
				residueTimeRefresh();
				btnResend.setVisibility(View.INVISIBLE);
				btnResidueTime.setVisibility(View.VISIBLE);
			}
		});
		editVerificationCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the code hides the countdown label and shows the next-step button.
				btnResidueTime.setVisibility(View.INVISIBLE);
				btnNextStep.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 时间变化监听
	 */
	public void residueTimeRefresh() {
		jishi = 120;
		timer = new Timer();
		// No initial delay and a 1000 ms period: 120 is posted at once, then 119 and so on, and 0
		// arrives after about 120 seconds.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The post-decrement sends the current value and then lowers it. The Handler moves
				// the UI update off the timer thread.
				residueTimeRefreshHandler.sendEmptyMessage(jishi--);
			}
		}, 0, 1000);
	}

	/**
	 * 实时刷新倒计时，倒计时到0时显示重新发送按钮
	 */
	private Handler residueTimeRefreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// At zero the timer is cancelled, so no negative counts are posted.
			if (msg.what == 0) {
				btnResend.setVisibility(View.VISIBLE);
				btnResidueTime.setVisibility(View.INVISIBLE);
				timer.cancel();
			} else {
				btnResidueTime.setText("短信已发送（" + msg.what + "s）");
			}
		}
	};
	/**
	 * requestUpdateUserInfo hands this handler to ServiceUserInfoUpdateSyncListener. what 1 shows
	 * the bind-success toast and closes the screen, and what -1 fills in verificationCodeStr and
	 * enables the next step.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				editVerificationCode.setText(verificationCodeStr);
				editVerificationCode.setEnabled(true);
				btnNextStep.setVisibility(View.VISIBLE);
				btnResend.setVisibility(View.INVISIBLE);
				btnResidueTime.setVisibility(View.INVISIBLE);
				btnNextStep.setEnabled(true);
				llFillVCNextStep.setTag(CANNEXT);
				// 修改电话
			} else if (msg.what == 1) {
				Toast.makeText(FillVerificationCodeActivity.this,"绑定手机修改成功",Toast.LENGTH_LONG ).show();
				finish();
			}
		}
	};

	private void getVerificationCode() {

	}

	/**
	 * 从短信中解析出验证码
	 * 
	 * @param patternContent 短信内容
	 * @return 4位验证码，未找到时为null
	 */
	private String patternCode(String patternContent) {
		if (TextUtils.isEmpty(patternContent)) {
			return null;
		}
		Pattern p = Pattern.compile(patternCoder);
		Matcher matcher = p.matcher(patternContent);
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}

	/**
	 * 下一步
	 */
	class NextStepListener implements View.OnClickListener {

		public void onClick(View v) {
			Log.i("TAG",tag);
			// Reads the code stored by the previous screen or by the last resend.
			SharedPreferences sp = getSharedPreferences("code_sms", Activity.MODE_PRIVATE);
			String registCodeStr = sp.getString("regist_code",
					"");
			String userVccode = editVerificationCode.getText().toString();
			// Blank or whitespace-only input is rejected before any comparison.
			if ("".equals(userVccode.trim())) {
				Toast.makeText(FillVerificationCodeActivity.this, "请等待验证码", Toast.LENGTH_SHORT).show();
			} else if (userVccode.equals(registCodeStr)) {
				// After a match the stored code is replaced, so a repeated click with the same
				// input fails until a new code is stored.
				sp.edit().putString("regist_code", "-111").commit();
				if ("forget".equals(tag)) {
					Intent intent = new Intent(FillVerificationCodeActivity.this, ForgetPasswordSetNew.class);
					intent.putExtra("number", number); 
					FillVerificationCodeActivity.this.startActivity(intent);
				} else if ("bind".equals(tag)){
					requestUpdateUserInfo();
				} else if("register".equals(tag)) {
					Intent intent = new Intent(FillVerificationCodeActivity.this, SetNikeNameAndPassWordActivity.class);
					intent.putExtra("number", number);
					FillVerificationCodeActivity.this.startActivity(intent);
				}
			} else {
				// On a mismatch the next-step button is hidden again. The TextWatcher shows it
				// once the user edits the field.
				btnResidueTime.setVisibility(View.VISIBLE);
				btnNextStep.setVisibility(View.INVISIBLE);
				Toast.makeText(FillVerificationCodeActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
				editVerificationCode.requestFocus();
			}
		}
	}

	/**
	 * 绑定手机：更新用户信息中的手机号
	 */
	private void requestUpdateUserInfo(){
		// Sends auth_id and username from Constants together with the verified number as the new
		// mobile. The result reaches handler through the listener.
		UserinfoUpdateService userUpdateService = new UserinfoUpdateServiceImpl(this);
		ServiceUserInfoUpdateSyncListener listener =new ServiceUserInfoUpdateSyncListener(handler);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("auth_id", Constants.AUTH_ID);
		map.put("username", Constants.userName);
		map.put("mobile", number);
		Log.i("Number", number);
		userUpdateService.updateUserinfo(map, listener);
	}
	@Override
	public void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Pending messages are dropped and handler is cleared. The timer is cancelled so its task
		// stops posting to residueTimeRefreshHandler after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		setContentView(R.layout.view_null);
		if (null != timer) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
