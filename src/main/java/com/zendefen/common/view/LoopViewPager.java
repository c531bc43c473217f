/*
 * Makes a ViewPager wrap around by wrapping the real adapter in one that reports ROUNDS copies of
 * its pages, and maps each position back with modulo. Paging starts in the middle copy so the user
 * can scroll far either way. The current item, setCurrentItem and the page listener all work in
 * real indexes.
 */
package com.zendefen.common.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首尾相连的ViewPager：页码0..n-1循环，向左滑过第一页就是最后一页
 */
public class LoopViewPager extends ViewPager {
	private static final int ROUNDS = 100;
	private PagerAdapter real;

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		real = adapter;
		super.setAdapter(new PagerAdapter() {
			// 每一页目前由哪个虚拟位置显示，避免销毁已被新位置使用的页面
			private int[] owner = new int[real.getCount()];

			@Override
			public int getCount() {
				// 3 real pages become 300 virtual ones.
				return real.getCount() * ROUNDS;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				owner[position % owner.length] = position;
				return real.instantiateItem(container, position % owner.length);
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				// With 3 real pages, virtual positions 4 and 7 both show page 1; once 7 has taken
				// the page, destroying 4 is skipped so the view that 7 shows survives.
				if (owner[position % owner.length] == position) {
					real.destroyItem(container, position % owner.length, object);
				}
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return real.isViewFromObject(view, object);
			}

			@Override
			public void finishUpdate(View container) {
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {
			}
		});
		// Starts in the middle: 3 pages give 150, which is real page 0 because 150 is a multiple
		// of 3.
		super.setCurrentItem(real.getCount() * ROUNDS / 2, false);
	}

	@Override
	public void setCurrentItem(int item) {
		int n = real.getCount();
		int cur = super.getCurrentItem();
		// Stays in the current round: with 3 pages at virtual 152, item 0 moves to 150.
		super.setCurrentItem(cur - cur % n + item);
	}

	@Override
	public int getCurrentItem() {
		return super.getCurrentItem() % real.getCount();
	}

	@Override
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageSelected(int position) {
				listener.onPageSelected(position % real.getCount());
			}

			public void onPageScrolled(int position, float offset, int offsetPixels) {
				listener.onPageScrolled(position % real.getCount(), offset, offsetPixels);
			}

			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}
}
