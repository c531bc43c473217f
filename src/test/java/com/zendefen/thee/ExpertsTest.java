/*
 * Drives the expert-consultation screens. It covers keyword search of questions, the expert and
 * consultant lists with paging, an expert profile with follow and like, submitting a question,
 * paying for gifts with points, and reading answers. Data comes from the server's tables and
 * files, which some tests change first. Several tests stop the server to see how a screen behaves
 * when requests fail. row scrolls a list until the wanted row is laid out, and expert opens a
 * profile by id.
 */
package com.zendefen.thee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvozo.net.JellyCache;
import com.zendefen.AppTest;
import com.zendefen.CustomControl.XListView;
import com.zendefen.side.menu.FocusOnActivity;
import com.zendefen.thee.fragment.DoctorFragment;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class ExpertsTest extends AppTest {

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The laid-out row of data row i, waiting for the list to show it. */
	View row(ListView list, int i, int headers) {
		// headers is the count of rows above the data, for example 1 for a list header, or 2 on
		// the profile list.
		int pos = i + headers;
		list.setSelection(pos);
		// The selection is laid out only after setSelection returns, so this waits for the row to
		// come into view.
		until(() -> list.getFirstVisiblePosition() <= pos && list.getLastVisiblePosition() >= pos);
		// Child indices count from the first visible position: pos 12 with first visible 10 gives
		// child 2.
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	Activity expert(String id) {
		// The profile screen receives the expert id as the "ID" extra.
		return Robolectric.buildActivity(ExpertsCaseActivity.class, new Intent().putExtra("ID", id)).setup().get();
	}

	@Test
	public void searchListsTheQuestionsOfEachKeyword() throws Exception {
		signedIn("kaosheng");
		SoSoActivity a = Robolectric.setupActivity(SoSoActivity.class);
		ListView list = (ListView) a.findViewById(R.id.soso_listview);
		// Before any keyword is typed, the list shows five questions.
		until(() -> rows(list).size() == 5);
		((EditText) a.findViewById(R.id.SoSoActivity_edit)).setText("睡不着");
		// Setting the text alone starts the search; no button is pressed.
		until(() -> rows(list).size() == 1);
		assertEquals("离高考还有一个月，晚上总是睡不着怎么办？", text(row(list, 0, 1), R.id.experts_listview_item_title));
		((EditText) a.findViewById(R.id.SoSoActivity_edit)).setText("作息");
		until(() -> rows(list).size() == 1 && text(row(list, 0, 1), R.id.experts_listview_item_title).contains("作息"));
		row(list, 0, 1).performClick();
		// A question the expert has not answered gives a toast instead of opening.
		untilToast("专家没有回复");
	}

	@Test
	public void listsExpertsAndConsultantsPageByPage() throws Exception {
		signedIn("kaosheng");
		// Gives expert 1 its own image path that holds the bytes of head.png, so the check below
		// can match one exact URL in the memory cache.
		ServiceServlet.db.files.put("/experts/1.png", ServiceServlet.db.file("/experts/head.png"));
		ServiceServlet.db.find("experts", "id", "1").put("headImageURL", "/experts/1.png");
		ExpertsDoctorActivity a = Robolectric.setupActivity(ExpertsDoctorActivity.class);
		XListView doctors = (XListView) a.findViewById(R.id.doctor_fragment_listview);
		until(() -> rows(doctors).size() == 10);
		assertEquals("张明华", text(row(doctors, 0, 1), R.id.doctor_fragment_name));
		// The row's drawable must hold the very Bitmap object that the cache stores for that URL.
		until(() -> ((BitmapDrawable) ((ImageView) row(doctors, 0, 1).findViewById(R.id.doctor_fragment_img)).getDrawable())
				.getBitmap() == new JellyCache.LoadImage().getMemoryCache().getBitmapFromCache("http://www.campus-site.example/experts/1.png"));
		assertEquals("赞：100", text(row(doctors, 0, 1), R.id.doctor_fragment_zan));
		// Position size + 1 lies past the header and the ten data rows, which is the footer;
		// tapping it loads one more expert.
		doctors.getAdapter().getView(rows(doctors).size() + 1, null, doctors).performClick();
		until(() -> rows(doctors).size() == 11);
		DoctorFragment first = (DoctorFragment) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.experts_doctor_viewpager + ":0");
		// Calling onLoadMore directly after the last page gives the no-more-data toast.
		first.onLoadMore();
		untilToast("没有数据了");
		a.findViewById(R.id.experts_doctor_radio_two).performClick();
		ListView consultants = (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:"
				+ R.id.experts_doctor_viewpager + ":1").getView().findViewById(R.id.doctor_fragment_listview);
		until(() -> rows(consultants).size() == 2);
		assertEquals("黄静", text(row(consultants, 0, 1), R.id.doctor_fragment_name));
		// Position 2 is data row 1 under the header; the started intent carries that consultant's
		// ID, 13.
		consultants.performItemClick(row(consultants, 1, 1), 2, 0);
		assertEquals("13", started(a).getStringExtra("ID"));
		row(consultants, 0, 1).findViewById(R.id.doctor_fragment_listview_item_textbt).performClick();
		assertEquals("黄静", opened(a, ExpertsDataActivity.class).getIntent().getStringExtra("real_name"));
	}

	@Test
	public void expertProfileFollowsAndLikes() throws Exception {
		signedIn("kaosheng");
		Activity a = expert("1");
		until(() -> "张明华".equals(text(a.getWindow().getDecorView(), R.id.experts_case_name)));
		ListView list = (ListView) a.findViewById(R.id.experts_case_listview);
		until(() -> rows(list).size() == 2);
		assertEquals("一进考场就心跳很快，手心出汗。", text(row(list, 0, 2), R.id.experts_case_listview_item_title));
		View ok = a.findViewById(R.id.experts_case_ok), pass = a.findViewById(R.id.experts_case_pass);
		View like = a.findViewById(R.id.experts_case_praise_no), liked = a.findViewById(R.id.experts_case_praise_yes);
		assertEquals(View.VISIBLE, ok.getVisibility());
		ok.performClick();
		untilToast("关注成功");
		assertEquals(View.GONE, ok.getVisibility());
		like.performClick();
		untilToast("点赞成功");
		assertEquals(View.VISIBLE, liked.getVisibility());
		Activity again = expert("1");
		// The new profile screen shows the followed state, and the like count has gone from 100 to
		// 101 because of the like above.
		until(() -> again.findViewById(R.id.experts_case_pass).getVisibility() == View.VISIBLE);
		assertEquals("已赞:101", text(again.getWindow().getDecorView(), R.id.experts_case_praise_yes));
		// Back on the first screen: unfollowing and unliking bring the original buttons back.
		pass.performClick();
		untilToast("已取消关注");
		assertEquals(View.VISIBLE, ok.getVisibility());
		liked.performClick();
		untilToast("已取消点赞");
		assertEquals(View.VISIBLE, like.getVisibility());
		a.findViewById(R.id.experts_Gifts_ok).performClick();
		// The gifts screen receives the expert id as toUsername.
		assertEquals("1", opened(a, GiftsActivity.class).getIntent().getStringExtra("toUsername"));
	}

	@Test
	public void consultationGoesToTheExpert() throws Exception {
		signedIn("kaosheng");
		Activity a = expert("2");
		ListView list = (ListView) a.findViewById(R.id.experts_case_listview);
		until(() -> rows(list).size() == 1);
		a.findViewById(R.id.experts_case_textbt).performClick();
		ExpertsDataActivity d = opened(a, ExpertsDataActivity.class);
		assertEquals("李慧", text(d.getWindow().getDecorView(), R.id.experts_data_name));
		d.findViewById(R.id.experts_data_textbt).performClick();
		// Submitting with no content is refused.
		untilToast("内容不能为空！");
		((EditText) d.findViewById(R.id.experts_data_editText)).setText("考前总是担心考不好，怎么调整？");
		d.findViewById(R.id.experts_data_textbt).performClick();
		untilToast("提交成功，请等待专家回复");
		// Success finishes the data screen. Once its intent is handed back to the profile as a
		// cancelled result, the list grows to two with the new question on top.
		assertTrue(d.isFinishing());
		shadowOf(a).receiveResult(d.getIntent(), Activity.RESULT_CANCELED, null);
		until(() -> rows(list).size() == 2);
		assertEquals("考前总是担心考不好，怎么调整？", text(row(list, 0, 2), R.id.experts_case_listview_item_title));
		row(list, 0, 2).performClick();
		untilToast("专家没有回复");
		// The submitted question also shows as one row in the FocusOnActivity list.
		ListView mine = (ListView) Robolectric.setupActivity(FocusOnActivity.class)
				.findViewById(R.id.ParticipateAttentionFragment_listview);
		until(() -> rows(mine).size() == 1);
	}

	@Test
	public void giftsCostPoints() throws Exception {
		signedIn("kaosheng").put("score", "30");
		GiftsActivity a = Robolectric.buildActivity(GiftsActivity.class,
				new Intent().putExtra("toUsername", "1")).setup().get();
		until(() -> "积分：30".equals(text(a.getWindow().getDecorView(), R.id.GiftsActivity_Gold)));
		GridView gifts = (GridView) a.findViewById(R.id.GiftsActivity_gridView1);
		until(() -> gifts.getChildCount() == 5);
		assertEquals("抱枕", text(gifts.getChildAt(3), R.id.GiftsActivityAdapter_name));
		// Gift 3 costs more than the 30 points and is refused. Gift 1 succeeds and leaves 10
		// points, so it costs 20.
		gifts.performItemClick(gifts.getChildAt(3), 3, 0);
		untilToast("当前积分不够");
		gifts.performItemClick(gifts.getChildAt(1), 1, 0);
		untilToast("送礼成功");
		assertTrue(a.isFinishing());
		assertEquals("10", ServiceServlet.db.find("users", "username", "kaosheng").getString("score"));
		a.findViewById(R.id.GiftsActivity_getGold).performClick();
		opened(a, IntegralActivity.class);
		// With the server stopped, a new gifts screen refuses the same gift 1 with the
		// not-enough-points toast.
		ServiceServlet.stop();
		GiftsActivity lost = Robolectric.buildActivity(GiftsActivity.class,
				new Intent().putExtra("toUsername", "1")).setup().get();
		GridView unpriced = (GridView) lost.findViewById(R.id.GiftsActivity_gridView1);
		until(() -> unpriced.getChildCount() == 5);
		unpriced.performItemClick(unpriced.getChildAt(1), 1, 0);
		untilToast("当前积分不够");
	}

	@Test
	public void answeredQuestionShowsTheAnswerAndTheExpert() throws Exception {
		signedIn("kaosheng");
		Activity a = expert("1");
		ListView list = (ListView) a.findViewById(R.id.experts_case_listview);
		until(() -> rows(list).size() == 2);
		row(list, 1, 2).performClick();
		AskExamDetailsActivity d = opened(a, AskExamDetailsActivity.class);
		View v = d.getWindow().getDecorView();
		assertEquals("离高考还有一个月，晚上总是睡不着怎么办？", text(v, R.id.tv_ask_exam_details_problem));
		// The asker's name is shown after a fixed label prefix.
		assertEquals("患者：小林", text(v, R.id.tv_ask_exam_details_username));
		assertTrue(text(v, R.id.tv_ask_exam_details_doc_answer_content).startsWith("睡前不要再看书"));
		until(() -> "张明华".equals(text(v, R.id.tv_ask_exam_details_doc_name)));
		assertEquals("考前焦虑、失眠", text(v, R.id.tv_ask_exam_details_doc_level));
	}

	@Test
	public void questionsListOpensAnsweredOnes() throws Exception {
		signedIn("kaosheng");
		ExpertsActivity a = Robolectric.setupActivity(ExpertsActivity.class);
		ListView list = (ListView) a.findViewById(R.id.experts_listview);
		until(() -> rows(list).size() == 3);
		row(list, 0, 1).performClick();
		untilToast("专家没有回复");
		// Row 1 is an answered question and shows its answer text in the list.
		assertEquals("这是正常的紧张反应，考前做几次慢呼吸，告诉自己已经准备好了。",
				text(row(list, 1, 1), R.id.experts_listview_item_text));
		row(list, 1, 1).performClick();
		Intent details = started(a);
		assertEquals(AskExamDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The question text travels in the extra spelled "detial", and the expert id travels in
		// expert_id.
		assertEquals("一进考场就心跳很快，手心出汗。", details.getStringExtra("detial"));
		assertEquals("1", details.getStringExtra("expert_id"));
		a.findViewById(R.id.experts_title_img).performClick();
		opened(a, ExpertsDoctorActivity.class);
		a.findViewById(R.id.experts_textbt).performClick();
		opened(a, SoSoActivity.class);
		ServiceServlet.stop();
		// Down at y 0, moves to 150 and then 300, and up at 300: a 300-pixel drag sent through
		// dispatchTouchEvent.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		TextView header = (TextView) list.getAdapter().getView(0, null, list);
		// The header is open while the refresh fails, then collapses to zero.
		assertTrue(header.getMaxHeight() > 0);
		until(() -> header.getMaxHeight() == 0);
	}

	@Test
	public void aPageThatFailsIsAskedForAgain() throws Exception {
		signedIn("kaosheng");
		for (int i = 0; i < 10; i++) {
			// Copies question 2 ten times with ids 100 to 109. Parsing its string form gives each
			// copy its own object, so the put changes only that copy.
			ServiceServlet.db.table("questions").add(new JSONObject(ServiceServlet.db.find("questions", "question_id", "2")
					.toString()).put("question_id", "" + (100 + i)));
		}
		// Expert 2 then has 11 questions, and search lists 15 in all (5 seeded plus the 10
		// copies).
		nextPageFailsThenLoads((XListView) expert("2").findViewById(R.id.experts_case_listview), 0, 11);
		nextPageFailsThenLoads((XListView) Robolectric.setupActivity(SoSoActivity.class).findViewById(R.id.soso_listview), 0, 15);
	}
}
