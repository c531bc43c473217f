/*
 * Tests changing the bound phone from the settings screen. An empty or malformed number is
 * refused, and a valid one opens the code screen. A resend sends a second SMS, and entering the
 * latest code updates the user's stored mobile number.
 */
package com.zendefen.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.register.activity.FillVerificationCodeActivity;
import com.zendefen.system.activity.ApplicationSetup;
import com.zendefen.user.activity.AlterBindPhoneFillNumberActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.SmsGateway;
import xyk.com.R;

public class BindPhoneTest extends AppTest {

	@Test
	public void changeBoundPhone() throws Exception {
		SmsGateway.start();
		// The user object is kept because its mobile field is checked at the end, after the server
		// has changed it.
		JSONObject user = signedIn("13700000001");
		ApplicationSetup setup = Robolectric.setupActivity(ApplicationSetup.class);
		setup.findViewById(R.id.llAlterBind).performClick();
		AlterBindPhoneFillNumberActivity a = opened(setup, AlterBindPhoneFillNumberActivity.class);
		assertEquals("13700000001", ((TextView) a.findViewById(R.id.txtBindedPhone)).getText().toString());
		EditText phone = a.findViewById(R.id.txtPhoneNumber);
		a.findViewById(R.id.btnFillNumNextStep).performClick();
		untilToast("号码为空");
		// a number with a comma is refused, a 19 number taken; a resent code comes by SMS too
		phone.setText("1,700000002");
		a.findViewById(R.id.btnFillNumNextStep).performClick();
		untilToast("号码不合法，请确认。");
		phone.setText("19700000002");
		a.findViewById(R.id.btnFillNumNextStep).performClick();
		FillVerificationCodeActivity verify = opened(a, FillVerificationCodeActivity.class);
		// The first code is taken before the resend, so the gateway must then have sent exactly
		// two messages.
		sms("19700000002");
		verify.findViewById(R.id.btnResend).performClick();
		until(() -> SmsGateway.sent.size() == 2);
		((EditText) verify.findViewById(R.id.txtVerificationCode)).setText(sms("19700000002"));
		verify.findViewById(R.id.btnFillVCNextStep).performClick();
		// The toast confirms the bound phone was changed.
		untilToast("绑定手机修改成功");
		assertEquals("19700000002", user.getString("mobile"));
	}

}
