/*
 * Checks that the About screen shows the server's text and that an expired session redirects to
 * LoginActivity. It also checks that feedback is validated, sent and stored in the server's
 * feedbacks table. Each test signs in with its own number.
 */
package com.zendefen.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.about.activity.AboutActivity;
import com.zendefen.common.Constants;
import com.zendefen.feedback.activity.FeedbackActivity;
import com.zendefen.login.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class AboutFeedbackTest extends AppTest {

	@Test
	public void aboutShowsTheServersText() throws Exception {
		signedIn("13800000005");
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		TextView text = (TextView) about.findViewById(R.id.txtCompanyIntroduce);
		until(() -> text.getText().toString().contains("高考加油"));
		// The server's text is HTML, and no "<p>" tag may remain once it is displayed.
		assertTrue(!text.getText().toString().contains("<p>"));
	}

	@Test
	public void aboutWithAnExpiredSessionLogsInAgain() throws Exception {
		signedIn("13800000006");
		// Overwriting the id the signed-in user received leaves the server with an unknown
		// session.
		Constants.AUTH_ID = "expired";
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		until(() -> started(about) != null);
		assertEquals(LoginActivity.class.getName(), started(about).getComponent().getClassName());
	}

	@Test
	public void feedbackIsCheckedAndKept() throws Exception {
		signedIn("13800000007");
		FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
		// The account field is prefilled with the signed-in user's number.
		assertEquals("13800000007", ((EditText) feedback.findViewById(R.id.txtUserAccount)).getText().toString());
		feedback.findViewById(R.id.uploadFeedback).performClick();
		untilToast("反馈内容不能为空");
		((EditText) feedback.findViewById(R.id.txtFeedContent)).setText("希望多一些音乐");
		feedback.findViewById(R.id.uploadFeedback).performClick();
		untilToast("感谢您的反馈");
		// A successful submit closes the screen.
		assertTrue(feedback.isFinishing());
		JSONObject kept = ServiceServlet.db.find("feedbacks", "username", "13800000007");
		assertEquals("希望多一些音乐", kept.getString("suggestion"));
	}

}
