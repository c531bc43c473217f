/*
 * Sets a ListView's height to the sum of its rows, each measured unconstrained, plus one divider
 * between each pair: three rows of 50 with a 2 px divider give 154. Without an adapter nothing
 * changes.
 */
package com.zendefen.thee.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView按全部行的高度设定自己的高度。
 */
public class ListViewUtility {

	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
