/*
 * Two-tab screen where a RadioGroup and a ViewPager stay in step: checking a radio moves the
 * pager, and swiping the pager checks the matching radio. Each change also recolors two indicator
 * views, giving the selected tab's bar title_bar_bg and the other bar focuscolor1. Page 0 holds
 * DoctorFragment and page 1 ConsultantFragment, matching radio_one and radio_two.
 */
package com.zendefen.thee;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zendefen.thee.adapter.DoctorFragmentPagerAdapter;
import com.zendefen.thee.fragment.ConsultantFragment;
import com.zendefen.thee.fragment.DoctorFragment;

import xyk.com.R;

/**
 * 专家义诊界面
 *
 */
public class ExpertsDoctorActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
	
	private RadioGroup radiogroup;
	private RadioButton radio_one;
	private RadioButton radio_two;
	private TextView back;
	private ViewPager viewpager;
	private Fragment[] frag;
	private DoctorFragmentPagerAdapter adapter;
	private View view_one;
	private View view_two;
	private Resources res;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experts_doctor);
		res = getResources();
		init();
		
	}
	
	public void init(){
		viewpager = (ViewPager) findViewById(R.id.experts_doctor_viewpager);
		radiogroup = (RadioGroup) findViewById(R.id.experts_doctor_radiogroup);
		radio_one = (RadioButton) findViewById(R.id.experts_doctor_radio_one);
		radio_two = (RadioButton) findViewById(R.id.experts_doctor_radio_two);
		back = (TextView) findViewById(R.id.experts_doctor_back);
		view_one = findViewById(R.id.experts_doctor_view_one);
		view_two = findViewById(R.id.experts_doctor_view_two);
		// Array order fixes the page indexes: 0 pairs with radio_one and 1 with radio_two, and
		// both switch blocks rely on that.
		frag = new Fragment[2];
		frag[0] = new DoctorFragment();
		frag[1] = new ConsultantFragment();
		
		adapter = new DoctorFragmentPagerAdapter(getSupportFragmentManager(),frag);
		viewpager.setAdapter(adapter);
		// The page listener is attached only afterwards, so selecting page 0 here fires no
		// onPageSelected; the initial radio and bar colors are not set in this code.
		viewpager.setCurrentItem(0);
		
		back.setOnClickListener(this);
		
		radiogroup.setOnCheckedChangeListener(this);
		viewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves the pager and the colors unchanged.
		switch(checkedId){
		case R.id.experts_doctor_radio_one:
			viewpager.setCurrentItem(0);
			// Same color pairs as in onPageSelected; a change to one must be mirrored in the other
			// to keep taps and swipes consistent.
			view_one.setBackgroundColor(res.getColor(R.color.title_bar_bg));
			view_two.setBackgroundColor(res.getColor(R.color.focuscolor1));
			break;
		case R.id.experts_doctor_radio_two:
			viewpager.setCurrentItem(1);
			view_one.setBackgroundColor(res.getColor(R.color.focuscolor1));
			view_two.setBackgroundColor(res.getColor(R.color.title_bar_bg));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.experts_doctor_back:
			this.finish();
			break;
		}
	}
	
	public class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Any position other than 0 is treated as the second tab, which holds because frag has
			// exactly two fragments.
			if(position == 0){
				// Checking the radio fires onCheckedChanged, which sets the same page again and
				// repeats the coloring.
				radio_one.setChecked(true);
				view_one.setBackgroundColor(res.getColor(R.color.title_bar_bg));
				view_two.setBackgroundColor(res.getColor(R.color.focuscolor1));
			}else{
				radio_two.setChecked(true);
				view_one.setBackgroundColor(res.getColor(R.color.focuscolor1));
				view_two.setBackgroundColor(res.getColor(R.color.title_bar_bg));
			}
		}
		
	}
}
