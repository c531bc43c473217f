/*
 * Updates three header labels as a four-page pager changes pages. The left, center and right
 * labels show the previous, current and next page names in a ring of four.
 */
package com.zendefen.page.listener;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import xyk.com.R;

/**
 * The three labels come in through the constructor, and onPageSelected is the only callback that
 * changes them.
 */
public class ViewPageOnPageChangeListener implements ViewPager.OnPageChangeListener {
	private TextView left;
	private TextView center;
	private TextView right;
	
	public ViewPageOnPageChangeListener(TextView left, TextView center,
			TextView right) {
		super();
		this.left = left;
		this.center = center;
		this.right = right;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// Cyclic order is download, category, player, collect. For example, page 0 shows download,
		// category, player: the left label wraps around to page 3. Any index outside 0..3 leaves
		// all three labels unchanged.
		switch (pageIndex) {
		case 0:
			left.setText(R.string.mydownload);
			center.setText(R.string.music_category);
			right.setText(R.string.music_player);
			break;
		case 1:
			left.setText(R.string.music_category);
			center.setText(R.string.music_player);
			right.setText(R.string.mycollect);
			break;
		case 2:
			left.setText(R.string.music_player);
			center.setText(R.string.mycollect);
			right.setText(R.string.mydownload);
			break;
		case 3:
			left.setText(R.string.mycollect);
			center.setText(R.string.mydownload);
			right.setText(R.string.music_category);
			break;
		}
		
		
	}

}
