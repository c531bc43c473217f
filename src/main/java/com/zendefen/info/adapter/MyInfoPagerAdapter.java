/*
 * A ViewPagerAdapter over a fixed list of page views, adding nothing of its own.
 */
package com.zendefen.info.adapter;

import android.view.View;

import com.zendefen.page.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * 资讯页的ViewPager适配器，每页一个View
 */
public class MyInfoPagerAdapter extends ViewPagerAdapter {

	public MyInfoPagerAdapter(List<View> views) {
		super(views);
	}

}
