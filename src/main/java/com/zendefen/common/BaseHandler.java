/*
 * Base for Handlers that page a ListView: holds the list, page size, calling activity and an
 * inflated footer. Subclasses supply loadData for a page number.
 */
package com.zendefen.common;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import xyk.com.R;

public abstract class BaseHandler extends Handler {
	protected int pageSize = 10;
	protected ListView listView;
	protected View footer;
	protected Activity context;

	public BaseHandler(Activity context, ListView listView, int pageSize) {
		this.listView = listView;
		this.pageSize = pageSize;
		this.context = context;
		// Inflated without a parent and made non-clickable, so taps on it do nothing.
		footer = context.getLayoutInflater().inflate(R.layout.page_list_footer,
				null);
		footer.setClickable(false);
	}

	public int getPageSize() {
		return pageSize;
	}

	public ListView getListView() {
		return listView;
	}

	public View getFooter() {
		return footer;
	}

	public abstract void loadData(int page);
}
