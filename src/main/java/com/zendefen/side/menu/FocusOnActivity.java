/*
 * Shows followed friends and followed experts as two pages of a ViewPager, friends at index 0 and
 * experts at index 1, with a radio bar and two indicator strips mirroring the current page. The
 * activity listens to its own radio group and pager. A checked button moves the pager, and a
 * selected page checks the button at the same child position. Both paths colour the active strip
 * title_bar_bg and the other focuscolor1.
 */
package com.zendefen.side.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zendefen.side.menu.fragment.MessagesExpertsFragment;
import com.zendefen.side.menu.fragment.MessagesFriendFragment;

import xyk.com.R;

/**
 * 关注（专家，朋友）
 */
public class FocusOnActivity extends FragmentActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	// 创建关注朋友，专家关注，fragment数组
	private Fragment[] fragments = { new MessagesFriendFragment(),
			new MessagesExpertsFragment() };
	private TextView back;
	/**
	 * Serves the fragments array built with the activity, so each new activity instance brings new
	 * fragment objects.
	 */
	private ViewPagerAdapter adapter;
	private View view1, view2;
	private Resources resources;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_on);
		back = (TextView) findViewById(R.id.FocusOnActivity_back);
		view1 = findViewById(R.id.FocusOnActivity_view1);
		view2 = findViewById(R.id.FocusOnActivity_view2);
		radioGroup = (RadioGroup) findViewById(R.id.FocusOnActivity_radioGroup1);
		viewPager = (ViewPager) findViewById(R.id.FocusOnActivity_ViewPager);

		init();
	}

	public void init() {
		// resources is set before the listeners are registered, since the handlers read their
		// colours from it.
		resources = getResources();
		adapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		back.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.FocusOnActivity_back:
			finish();
			break;
		}

	}

	/**
	 * 内部类 继承fragmentPagerAdapter设置 fragment
	 * 
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Returns the array element itself; arg0 stays within 0 and 1 because getCount reports
			// the array length of 2.
			return fragments[arg0];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup,
	 *      int)
	 * @param group
	 * @param checkedId
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the two radio ids are handled; any other checked id changes nothing.
		switch (checkedId) {
		case R.id.FocusOnActivity_radio0:
			viewPager.setCurrentItem(0);
			view1.setBackgroundColor(resources
					.getColor(R.color.title_bar_bg));
			view2.setBackgroundColor(resources
					.getColor(R.color.focuscolor1));
			break;
		case R.id.FocusOnActivity_radio1:
			viewPager.setCurrentItem(1);
			view1.setBackgroundColor(resources
					.getColor(R.color.focuscolor1));
			view2.setBackgroundColor(resources
					.getColor(R.color.title_bar_bg));
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int,
	 *      float, int)
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 * @param arg0
	 */
	@Override
	public void onPageSelected(int arg0) {
		// The radio group's children must be RadioButtons in page order, since the page index
		// doubles as the child index; another child type at that position would fail the cast.
		RadioButton bt = (RadioButton) radioGroup.getChildAt(arg0);
		// Checking the button fires onCheckedChanged, which asks for the page already shown and
		// repaints the same colours.
		bt.setChecked(true);
		// Any index other than 0 paints the second strip as active.
		if (arg0 == 0) {
			view1.setBackgroundColor(resources
					.getColor(R.color.title_bar_bg));
			view2.setBackgroundColor(resources
					.getColor(R.color.focuscolor1));
		} else {
			view1.setBackgroundColor(resources
					.getColor(R.color.focuscolor1));
			view2.setBackgroundColor(resources
					.getColor(R.color.title_bar_bg));
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 * @param arg0
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
