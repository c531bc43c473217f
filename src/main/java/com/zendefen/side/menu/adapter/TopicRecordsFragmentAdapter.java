/*
 * Adds nothing to DoctorFragmentPagerAdapter: the constructor passes the manager and fragment
 * array through, giving one page per fragment.
 */
package com.zendefen.side.menu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zendefen.thee.adapter.DoctorFragmentPagerAdapter;

/**
 * 主题记录的两页：与专家页同样的分页适配器
 */
public class TopicRecordsFragmentAdapter extends DoctorFragmentPagerAdapter {

	public TopicRecordsFragmentAdapter(FragmentManager fm, Fragment[] frag) {
		super(fm, frag);
	}

}
