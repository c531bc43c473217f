/*
 * Shows two pages, a TopicFragment and a ConversationFragment, in a ViewPager under two radio
 * tabs, each with its own underline view. Tapping a tab moves the pager and recolours the
 * underlines. Swiping calls onPageSelected, which checks the matching tab and recolours them the
 * same way, so both paths end in the same state. The selected tab's underline uses title_bar_bg
 * and the other uses focuscolor1.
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

import com.zendefen.side.menu.adapter.TopicRecordsFragmentAdapter;
import com.zendefen.side.menu.fragment.ConversationFragment;
import com.zendefen.side.menu.fragment.TopicFragment;

import xyk.com.R;

/**
 * 帖子记录
 */
public class TopicRecordsActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private RadioButton radio_one, radio_two;
	private RadioGroup radiogroup;
	private TextView back;
	private ViewPager viewpager;
	private TopicRecordsFragmentAdapter adapter;
	/**
	 * The array order decides the tab mapping: index 0 pairs with radio_one and index 1 with
	 * radio_two.
	 */
	private Fragment[] frag;
	private Resources res;
	private View view_one,view_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_records);
		// Cached before init so both listeners can read colours from it.
		res = getResources();
		init();
	}

	public void init() {
		viewpager = (ViewPager) findViewById(R.id.topic_records_viewpager);
		radiogroup = (RadioGroup) findViewById(R.id.topic_records_radiogroup);
		radio_one = (RadioButton) findViewById(R.id.topic_records_radio_one);
		radio_two = (RadioButton) findViewById(R.id.topic_records_radio_two);
		back = (TextView) findViewById(R.id.topic_records_back);
		view_one = findViewById(R.id.topic_records_view_one);
		view_two = findViewById(R.id.topic_records_view_two);

		frag = new Fragment[] { new TopicFragment(),
				new ConversationFragment() };
		adapter = new TopicRecordsFragmentAdapter(getSupportFragmentManager(),
				frag);
		viewpager.setAdapter(adapter);
		// Starts on page 0; no underline colours are set here, so they stay as the layout gives
		// them until the first tab change or swipe.
		viewpager.setCurrentItem(0);
		
		
		back.setOnClickListener(this);
		// Both listeners are attached after setCurrentItem(0), so that initial call triggers
		// neither of them.
		radiogroup.setOnCheckedChangeListener(this);
		viewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids fall through to default and change nothing.
		switch (checkedId) {
		case R.id.topic_records_radio_one:
			viewpager.setCurrentItem(0);
			view_one.setBackgroundColor(res
					.getColor(R.color.title_bar_bg));
			view_two.setBackgroundColor(res.getColor(R.color.focuscolor1));
			break;
		case R.id.topic_records_radio_two:
			viewpager.setCurrentItem(1);
			view_one.setBackgroundColor(res
					.getColor(R.color.focuscolor1));
			view_two.setBackgroundColor(res
					.getColor(R.color.title_bar_bg));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_records_back:
			finish();
			break;

		default:
			break;
		}
	}

	public class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Position 0 checks radio_one, and any other position is treated as the second tab.
			// Checking a button here fires onCheckedChanged, which calls setCurrentItem with the
			// page already shown.
			if (position == 0) {
				radio_one.setChecked(true);
				view_one.setBackgroundColor(res
						.getColor(R.color.title_bar_bg));
				view_two.setBackgroundColor(res.getColor(R.color.focuscolor1));
			} else {
				radio_two.setChecked(true);
				view_one.setBackgroundColor(res
						.getColor(R.color.focuscolor1));
				view_two.setBackgroundColor(res
						.getColor(R.color.title_bar_bg));
			}
		}
	}
}
