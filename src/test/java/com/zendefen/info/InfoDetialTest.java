/*
 * Opens the article detail screen from a built intent carrying a title, a date, HTML content, a
 * top image path and an id, then checks the text, the pictures and collecting. A collect is
 * recorded in the server's info_collects table.
 */
package com.zendefen.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.info.activity.InfoDetialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ServiceServlet;
import xyk.com.R;

public class InfoDetialTest extends AppTest {

	private InfoDetialActivity open(String id) {
		// The default content has one paragraph and one inline picture served by the test server.
		return open(id, "<p>保持良好的作息。</p><img src=\"/info/article1.png\"/>");
	}

	private InfoDetialActivity open(String id, String content) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoDetialActivity.class)
				.putExtra("title", "考前焦虑怎么办").putExtra("created_date", "2026-05-20 09:30:00")
				.putExtra("content", content)
				.putExtra("img_url", "/info/article2.png").putExtra("id", id);
		// The activity is built with this intent because setupActivity would start it without
		// these extras.
		return Robolectric.buildActivity(InfoDetialActivity.class, intent).setup().get();
	}

	@Test
	public void readAndCollectAnArticle() throws Exception {
		signedIn("13800000001");
		InfoDetialActivity a = open("8");
		TextView shou = a.findViewById(R.id.info_list_detial_shou);
		ImageView img = a.findViewById(R.id.info_img);
		// the top picture (90 wide) replaces the placeholder (96 wide)
		until(() -> shou.getVisibility() == View.VISIBLE
				&& ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 90);
		assertEquals("考前焦虑怎么办", ((TextView) a.findViewById(R.id.info_title)).getText().toString());
		// Only the date part of created_date is shown, so the time is dropped.
		assertEquals("2026-05-20", ((TextView) a.findViewById(R.id.created_date)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.info_content)).getText().toString().contains("保持良好的作息"));
		assertEquals("收藏", shou.getText().toString());

		shou.performClick();
		untilToast("收藏成功");
		assertEquals("取消收藏", shou.getText().toString());
		// Exactly one row for info id 8 shows that the collect reached the server once.
		assertEquals(1, ServiceServlet.db.all("info_collects", "info_id", "8").size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureThatIsNoImage() throws Exception {
		signedIn("13800000001");
		// the sound file decodes to no picture; the article's other picture still comes, screen wide
		InfoDetialActivity a = open("8", "<p>作息</p><img src=\"/music/1001.wav\"/><img src=\"/info/article1.png\"/>");
		// The first ImageSpan belongs to the sound file that decodes to no picture, so index 1 is
		// the PNG, whose bounds must be as wide as the display.
		TextView content = a.findViewById(R.id.info_content);
		until(() -> ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[1]
				.getDrawable().getBounds().width() == a.getWindowManager().getDefaultDisplay().getWidth());
	}

}
