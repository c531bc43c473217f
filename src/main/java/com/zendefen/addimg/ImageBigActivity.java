/*
 * Shows the images named in the contentArray extra in a ViewPager, one placeholder ImageView per
 * entry, starting at the position extra. Tapping any image closes the screen. Every URL is queued
 * on a JellyCache loader, and when the batch ends the done Handler copies each cached bitmap into
 * its page.
 */
package com.zendefen.addimg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvozo.net.JellyCache;

import xyk.com.R;

/**
 * 大图浏览：contentArray 中的图片左右滑动，从 position 开始，点击图片返回。
 */
public class ImageBigActivity extends Activity {

	private String[] contentArray;
	private ImageView[] views;
	private JellyCache.LoadImage loader = new JellyCache.LoadImage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_big);
		contentArray = getIntent().getStringArrayExtra("contentArray");
		views = new ImageView[contentArray.length];
		for (int i = 0; i < views.length; i++) {
			views[i] = new ImageView(this);
			views[i].setImageResource(R.drawable.aaaaa);
			views[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			// The loader is given a separate ImageView, so the visible page is filled only by
			// done, which reads the shared cache using the same url(i).
			loader.addTask(url(i), new ImageView(this), false);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.image_big_pager);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return views.length;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				// Each page reuses its prebuilt view, so destroyItem must remove it before
				// instantiateItem can add it again.
				container.addView(views[position]);
				return views[position];
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		loader.doTask(done);
	}

	private String url(int i) {
		// The same string is the cache key in both addTask and done, so the two must build it
		// identically.
		return "http://www.school.example" + contentArray[i];
	}

	private Handler done = new Handler() {
		public void handleMessage(Message msg) {
			for (int i = 0; i < views.length; i++) {
				Bitmap b = loader.getMemoryCache().getBitmapFromCache(url(i));
				if (b != null) {
					views[i].setImageBitmap(b);
				}
			}
		}
	};
}
