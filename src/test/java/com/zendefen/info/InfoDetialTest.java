package com.zendefen.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendefen.AppTest;
import com.zendefen.info.activity.InfoDetialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ServiceServlet;
import xyk.com.R;

public class InfoDetialTest extends AppTest {

	private InfoDetialActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoDetialActivity.class)
				.putExtra("title", "考前焦虑怎么办").putExtra("created_date", "2026-05-20 09:30:00")
				.putExtra("content", "<p>保持良好的作息。</p><img src=\"/info/article1.png\"/>")
				.putExtra("img_url", "/info/article2.png").putExtra("id", id);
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
		assertEquals("2026-05-20", ((TextView) a.findViewById(R.id.created_date)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.info_content)).getText().toString().contains("保持良好的作息"));
		assertEquals("收藏", shou.getText().toString());

		shou.performClick();
		untilToast("收藏成功");
		assertEquals("取消收藏", shou.getText().toString());
		assertEquals(1, ServiceServlet.db.all("info_collects", "info_id", "8").size());
	}

}
