/*
 * Tests the target screen. One part sets a college and an exam year through a dialog that checks
 * each field in turn and stores the choice on the server. The other adds, edits and deletes a
 * subject, with its score difference and completion percentage. After a restart, the screen shows
 * how many users share the college. The last step checks the error shown when the server is gone.
 */
package com.zendefen.thee;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zendefen.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import server.ServiceServlet;
import xyk.com.R;

public class TargetsTest extends AppTest {

	/**
	 * Sets the text of an edit field inside the given dialog.
	 */
	static void fill(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	@Test
	public void setCollegeAndYear() throws Exception {
		signedIn("13800000001");
		// Another user already targets the same college, which is why the count read after the
		// restart is "2".
		ServiceServlet.db.table("targets").add(new JSONObject().put("username", "13800000002")
				.put("college", "清华大学").put("gk_year", "2027"));
		ActivityController<TheeMuBiaoActivity> c = Robolectric.buildActivity(TheeMuBiaoActivity.class).setup();
		TheeMuBiaoActivity a = c.get();
		a.findViewById(R.id.TheeMuBiaoActivity_xG).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		Spinner years = d.findViewById(R.id.TheeMuBiaoDialog_spinner1);
		int y = Calendar.getInstance().get(Calendar.YEAR);
		// The spinner starts with a prompt row and then offers this year and the next two, e.g. y,
		// y+1 and y+2.
		assertEquals(Arrays.asList("请选择年份", "" + y, "" + (y + 1), "" + (y + 2)), Arrays.asList(
				years.getAdapter().getItem(0), years.getAdapter().getItem(1), years.getAdapter().getItem(2), years.getAdapter().getItem(3)));
		d.findViewById(R.id.TheeMuBiaoDialog_save).performClick();
		// Saving with the prompt row still selected is refused before the college is checked.
		untilToast("时间不能为空");
		years.setSelection(2);
		until(() -> years.getSelectedItemPosition() == 2);
		// The selection listener is called directly with position 2, so the dialog records that
		// year; position 2 is y+1, the value checked on the server.
		years.getOnItemSelectedListener().onItemSelected(years, null, 2, 2);
		d.findViewById(R.id.TheeMuBiaoDialog_save).performClick();
		untilToast("学校不能为空");
		fill(d, R.id.TheeMuBiaoDialog_edittext, "清华大学");
		d.findViewById(R.id.TheeMuBiaoDialog_save).performClick();
		untilToast("设置成功");
		assertEquals("清华大学", ((TextView) a.findViewById(R.id.TheeMuBiaoActivity_where)).getText().toString());
		assertEquals("" + (y + 1), ServiceServlet.db.find("targets", "username", "13800000001").getString("gk_year"));
		// Stopping and restarting runs the screen's restart and start again, which refreshes the
		// count of users who share the college.
		c.stop().restart().start();
		until(() -> "2".equals(((TextView) a.findViewById(R.id.TheeMuBiaoActivity_shul)).getText().toString()));
	}

	@Test
	public void addEditAndDeleteSubjects() throws Exception {
		signedIn("13800000001");
		TheeMuBiaoActivity a = Robolectric.setupActivity(TheeMuBiaoActivity.class);
		ListView table = a.findViewById(R.id.TheeMuBiaoActivity_ListView);
		int name = R.id.theemubiao_activity_gridviewadpter_itmes_name;
		a.findViewById(R.id.TheeMuBiaoActivity_zjkm).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		fill(d, R.id.AddSubjectDiaLog_edittext, "数学");
		fill(d, R.id.AddSubjectDiaLog_edittext1, "140");
		d.findViewById(R.id.AddSubjectDiaLog_save).performClick();
		// Saving with the third field empty is refused.
		untilToast("数据不完整");
		fill(d, R.id.AddSubjectDiaLog_edittext2, "120");
		d.findViewById(R.id.AddSubjectDiaLog_save).performClick();
		untilToast("添加成功");
		// Rows are a header, one row per subject, and a total row.
		until(() -> rows(table, name).equals(Arrays.asList("科目", "数学", "总分")));
		// Difference is score minus target: 120 - 140 = -20.
		assertEquals("-20", rows(table, R.id.theemubiao_activity_gridviewadpter_itmes_next).get(1));
		// 120 / 140 = 0.857, shown as "85%", so the fraction is cut off, not rounded.
		assertEquals("85%", ((TextView) a.findViewById(R.id.TheeMuBiaoActivity_shul1)).getText().toString());

		// getView(1) builds a fresh row for the subject at position 1; a long press on it opens
		// the edit dialog.
		table.getAdapter().getView(1, null, table).findViewById(R.id.mubiao_layout).performLongClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		fill(edit, R.id.AddSubjectDiaLog_edittext, "数学");
		fill(edit, R.id.AddSubjectDiaLog_edittext1, "140");
		fill(edit, R.id.AddSubjectDiaLog_edittext2, "145");
		edit.findViewById(R.id.AddSubjectDiaLog_save).performClick();
		untilToast("修改成功");
		// Once the score is 145, the difference is 145 - 140 = 5.
		until(() -> "5".equals(rows(table, R.id.theemubiao_activity_gridviewadpter_itmes_next).get(1)));

		table.getAdapter().getView(1, null, table).findViewById(R.id.delete_view).performClick();
		untilToast("删除成功");
		until(() -> rows(table, name).equals(Arrays.asList("科目", "总分")));

		// With the server stopped, adding a subject shows the failure toast.
		ServiceServlet.stop();
		a.findViewById(R.id.TheeMuBiaoActivity_zjkm).performClick();
		Dialog lost = ShadowDialog.getLatestDialog();
		fill(lost, R.id.AddSubjectDiaLog_edittext, "语文");
		fill(lost, R.id.AddSubjectDiaLog_edittext1, "130");
		fill(lost, R.id.AddSubjectDiaLog_edittext2, "110");
		lost.findViewById(R.id.AddSubjectDiaLog_save).performClick();
		untilToast("添加失败，请重新提交！");
	}

}
