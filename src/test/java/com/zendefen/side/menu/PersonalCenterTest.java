/*
 * Tests the signed-in user's personal-center screen: its header name, points and sign-in label,
 * and a list of labelled field rows. The fields a and list are set by open, which each test calls
 * before reading views; text, row and edit read through them. The tests cover stored and counted
 * data, editing and saving, replacing the head picture from the gallery, once-a-day sign-in, and a
 * reused row view that must write only to the field it currently shows.
 */
package com.zendefen.side.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvozo.net.JellyCache;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class PersonalCenterTest extends SideTest {

	private PersonalCenterActivity a;
	private ListView list;

	/**
	 * Opens a fresh screen and waits until the name, the invitation-code row and the sign-in label
	 * are all filled. They arrive separately, and a row 3 of just "邀请码|" means the code has not
	 * come in yet.
	 */
	private PersonalCenterActivity open() {
		a = Robolectric.setupActivity(PersonalCenterActivity.class);
		list = (ListView) a.findViewById(R.id.PersonalCenterActivity_listview);
		until(() -> !text(R.id.PersonalCenterActivity_name).isEmpty() && !row(3).equals("邀请码|")
				&& !text(R.id.Sign).isEmpty());
		return a;
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String row(int i) {
		return rows(list).get(i);
	}

	@Test
	public void showsMyDataPointsSignStateAndInvitationCode() throws Exception {
		signedIn("me").put("nickname", "小明").put("score", "20").put("school", "一中")
				.put("inviteCode", "100200");
		ServiceServlet.db.table("topics").add(new JSONObject().put("topicId", "1").put("username", "me"));
		ServiceServlet.db.table("topics").add(new JSONObject().put("topicId", "2").put("username", "other"));
		ServiceServlet.db.table("replies").add(new JSONObject().put("topicId", "2").put("username", "me"));
		open();
		assertEquals("小明", text(R.id.PersonalCenterActivity_name));
		assertEquals("积分：20", text(R.id.PersonalCenterActivity_fen));
		assertEquals("点击签到", text(R.id.Sign));
		assertEquals("昵称|小明|", row(0));
		assertEquals("手机号|me|", row(2));
		assertEquals("邀请码|100200|", row(3));
		assertEquals("学校|一中|", row(6));
		// Only topics whose username is me are counted, so one of the two seeded topics; the reply
		// count is likewise 1.
		assertEquals("主题数|1|", row(9));
		assertEquals("回复数|1|", row(10));
		assertEquals("用户角色|普通用户|", row(11));
	}

	@Test
	public void editedDataIsSavedAndShown() throws Exception {
		signedIn("me").put("nickname", "小明");
		open();
		a.findViewById(R.id.PersonalCenterActivity_Modify).performClick();
		assertEquals("保存", text(R.id.PersonalCenterActivity_Modify));
		EditText nickname = edit(0);
		nickname.setText("一二三四五六七八");
		// The nickname entry keeps at most seven characters, so the eight-character input is cut
		// to its first seven.
		assertEquals("一二三四五六七", nickname.getText().toString());
		edit(6).setText("二中");
		a.findViewById(R.id.PersonalCenterActivity_Modify).performClick();
		// Saving is complete once the header name shows the shortened nickname.
		until(() -> text(R.id.PersonalCenterActivity_name).equals("一二三四五六七"));
		assertEquals("编辑", text(R.id.PersonalCenterActivity_Modify));
		assertEquals("学校|二中|", row(6));
		assertEquals("二中", ServiceServlet.db.find("users", "username", "me").getString("school"));
	}

	private EditText edit(int i) {
		// Measures and lays out the list over a 4000-pixel-tall area so that child views exist
		// down to index 6; getChildAt returns only attached children.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return (EditText) list.getChildAt(i).findViewById(R.id.PersonalCenterActivityListViewAdpter_editText1);
	}

	@Test
	public void pickedHeadPictureBecomesMyHeadPicture() throws Exception {
		JSONObject me = signedIn("me");
		open();
		ImageView portrait = (ImageView) a.findViewById(R.id.PersonalCenterActivity_image);
		portrait.performClick();
		// Outside edit mode, tapping the portrait opens no dialog.
		assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
		a.findViewById(R.id.PersonalCenterActivity_Modify).performClick();
		portrait.performClick();
		pickFromGallery(a);
		untilToast("修改成功");
		// The upload is stored under an /upload/ path, and that path is written into the user's
		// headImg.
		until(() -> me.optString("headImg").startsWith("/upload/"));
		String url = "http://www.campus-site.example" + me.getString("headImg");
		// the portrait may still show the old picture while the new one is already cached
		until(() -> {
			Bitmap cached = new JellyCache.LoadImage().getMemoryCache().getBitmapFromCache(url);
			return cached != null && portrait.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) portrait.getDrawable()).getBitmap() == cached;
		});
		assertNotNull(ServiceServlet.db.file(me.getString("headImg")));
		// a pick the gallery has no row for uploads nothing
		portrait.performClick();
		pickFromEmptyGallery(a);
		until(() -> true);
		// A pick the gallery has no row for leaves headImg unchanged, so the URL built from it
		// still matches.
		assertEquals(url, "http://www.campus-site.example" + me.getString("headImg"));
	}

	@Test
	public void signingInTwiceTheSameDayCountsOnce() throws Exception {
		JSONObject me = signedIn("me");
		open();
		TextView sign = (TextView) a.findViewById(R.id.Sign);
		sign.performClick();
		until(() -> sign.getText().toString().equals("已签到"));
		assertFalse(sign.isEnabled());
		sign.performClick();
		untilToast("今天已经签到过了");
		// The user starts with no score set. The first sign-in yields 5 and the second is refused,
		// so the score stays 5.
		assertEquals("5", me.getString("score"));
		// A new screen reads the state again, so the signed-in label and the points outlast the
		// first screen.
		open();
		assertEquals("已签到", text(R.id.Sign));
		assertEquals("积分：5", text(R.id.PersonalCenterActivity_fen));
	}

	@Test
	public void aRecycledRowWritesOnlyItsOwnValue() throws Exception {
		JSONObject me = signedIn("me").put("nickname", "小明").put("school", "一中");
		open();
		a.findViewById(R.id.PersonalCenterActivity_Modify).performClick();
		// A view first built for row 0 is rebound to row 6 (school) before typing, so the text
		// must go to school rather than nickname.
		View row = list.getAdapter().getView(0, null, list);
		EditText edit = (EditText) row.findViewById(R.id.PersonalCenterActivityListViewAdpter_editText1);
		list.getAdapter().getView(6, row, list);
		edit.setText("第一中学附属中学");
		assertEquals("第一中学附属中学", edit.getText().toString());
		// Rebound to row 1, which has no editable entry, the same view hides its EditText.
		list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, edit.getVisibility());
		a.findViewById(R.id.PersonalCenterActivity_Modify).performClick();
		// Saving writes the typed text to school only; nickname keeps its old value.
		until(() -> me.optString("school").equals("第一中学附属中学"));
		assertEquals("小明", me.getString("nickname"));
	}

}
