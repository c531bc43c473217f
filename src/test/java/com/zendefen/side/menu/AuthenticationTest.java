/*
 * Tests the identity-check screen: a photo is picked, uploaded, and a review request is filed on
 * the server. After that, a new screen shows the review state and disables the upload control.
 * Also checks that a gallery pick that finds no row leaves no picture, so the next tap opens a new
 * dialog.
 */
package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServiceServlet;
import xyk.com.R;

public class AuthenticationTest extends SideTest {

	@Test
	public void submittedPhotoIsUnderReview() throws Exception {
		signedIn("me");
		AuthenticationActivity a = Robolectric.setupActivity(AuthenticationActivity.class);
		TextView state = (TextView) a.findViewById(R.id.ts);
		TextView upload = (TextView) a.findViewById(R.id.AuthenticationActivity_Upload);
		until(() -> state.getText().toString().equals("您还未提交认证请求！"));
		upload.performClick();
		pickFromGallery(a);
		// Once a photo is picked, the control reads as an upload button, and a second click sends
		// it.
		assertEquals("上传", upload.getText().toString());
		upload.performClick();
		// the request for review follows the upload at once: its toast may already stand over this one
		until(() -> ShadowToast.showedToast("上传成功"));
		assertEquals("已上传", upload.getText().toString());
		until(() -> ServiceServlet.db.find("auths", "username", "me") != null);
		untilToast("认证请求已提交,请等待审核");
		JSONObject auth = ServiceServlet.db.find("auths", "username", "me");
		// The stored request must point to a file the server keeps.
		assertNotNull(ServiceServlet.db.file(auth.getString("img_url")));

		AuthenticationActivity again = Robolectric.setupActivity(AuthenticationActivity.class);
		TextView state2 = (TextView) again.findViewById(R.id.ts);
		until(() -> state2.getText().toString().equals("身份认证正在审核"));
		assertFalse(again.findViewById(R.id.AuthenticationActivity_Upload).isEnabled());
	}

	@Test
	public void aPickTheGalleryHasNoRowForLeavesNoPicture() throws Exception {
		signedIn("me");
		AuthenticationActivity a = Robolectric.setupActivity(AuthenticationActivity.class);
		TextView upload = (TextView) a.findViewById(R.id.AuthenticationActivity_Upload);
		upload.performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		pickFromEmptyGallery(a);
		upload.performClick();
		// With no picture, clicking upload again opens a new dialog instead of uploading.
		assertNotSame(first, ShadowDialog.getLatestDialog());
	}

}
