/*
 * A ListView with a pull-down refresh header and a load-more footer, both plain TextViews.
 * onTouchEvent grows the header while the finger drags down with the first row showing. Releasing
 * past PULL calls onRefresh; otherwise the header collapses and, if the last row is visible,
 * load-more starts. The footer also starts load-more on click, and stopRefresh and stopLoadMore
 * clear the flags that block repeated callbacks.
 */
package com.zendefen.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView：位置0是它自己的头部行，最后一行是“查看更多”。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL = 60;
	private TextView header, footer;
	private IXListViewListener listener;
	private boolean refreshEnable = true, loadEnable, refreshing, loading, footerAdded;
	private float lastY = -1;
	private int pulled;
	private String time = "";

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context);
		header.setHeight(0);
		// Adding the header in the constructor makes it list position 0, and it is not selectable.
		addHeaderView(header, null, false);
		footer = row(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setPullLoadEnable(false);
	}

	private TextView row(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		t.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return t;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// footerAdded makes sure the footer is added only once, even if setAdapter is called
		// again.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		loading = false;
		footer.setText(enable ? "查看更多" : "");
		footer.setHeight(enable ? PULL : 0);
		footer.setClickable(enable);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setRefreshTime(String time) {
		this.time = time;
	}

	public void stopRefresh() {
		refreshing = false;
		header.setHeight(pulled = 0);
	}

	public void stopLoadMore() {
		loading = false;
		if (loadEnable) {
			footer.setText("查看更多");
		}
	}

	private void startLoadMore() {
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
				// Movement is damped by 1.8 and clamped at zero. Dragging 108 raw pixels adds 60,
				// exactly PULL, so a refresh needs a little more than that.
				pulled = Math.max(0, pulled + (int) (dy / 1.8f));
				header.setHeight(pulled);
				header.setText((pulled > PULL ? "松开刷新数据" : "下拉刷新") + (time.length() > 0 ? "\n上次更新：" + time : ""));
				// Consuming the event keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture. -1 tells the next move to
			// take its start from that event.
			lastY = -1;
			if (refreshEnable && !refreshing && pulled > PULL && listener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				listener.onRefresh();
			} else if (!refreshing) {
				header.setHeight(pulled = 0);
				if (getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
