/*
 * Shows saved items as two swipeable pages, audio at index 0 and knowledge at index 1, under a
 * two-button radio bar that stays in step with the pager. Tapping a button moves the pager, and
 * swiping checks the matching button. Both paths repaint the two indicator strips so the current
 * tab's strip takes title_bar_bg and the other takes focuscolor1.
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

import com.zendefen.side.menu.fragment.EnshrineAudioFragment;
import com.zendefen.side.menu.fragment.EnshrineKnowledgeFragment;
import com.zendefen.thee.adapter.DoctorFragmentPagerAdapter;

import xyk.com.R;

/**
 * 我的收藏
 */
public class EnshrineActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

	private Fragment[] frag;
	private ViewPager viewpager;
	private DoctorFragmentPagerAdapter adapter;
	private RadioGroup radiogroup;
	private RadioButton radio_one,radio_two;
	private TextView back;
	private View view_one,view_two;
	private Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enshrine);
		// res must be set before init registers the listeners, because every handler reads its
		// colours from it.
		res = getResources();
		init();
	}
	
	public void init(){
		viewpager = (ViewPager) findViewById(R.id.enshrine_viewpager);
		radiogroup = (RadioGroup) findViewById(R.id.enshrine_radiogroup);
		radio_one = (RadioButton) findViewById(R.id.enshrine_radio_one);
		radio_two = (RadioButton) findViewById(R.id.enshrine_radio_two);
		back = (TextView) findViewById(R.id.enshrine_back);
		view_one = findViewById(R.id.enshrine_view_one);
		view_two = findViewById(R.id.enshrine_view_two);
		
		// The array order fixes the page indexes that onCheckedChanged and onPageSelected
		// hard-code: 0 for audio and 1 for knowledge.
		frag = new Fragment[]{new EnshrineAudioFragment(),new EnshrineKnowledgeFragment()};
		adapter = new DoctorFragmentPagerAdapter(this.getSupportFragmentManager(), frag);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		
		back.setOnClickListener(this);
		radiogroup.setOnCheckedChangeListener(this);
		viewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedid) {
		// Ids other than the two buttons fall to default and leave the page and the strips
		// unchanged.
		switch (checkedid) {
		case R.id.enshrine_radio_one:
			viewpager.setCurrentItem(0);
			view_one.setBackgroundColor(res.getColor(R.color.title_bar_bg));
			view_two.setBackgroundColor(res.getColor(R.color.focuscolor1));
			break;
		case R.id.enshrine_radio_two:
			viewpager.setCurrentItem(1);
			view_one.setBackgroundColor(res.getColor(R.color.focuscolor1));
			view_two.setBackgroundColor(res.getColor(R.color.title_bar_bg));
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.enshrine_back:
			// Only the back label is registered for clicks, so it is the only id this switch sees,
			// and it closes the screen.
			this.finish();
			break;

		default:
			break;
		}
	}
	
	public class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// Any index other than 0 is treated as the second tab. Checking the button here also
			// fires onCheckedChanged, which asks for the page already shown and repaints the same
			// colours.
			if(index==0){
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
