/*
 * Serves pages straight from the array given to the constructor: getItem returns the fragment at
 * that index and getCount the array length, so the array must not be null.
 */
package com.zendefen.thee.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One page per fragment of the array, in its order.
 */
public class DoctorFragmentPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] frag;

	public DoctorFragmentPagerAdapter(FragmentManager fm, Fragment[] frag) {
		super(fm);
		this.frag = frag;
	}

	@Override
	public Fragment getItem(int position) {
		return frag[position];
	}

	@Override
	public int getCount() {
		return frag.length;
	}
}
