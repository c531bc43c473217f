/*
 * Lets a signed-in user enter a new phone number to bind, shown next to the current one from
 * Constants.userName. A tap on either next-step control validates the number as an 11-digit mobile
 * number. It then makes a random 4-digit code, stores it in private preferences and sends it by
 * SMS through QxtSMSAsyncTask. It then hands the number to FillVerificationCodeActivity and closes
 * this screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.sms.QxtSMSAsyncTask;
import com.zendefen.register.activity.FillVerificationCodeActivity;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyk.com.R;

public class AlterBindPhoneFillNumberActivity extends Activity {

	private EditText txtPhoneNumber;
	private Button btnNextStep;

	private LinearLayout llBack;
	private LinearLayout llNextStep;
	private TextView txtBindedPhone;

	/**
	 * Holds the number read at the latest next-step tap, so it is read again on every click.
	 */
	private String phoneNumStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	private void initView() {
		setContentView(R.layout.alter_bind_phone_fill_phonenum);
		llBack = (LinearLayout) this.findViewById(R.id.llFillVCBack);
		llNextStep = (LinearLayout) this
				.findViewById(R.id.llFillBindNumNextStep);
		txtPhoneNumber = (EditText) this.findViewById(R.id.txtPhoneNumber);
		btnNextStep = (Button) this.findViewById(R.id.btnFillNumNextStep);
		txtBindedPhone = (TextView) this.findViewById(R.id.txtBindedPhone);
		// Fills the label with Constants.userName as it stands when the screen is built; later
		// changes to that value are not reflected.
		txtBindedPhone.setText(Constants.userName);
	}

	private void addEventListener() {
		llBack.setOnClickListener(new BackButtonEventListener(this));
		// The layout row and the button get separate NextStepListener instances, so tapping either
		// one runs the same flow.
		llNextStep.setOnClickListener(new NextStepListener());
		btnNextStep.setOnClickListener(new NextStepListener());
	}

	/**
	 * Returns true only for a valid number; on empty or invalid input it clears the field,
	 * refocuses it and shows a toast, so callers need no error handling of their own.
	 */
	private boolean checkPhoneNumber(String number) {
		boolean result = false;
		if ("".equals(number)) {
			txtPhoneNumber.setText("");
			txtPhoneNumber.requestFocus();
			Toast.makeText(this, "号码为空", Toast.LENGTH_SHORT).show();
		} else {
			// Requires exactly 11 digits, starting with 1 and then a digit from 3 to 9, for
			// example 13812345678; 12812345678 or a 10-digit string fails.
			Pattern pattern = Pattern.compile("^[1][3-9][0-9]{9}$");
			Matcher matcher = pattern.matcher(number);
			if (matcher.matches()) {
				result = true;
			} else {
				txtPhoneNumber.setText("");
				txtPhoneNumber.requestFocus();
				Toast.makeText(this, "号码不合法，请确认。", Toast.LENGTH_SHORT).show();
			}
		}
		return result;

	}

	class NextStepListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			phoneNumStr = txtPhoneNumber.getText().toString();

			if (checkPhoneNumber(phoneNumStr)) {
				// 四位验证码 1000-9999
				SecureRandom random = new SecureRandom();
				// nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999, which is
				// always four digits.
				int codeNum = random.nextInt(9000) + 1000;
				SharedPreferences sp = getSharedPreferences("code_sms",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// commit writes synchronously, so the code is saved under code_sms/regist_code
				// before the SMS is queued and the next screen opens.
				editor.putString("regist_code", String.valueOf(codeNum))
						.commit();
				QxtSMSAsyncTask.send(phoneNumStr, "您的验证码是：" + codeNum
						+ "。如需帮助请联系客服。");
				Intent intent = new Intent(AlterBindPhoneFillNumberActivity.this,FillVerificationCodeActivity.class);
				// The extras give the next screen the flow tag "bind", the +86 prefix and the
				// entered number.
				intent.putExtra("tag", "bind");
				intent.putExtra("quhao", "+86");
				intent.putExtra("number", phoneNumStr);
				startActivity(intent);
				// Finishing removes this form from the back stack, so Back from the code screen
				// skips it.
				finish();
			}
		}

	}

    @Override
    protected void onDestroy() {
        GlobalApplication.removeActivity(this);
        // Swaps in the view_null layout so the form's views are detached before the base teardown
        // runs.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
