/*
 * Tests the questionnaire screen end to end: page counter, answering options, moving between
 * pages, refusing to submit while a question is unanswered, and the result screen with its score,
 * band text and rating. They also cover listing questionnaires in the knowledge tab, opening one
 * with its type id, and loading the next page after a failed one. The sa field holds the
 * questionnaire under test, and choose reads it.
 */
package com.zendefen.thee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.thee.CustomControl.SetViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServiceServlet;
import xyk.com.R;

public class SelfTestsTest extends AppTest {

	/**
	 * The questionnaire screen being driven; choose reads it, so it must be set before choose is
	 * called.
	 */
	private SAActivity sa;

	/**
	 * Returns the view itself, so callers can click it or read its text later.
	 */
	private TextView text(android.app.Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	/**
	 * Returns the text at once, for reading list rows.
	 */
	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Picks option i of the question on the current page. */
	private void choose(int i) {
		ViewGroup pager = (ViewGroup) sa.findViewById(R.id.SAActivity_viewpager);
		// The current item index gives the question's prefix, e.g. index 0 gives "1.". The pager
		// can hold neighbouring pages as children too, so the page is found by its title rather
		// than by child position.
		String number = (((SetViewPager) pager).getCurrentItem() + 1) + ".";
		until(() -> pager.getChildCount() > 0);
		for (int p = 0; p < pager.getChildCount(); p++) {
			View page = pager.getChildAt(p);
			if (((TextView) page.findViewById(R.id.sa_published_textView1)).getText().toString().startsWith(number)) {
				ListView options = (ListView) page.findViewById(R.id.sa_published_listView1);
				// Waits until the options list has at least i+1 rows, so that option i exists.
				until(() -> options.getChildCount() > i);
				options.getChildAt(i).findViewById(R.id.SaaListViewAdapter_linearlayout).performClick();
				return;
			}
		}
		// Reached when no child page's title starts with the current number.
		throw new AssertionError("no page " + number);
	}

	@Test
	public void takesAQuestionnaireAndShowsItsBand() throws Exception {
		signedIn("kaosheng");
		sa = Robolectric.buildActivity(SAActivity.class, new Intent().putExtra("Name", "考试焦虑自评量表")
				.putExtra("type_id", "1")).setup().get();
		// "1/4" shows four questions were loaded.
		until(() -> "1/4".equals(text(sa, R.id.SAActivity_where).getText().toString()));
		TextView next = text(sa, R.id.SAActivity_next);
		// Questions 1, 2 and 4 get answers and question 3 is skipped, so the submit below is
		// refused and names question 3.
		choose(1);
		next.performClick();
		choose(2);
		next.performClick();
		next.performClick();
		assertEquals("4/4", text(sa, R.id.SAActivity_where).getText().toString());
		// On the last page, the next button's label becomes the submit label.
		assertEquals("提交", next.getText().toString());
		choose(3);
		next.performClick();
		untilToast("你第3题还没有做");
		// The previous button goes back one page, to question 3.
		text(sa, R.id.SAActivity_shang).performClick();
		assertEquals("3/4", text(sa, R.id.SAActivity_where).getText().toString());
		choose(0);
		next.performClick();
		// The first click moves from 3/4 to the last page; the second submits all four answers.
		next.performClick();
		MeasurementActivity m = opened(sa, MeasurementActivity.class);
		// The score 13 selects the band text and a rating of 3 below.
		until(() -> "13".equals(text(m, R.id.MeasurementActivity_Results).getText().toString()));
		assertEquals("你有轻度焦虑，适当放松，多和家人朋友交流。", text(m, R.id.MeasurementActivity_text1).getText().toString());
		assertEquals(3, ((RatingBar) m.findViewById(R.id.MeasurementActivity_ratingBar1)).getRating(), 0);
		// a second questionnaire starts with no answers
		sa = Robolectric.buildActivity(SAActivity.class, new Intent().putExtra("type_id", "2")).setup().get();
		until(() -> "1/3".equals(text(sa, R.id.SAActivity_where).getText().toString()));
		for (int i = 0; i < 3; i++) {
			text(sa, R.id.SAActivity_next).performClick();
		}
		untilToast("你第1题还没有做");
		// no questions came: next does nothing
		ServiceServlet.stop();
		sa = Robolectric.buildActivity(SAActivity.class, new Intent().putExtra("type_id", "1")).setup().get();
		text(sa, R.id.SAActivity_next).performClick();
		// With the server stopped no questions arrive, and next opens no screen.
		assertNull(started(sa));
	}

	@Test
	public void listsQuestionnairesAndOpensOne() throws Exception {
		signedIn("kaosheng");
		KnowledgeActivity k = tab(R.id.tab_rb_2, KnowledgeActivity.class);
		ListView list = (ListView) k.findViewById(R.id.KnowledgeActivity_listviewa);
		// Waits for a third row, because row 2 is checked and clicked.
		until(() -> list.getChildCount() > 2);
		assertEquals("睡眠质量自评量表", text(list.getChildAt(2), R.id.KnowledgeAdapter_name));
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent i = started(k);
		assertEquals("睡眠质量自评量表", i.getStringExtra("Name"));
		// The clicked row's type id reaches the opened questionnaire as "2".
		assertEquals("2", opened(k, SAActivity.class).getIntent().getStringExtra("type_id"));
	}

	@Test
	public void listsTheNextPageOfQuestionnairesAfterAFailedOne() throws Exception {
		signedIn("kaosheng");
		// Adds types 3 to 12, so loading needs more than one page; the list is expected to reach
		// 12 rows.
		for (int i = 3; i <= 12; i++) {
			ServiceServlet.db.table("test_types").add(new JSONObject().put("type_id", "" + i)
					.put("type_name", "量表" + i).put("created_date", "2014-05-03 10:00:00"));
		}
		ListView list = (ListView) Robolectric.setupActivity(KnowledgeActivity.class).findViewById(R.id.KnowledgeActivity_listviewa);
		nextPageFailsThenLoads(list, R.id.KnowledgeAdapter_name, 12);
		// Once all rows load, the row at index 10 is the one named for type 11.
		assertEquals("量表11", rows(list, R.id.KnowledgeAdapter_name).get(10));
	}
}
