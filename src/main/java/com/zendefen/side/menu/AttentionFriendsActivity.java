/*
 * Shows two swipeable pages, friends first and attention second, with a pair of radio buttons
 * acting as tabs. The radio group and the ViewPager drive each other: checking a button moves the
 * pager, and a page change checks the matching button. Both paths recolor the two indicator views,
 * so the active tab's bar uses title_bar_bg and the other uses focuscolor1. The back label closes
 * the activity.
 */
package com.zendefen.side.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zendefen.side.menu.fragment.AttentionFragment;
import com.zendefen.side.menu.fragment.FriendsFragment;
import com.zendefen.thee.adapter.DoctorFragmentPagerAdapter;

import xyk.com.R;

public class AttentionFriendsActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener{
	private TextView back;
	private RadioGroup radiogroup;
	private RadioButton radio_one, radio_two;
	private View view_one, view_two;
	private ViewPager viewpager;
	private DoctorFragmentPagerAdapter adapter;
	private Fragment[] frag;
	private Resources res;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_friends);
		// res is cached before init so that both listeners can fetch colors from it.
		res=getResources();
		init();
	}
	public void init() {
		viewpager = (ViewPager)findViewById(R.id.attention_friends_viewpager);
		radiogroup = (RadioGroup)findViewById(R.id.attention_friends_radiogroup);
		radio_one = (RadioButton)findViewById(R.id.attention_friends_radio_one);
		radio_two = (RadioButton)findViewById(R.id.attention_friends_radio_two);
		back = (TextView)findViewById(R.id.attention_friends_back);
		view_one = findViewById(R.id.attention_friends_view_one);
		view_two = findViewById(R.id.attention_friends_view_two);
		
		// The array order fixes the page indices: 0 is FriendsFragment and 1 is AttentionFragment,
		// matching radio_one and radio_two.
		frag = new Fragment[]{new FriendsFragment(),new AttentionFragment()};
		adapter = new DoctorFragmentPagerAdapter(getSupportFragmentManager(), frag);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		back.setOnClickListener(this);
		radiogroup.setOnCheckedChangeListener(this);
		viewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than the two buttons fall through with no change to page or colors.
		switch (checkedId) {
		case R.id.attention_friends_radio_one:
			viewpager.setCurrentItem(0);
			view_one.setBackgroundColor(res.getColor(R.color.title_bar_bg));
			view_two.setBackgroundColor(res.getColor(R.color.focuscolor1));
			break;
		case R.id.attention_friends_radio_two:
			viewpager.setCurrentItem(1);
			view_one.setBackgroundColor(res.getColor(R.color.focuscolor1));
			view_two.setBackgroundColor(res.getColor(R.color.title_bar_bg));
			break;
		}
	}
	public class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {

			// Any page other than 0 is treated as the second tab; with two fragments, that can
			// only be page 1.
			if (arg0 == 0) {
				// Checking a button that was not yet checked fires onCheckedChanged, which sets
				// the same page and colors again. Setting the page that is already current leaves
				// the pager where it is.
				radio_one.setChecked(true);
				view_one.setBackgroundColor(res.getColor(R.color.title_bar_bg));
				view_two.setBackgroundColor(res.getColor(R.color.focuscolor1));
			} else {
				radio_two.setChecked(true);
				view_one.setBackgroundColor(res.getColor(R.color.focuscolor1));
				view_two.setBackgroundColor(res.getColor(R.color.title_bar_bg));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener in this class.
		switch (v.getId()) {
		case R.id.attention_friends_back:
			finish();
			break;
		default:
			break;
		}
	}
}
