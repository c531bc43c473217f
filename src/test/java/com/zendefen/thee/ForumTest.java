/*
 * Drives the exam-help forum. It covers browsing and paging topics, posting with up to three
 * gallery photos and viewing them large, and reading and replying in a topic. It also covers
 * another user's profile with follow, the parents' and seniors' forums, and recovery after a
 * failed page load or a failed photo upload. topic seeds topics, gallery fills the Gallery
 * provider with temp copies of one picture, and pickPhotos walks the help screen's picture flow
 * into it. A forum starts the help screen for a result, so tests pass that result back themselves.
 */
package com.zendefen.thee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.addimg.ImageBigActivity;
import com.zendefen.addimg.ImageGridActivity;
import com.zendefen.side.menu.PublishBlessingActivity;
import com.zendefen.thee.common.DataInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ServiceServlet;
import xyk.com.R;

public class ForumTest extends AppTest {

	/**
	 * Adds a topic with an empty title and zero clicks. The day of createTime is the id length mod
	 * 9 plus 1, so one-digit ids fall on day 2 and two-digit ids on day 3 (for "12": 2 % 9 + 1 =
	 * 3).
	 */
	static JSONObject topic(String id, String user, String type, String content, String imgs) throws Exception {
		JSONObject t = new JSONObject().put("topicId", id).put("username", user).put("title", "")
				.put("content", content).put("topicType", type).put("img_url", imgs).put("mobile", "Android")
				.put("createTime", "2020-05-0" + (id.length() % 9 + 1) + " 08:00:00").put("clickCount", "0");
		ServiceServlet.db.table("topics").add(t);
		return t;
	}

	static View row(ListView list, int i) {
		// Adds the header count so that i counts from the first data row; this builds a fresh view
		// rather than reading a laid-out child.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	@Test
	public void browseExamForum() throws Exception {
		signedIn("13800000001");
		account("13800000002", "secret1").put("nickname", "小林");
		for (int i = 1; i <= 12; i++) {
			topic("" + i, "13800000002", "1", "问题" + i, "");
		}
		topic("99", "13800000002", "3", "家长的话", "");
		ServiceServlet.db.table("replies").add(new JSONObject().put("replyId", "50").put("topicId", "12")
				.put("username", "13800000001").put("content", "加油").put("createTime", "2020-05-02 10:00:00"));
		TheeOmActivity a = Robolectric.setupActivity(TheeOmActivity.class);
		ListView list = a.findViewById(R.id.TheeOmActivity_listview);
		// The first page shows ten of the twelve type-1 topics; the type-3 topic does not appear
		// in this forum.
		until(() -> rows(list, R.id.theeom_activity_listview_itmes_title).size() == 10);
		assertEquals("问题12", rows(list, R.id.theeom_activity_listview_itmes_title).get(0));
		assertEquals("小林", rows(list, R.id.theeom_activity_listview_itmes_where).get(0));
		// The count column of topic 12 shows its one seeded reply.
		assertEquals("1", rows(list, R.id.theeom_activity_listview_itmes_sL).get(0));
		more(list).performClick();
		until(() -> rows(list, R.id.theeom_activity_listview_itmes_title).size() == 12);
		assertEquals("问题1", rows(list, R.id.theeom_activity_listview_itmes_title).get(11));
		// After the last page, the footer is no longer clickable.
		assertFalse(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).isClickable());

		// A topic added after loading appears only after a pull-to-refresh, which resets the list
		// to ten rows with the new topic first.
		topic("13", "13800000002", "1", "问题13", "");
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		until(() -> rows(list, R.id.theeom_activity_listview_itmes_title).size() == 10
				&& "问题13".equals(rows(list, R.id.theeom_activity_listview_itmes_title).get(0)));
		// Data row 1 is now topic 12, because topic 13 sits above it.
		row(list, 1).findViewById(R.id.TheeOmActivityListViewAdapter_lin).performClick();
		Intent open = started(a);
		assertEquals(TheeOmDActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("12", open.getStringExtra("topicId"));
		assertEquals("高考互助", open.getStringExtra("titles"));
		assertEquals("", rows(list, R.id.theeom_activity_listview_itmes_sL).get(1));
	}

	/** The device's gallery holds n copies of one picture; gives its bytes. */
	static byte[] gallery(int n) throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/aaaaa.png"));
		// Gallery.paths must be filled before the provider is set up under the "media" authority.
		Gallery.paths = new String[n];
		for (int i = 0; i < n; i++) {
			File f = File.createTempFile("photo", ".png");
			Files.write(f.toPath(), png);
			Gallery.paths[i] = f.getPath();
		}
		Robolectric.setupContentProvider(Gallery.class, "media");
		return png;
	}

	/** Taps the help screen's add cell, chooses the gallery and taps its first n pictures; gives the gallery screen. */
	ImageGridActivity pickPhotos(TheeHelpActivity help, int n) {
		GridView picks = help.findViewById(R.id.HelpActivity_gridview);
		// Position 0 of the picks grid is the add cell.
		picks.getAdapter().getView(0, null, picks).findViewById(R.id.thee_help_gridview_add_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.SelectPictureDiaLog_button2).performClick();
		ImageGridActivity gallery = opened(help, ImageGridActivity.class);
		GridView grid = gallery.findViewById(R.id.image_grid_gridview);
		for (int i = 0; i < n; i++) {
			// Taps cells 0 to n-1 by position with no view.
			grid.performItemClick(null, i, i);
		}
		return gallery;
	}

	@Test
	public void postWithPhotosAndViewThemLarge() throws Exception {
		signedIn("13800000001");
		DataInfo.width = 720;
		byte[] png = gallery(4);
		TheeOmActivity a = Robolectric.setupActivity(TheeOmActivity.class);
		a.findViewById(R.id.TheeOmActivity_help).performClick();
		Intent helpIntent = started(a);
		TheeHelpActivity help = opened(a, TheeHelpActivity.class);
		help.findViewById(R.id.HelpActivity_published).performClick();
		untilToast("内容不能为空或不能超过255个字符");

		GridView picks = help.findViewById(R.id.HelpActivity_gridview);
		ImageGridActivity gallery = pickPhotos(help, 4);
		// The fourth pick is refused because at most three pictures may be chosen.
		untilToast("最多选择3张图片");
		gallery.findViewById(R.id.image_grid_done).performClick();
		assertTrue(gallery.isFinishing());
		// After done, the picks grid holds three cells for the three chosen pictures.
		assertEquals(4, picks.getAdapter().getCount() + 1);

		((EditText) help.findViewById(R.id.HelpActivity_editText1)).setText("数学最后一题怎么做？");
		help.findViewById(R.id.HelpActivity_published).performClick();
		until(help::isFinishing);
		// The help screen has finished, so its result intent is handed back to the forum, which
		// then shows the success toast and the new topic.
		shadowOf(a).receiveResult(helpIntent, Activity.RESULT_OK, shadowOf(help).getResultIntent());
		untilToast("发布成功");
		ListView list = a.findViewById(R.id.TheeOmActivity_listview);
		until(() -> rows(list, R.id.theeom_activity_listview_itmes_title).size() == 1);
		JSONObject t = ServiceServlet.db.find("topics", "content", "数学最后一题怎么做？");
		// img_url holds the three upload paths joined by ';', and the third path's bytes equal the
		// picked picture.
		String[] paths = t.getString("img_url").split(";");
		assertEquals(3, paths.length);
		assertArrayEquals(png, ServiceServlet.db.files.get(paths[2]));
		GridView photos = row(list, 0).findViewById(R.id.theeom_activity_listview_itmes_gridview);
		// Waits until the third photo cell of the first row has a drawable.
		until(() -> ((ImageView) photos.getAdapter().getView(2, null, photos)).getDrawable() != null);

		photos.performItemClick(null, 1, 1);
		ImageBigActivity big = opened(a, ImageBigActivity.class);
		// Tapping photo 1 opens the large viewer on page 1.
		assertEquals(1, ((ViewPager) big.findViewById(R.id.image_big_pager)).getCurrentItem());
	}

	@Test
	public void readAndReply() throws Exception {
		signedIn("13800000001");
		account("13800000002", "secret1").put("nickname", "小林");
		topic("7", "13800000002", "1", "怎么背单词", "/upload/1.jpg");
		ServiceServlet.db.table("replies").add(new JSONObject().put("replyId", "50").put("topicId", "7")
				.put("username", "13800000002").put("content", "每天五十个").put("createTime", "2020-05-01 09:00:00"));
		// The detail screen gets the topic's fields as extras, and its title comes from "titles".
		Intent in = new Intent().putExtra("topicId", "7").putExtra("nickname", "小林").putExtra("content", "怎么背单词")
				.putExtra("createTime", "2020-05-01 08:00").putExtra("titles", "高考互助").putExtra("img_url", "/upload/1.jpg");
		TheeOmDActivity a = Robolectric.buildActivity(TheeOmDActivity.class, in).setup().get();
		assertEquals("高考互助", ((TextView) a.findViewById(R.id.TheeOmDActivity_setTitle)).getText().toString());
		ListView list = a.findViewById(R.id.TheeOmDActivity_listview);
		until(() -> rows(list, R.id.theeomd_activity_listview_adapter_itmes_details).size() == 1);
		a.findViewById(R.id.TheeOmDActivity_published).performClick();
		// An empty reply is refused.
		untilToast("发表信息信息不能为空");
		EditText box = a.findViewById(R.id.TheeOmDActivity_editText1);
		box.setText("用词根记");
		a.findViewById(R.id.TheeOmDActivity_published).performClick();
		until(() -> rows(list, R.id.theeomd_activity_listview_adapter_itmes_details).size() == 2);
		assertEquals("用词根记", rows(list, R.id.theeomd_activity_listview_adapter_itmes_details).get(1));
		// After sending, the reply is added last and the box is cleared.
		assertEquals("", box.getText().toString());

		row(list, 0).findViewById(R.id.theeomd_activity_listview_adapter_itmes_head).performClick();
		// Tapping the first row's head starts the author's profile with the account passed as
		// "name".
		assertEquals("13800000002", started(a).getStringExtra("name"));
	}

	@Test
	public void anotherUsersProfile() throws Exception {
		signedIn("13800000001");
		account("13800000002", "secret1").put("nickname", "小林").put("score", "35");
		PersonalCentersActivity a = Robolectric.buildActivity(PersonalCentersActivity.class,
				new Intent().putExtra("name", "13800000002")).setup().get();
		TextView gz = a.findViewById(R.id.PersonalCentersActivity_gz);
		until(() -> "积分：35".equals(((TextView) a.findViewById(R.id.PersonalCentersActivity_fen)).getText().toString()));
		assertEquals("小林", ((TextView) a.findViewById(R.id.PersonalCentersActivity_name)).getText().toString());
		assertEquals("+关注", gz.getText().toString());
		gz.performClick();
		until(() -> "取消关注".equals(gz.getText().toString()));
		// Following adds a follows row; unfollowing removes it, which leaves the table empty.
		assertNotNull(ServiceServlet.db.find("follows", "followee", "13800000002"));
		gz.performClick();
		until(() -> "+关注".equals(gz.getText().toString()));
		assertEquals(0, ServiceServlet.db.table("follows").size());
		a.findViewById(R.id.PersonalCentersActivity_sx).performClick();
		// The message button starts a screen with the other account in the "username" extra.
		assertEquals("13800000002", shadowOf(a).getNextStartedActivity().getStringExtra("username"));
		a.findViewById(R.id.PersonalCentersActivity_zf).performClick();
		assertEquals(PublishBlessingActivity.class.getName(), started(a).getComponent().getClassName());

		PersonalCentersActivity own = Robolectric.buildActivity(PersonalCentersActivity.class,
				new Intent().putExtra("name", "13800000001")).setup().get();
		// On one's own profile, the follow and message radio group is hidden.
		assertEquals(View.GONE, own.findViewById(R.id.PersonalCentersActivity_radioGroup1).getVisibility());
	}

	@Test
	public void parentsAndSeniorsForums() throws Exception {
		signedIn("13800000001");
		topic("1", "13800000001", "3", "孩子压力大", "");
		topic("2", "13800000001", "2", "学长好", "");
		TheeOmFMActivity fm = Robolectric.setupActivity(TheeOmFMActivity.class);
		ListView fmList = fm.findViewById(R.id.TheeOmActivity_listview_fm);
		until(() -> rows(fmList, R.id.theeom_activity_listview_itmes_title).size() == 1);
		fm.findViewById(R.id.TheeOmActivity_help_fm).performClick();
		Intent helpIntent = started(fm);
		TheeHelpActivity help = opened(fm, TheeHelpActivity.class);
		((EditText) help.findViewById(R.id.HelpActivity_editText1)).setText("怎么陪考");
		help.findViewById(R.id.HelpActivity_published).performClick();
		shadowOf(fm).receiveResult(helpIntent, Activity.RESULT_OK, shadowOf(help).getResultIntent());
		until(() -> rows(fmList, R.id.theeom_activity_listview_itmes_title).size() == 2);
		assertEquals("怎么陪考", rows(fmList, R.id.theeom_activity_listview_itmes_title).get(0));
		// A post made from the parents' forum is stored with topicType 3.
		assertEquals("3", ServiceServlet.db.find("topics", "content", "怎么陪考").getString("topicType"));

		SeniorHelpActivity s = Robolectric.setupActivity(SeniorHelpActivity.class);
		ListView sList = s.findViewById(R.id.SeniorHelpActivity_listView1);
		until(() -> rows(sList, R.id.SeniorHelpActivityAdapter_title).size() == 1);
		row(sList, 0).findViewById(R.id.TheeOmActivityListViewAdapter_lin).performClick();
		// Topics opened from the seniors' forum carry that forum's title.
		assertEquals("师兄师姐帮帮忙", shadowOf(s).getNextStartedActivity().getStringExtra("titles"));
		s.findViewById(R.id.SeniorHelpActivity_textView1).performClick();
		Intent ask = started(s);
		TheeHelpActivity help2 = opened(s, TheeHelpActivity.class);
		((EditText) help2.findViewById(R.id.HelpActivity_editText1)).setText("志愿怎么填");
		help2.findViewById(R.id.HelpActivity_published).performClick();
		shadowOf(s).receiveResult(ask, Activity.RESULT_OK, shadowOf(help2).getResultIntent());
		until(() -> rows(sList, R.id.SeniorHelpActivityAdapter_title).size() == 2);
		assertEquals("志愿怎么填", rows(sList, R.id.SeniorHelpActivityAdapter_title).get(0));
	}

	@Test
	public void aPageThatFailsToLoadIsAskedForAgain() throws Exception {
		signedIn("13800000001");
		for (int i = 1; i <= 12; i++) {
			topic("" + i, "13800000001", "1", "问题" + i, "");
		}
		TheeOmActivity a = Robolectric.setupActivity(TheeOmActivity.class);
		ListView list = a.findViewById(R.id.TheeOmActivity_listview);
		nextPageFailsThenLoads(list, R.id.theeom_activity_listview_itmes_title, 12);
		// With all twelve loaded, the oldest topic is last.
		assertEquals("问题1", rows(list, R.id.theeom_activity_listview_itmes_title).get(11));
	}

	@Test
	public void aFailedUploadEndsAndPublishingAgainGoesOn() throws Exception {
		signedIn("13800000001");
		DataInfo.width = 720;
		byte[] png = gallery(3);
		TheeHelpActivity help = Robolectric.setupActivity(TheeHelpActivity.class);
		GridView picks = help.findViewById(R.id.HelpActivity_gridview);
		pickPhotos(help, 3).findViewById(R.id.image_grid_done).performClick();
		// Deleting the third picked file before publishing makes its upload fail.
		Files.delete(Paths.get(Gallery.paths[2]));
		((EditText) help.findViewById(R.id.HelpActivity_editText1)).setText("物理实验题");
		help.findViewById(R.id.HelpActivity_published).performClick();
		View cell = picks.getAdapter().getView(0, null, picks);
		// While uploading, the first picture cell shows its progress bar.
		assertEquals(View.VISIBLE, cell.findViewById(R.id.thee_help_gridview_progressBar).getVisibility());
		untilToast("上传失败，请重新发布！");
		// Passing cell back as the convert view rebinds that same view; its progress bar is hidden
		// after the failure and the screen stays open.
		assertEquals(View.GONE, picks.getAdapter().getView(0, cell, picks).findViewById(R.id.thee_help_gridview_progressBar).getVisibility());
		assertFalse(help.isFinishing());

		// Restoring the file lets the next publish finish, and the "pathname" result holds three
		// ids separated by ';'.
		Files.write(Paths.get(Gallery.paths[2]), png);
		help.findViewById(R.id.HelpActivity_published).performClick();
		until(help::isFinishing);
		String[] ids = shadowOf(help).getResultIntent().getStringExtra("pathname").split(";");
		assertEquals(3, ids.length);
		assertArrayEquals(png, ServiceServlet.db.files.get(ids[2]));
	}

}
