/*
 * Shows a paged feed of short posts in a pull-to-refresh list, lets the user publish a new post,
 * and shows a day count fetched from the server. Every network call goes through NetManager with
 * this activity as observer, and getResult dispatches on the request type: feed pages, publish
 * (274) and the day count. The offset `where` is shared by refresh, load-more and the error paths:
 * refresh and a successful publish set it to 0, load-more moves it forward by Constants.pageSize,
 * and failures take that step back. Avatar downloads are queued on JellyCache.LoadImage after a
 * first page loads and whenever scrolling stops, and a Handler redraws the list when they finish.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.GetLTWdataAction;
import com.zendefen.action.LTWDayNumAction;
import com.zendefen.action.TheeLTWAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.GetLTWdataResponse;
import com.zendefen.response.LTWDayNumResponse;
import com.zendefen.response.TheeLTWResponse;
import com.zendefen.thee.adapter.TheeLTWActivityAdapter;
import com.zendefen.thee.common.HideIME;
import com.zendefen.thee.common.ImagViewHight;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * 随手晒
 */

public class TheeLTWActivity extends Activity implements View.OnClickListener,
		NetObserver, XListView.IXListViewListener {

	private TextView back;// 返回键
	private TextView published;// 发布
	private TheeLTWActivityAdapter adapter;
	private XListView listView;
	private ImageView my;// 我的LTW
	private EditText editText;
	private String conten;// 帖子
	/**
	 * Offset of the last feed page requested. 0 means the next feed result replaces the list
	 * instead of being appended.
	 */
	private int where = 0;

	private NetManager netManager;

	private JellyCache.LoadImage loadImage;

	/**
	 * When the server reports the end, load-more is switched off and onLoadMore does nothing.
	 */
	private boolean is_end = false;
	/**
	 * Holds every loaded row. The adapter is given this same list.
	 */
	private List<GetLTWdataResponse.GetLTWdataResponseData> datas;
	private ImageView img;
	private ImagViewHight imghight;
	private TextView day;

	private ProgressBarDiaLog diaLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thee_ltwa_ctivity);
		back = (TextView) findViewById(R.id.TheeLTWActivity_back);
		published = (TextView) findViewById(R.id.TheeLTWActivity_published);

		listView = (XListView) findViewById(R.id.TheeLTWActivity_listView1);

		editText = (EditText) findViewById(R.id.TheeLTWActivity_editText1);
		my = (ImageView) findViewById(R.id.TheeLTWActivity_My);

		img = (ImageView) findViewById(R.id.imageView_num);

		day = (TextView) findViewById(R.id.thee_ltwa_day);
		netManager = NetManager.getManager();
		diaLog = new ProgressBarDiaLog(this);
		// Shown before the first request. Every result, error and rePost callback dismisses it.
		diaLog.setshow("正在加载请稍候....");

		
		// Loads the first page at offset "0" with Constants.pageSizeText items per page.
		GetLTWdataAction ltwAction = new GetLTWdataAction(
				"0", Constants.pageSizeText);
		GetLTWdataResponse ltwResponse = new GetLTWdataResponse();
		Request request = new Request(ltwAction, ltwResponse, Const.SET_MOTIVATIONAL_ACTION);
		netManager.excute(request, this, this);
		init();// 初始化

	}

	public void dayhttpinit() {

		LTWDayNumAction ltwAction = new LTWDayNumAction();
		LTWDayNumResponse ltwResponse = new LTWDayNumResponse();
		Request request = new Request(ltwAction, ltwResponse, Const.LTW_DAY_UNM_ACTION);
		netManager.excute(request, this, this);

	}

	/**
	 * Wires the listeners, creates the image loader, the row list and the adapter, requests the
	 * day count, and sizes the header image from the window width.
	 */
	public void init() {
		listView.setOnScrollListener(onScrollListener);

		loadImage = new JellyCache.LoadImage();
		datas = new ArrayList<GetLTWdataResponse.GetLTWdataResponseData>();
		adapter = new TheeLTWActivityAdapter(this, loadImage);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		back.setOnClickListener(this);
		my.setOnClickListener(this);
		published.setOnClickListener(this);

		dayhttpinit();

		imghight = new ImagViewHight(this, getWindowWidth());
		img.setLayoutParams(imghight.LTWImagViewHight());// 画布的高设置 随手晒

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.TheeLTWActivity_back:

			finish();

			break;

		case R.id.TheeLTWActivity_My:

			Intent intent = new Intent(this, TheeMyLTWActivity.class);
			startActivity(intent);

			break;

		case R.id.TheeLTWActivity_published:

			conten = editText.getText().toString();
			// Only emptiness is checked. The keyboard is hidden and the post goes out as request
			// type 274.
			if (conten.length() > 0) {

				HideIME hideIME = new HideIME(this);
				hideIME.init();
				TheeLTWAction ltwAction = new TheeLTWAction(conten);
				TheeLTWResponse ltwResponse = new TheeLTWResponse();
				Request request = new Request(ltwAction, ltwResponse, 274);// 发布
				netManager.excute(request, this, this);

			} else {

				Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();

			}

			break;

		}

	}

	@Override
	public void getResult(Request r) {

		switch (r.getType()) {

		case 274:

			TheeLTWResponse ltwResponse = (TheeLTWResponse) r.getResponse();
			// On success, the offset, rows and end flag are reset, the input is cleared and the
			// first page is loaded again. The server message is shown either way.
			if (ltwResponse.code == 0) {
				where = 0;
				datas.clear();
				is_end = false;
				editText.setText("");
				GetLTWdataAction listAction = new GetLTWdataAction(
						"0", Constants.pageSizeText);
				GetLTWdataResponse listResponse = new GetLTWdataResponse();
				Request request = new Request(listAction, listResponse, Const.SET_MOTIVATIONAL_ACTION);
				netManager.excute(request, this, this);
				Toast.makeText(this, ltwResponse.msg, Toast.LENGTH_SHORT)
						.show();

			} else {

				Toast.makeText(this, ltwResponse.msg, Toast.LENGTH_SHORT)
						.show();

			}

			break;

		case Const.SET_MOTIVATIONAL_ACTION:

			// A first-page result clears the old rows and turns load-more back on before the new
			// rows are added.
			if (where == 0) {
				is_end = false;
				datas.clear();
				listView.setPullLoadEnable(true);

			}
			GetLTWdataResponse getLTWdataResponse = (GetLTWdataResponse) r
					.getResponse();
			// Taken from the response even when its code reports a failure.
			is_end = getLTWdataResponse.is_end;
			if (is_end) {
				listView.setPullLoadEnable(false);
			}
			if (getLTWdataResponse.code == 0) {

				datas.addAll(getLTWdataResponse.columnDatas);

			} else {

				// A load-more that failed gives its page back, so the next one asks for it again.
				if (where > 0) {
					where -= Constants.pageSize;
				}
				Toast.makeText(this, getLTWdataResponse.msg, Toast.LENGTH_SHORT)
						.show();
			}

			// Runs on failure too, so the refresh and load-more indicators stop either way.
			onLoad();// 加载完表示成功
			break;

		case Const.LTW_DAY_UNM_ACTION:

			LTWDayNumResponse tWDayNumResponse = (LTWDayNumResponse) r
					.getResponse();
			day.setText(tWDayNumResponse.total_record + "");

			break;
		}
		// Dismissed for every request type, including types not handled above.
		diaLog.dismiss();

	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		diaLog.dismiss();
		// A feed request that failed gives back the page a load-more advanced to, and the refresh
		// and load-more indicators stop.
		if (type == Const.SET_MOTIVATIONAL_ACTION && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void rePost(Request request) {
		diaLog.dismiss();
		// The feed request was not sent, since one is still in flight.
		if (request.getType() == Const.SET_MOTIVATIONAL_ACTION && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {

		where = 0;
		// The offset is reset before sending, so the result replaces the list.
		GetLTWdataAction ltwAction = new GetLTWdataAction("0",
				Constants.pageSizeText);
		GetLTWdataResponse ltwResponse = new GetLTWdataResponse();
		Request request = new Request(ltwAction, ltwResponse, Const.SET_MOTIVATIONAL_ACTION);
		netManager.excute(request, this, this);

	}

	@Override
	public void onLoadMore() {

		// If Constants.pageSize is 10, the first load-more asks for offset 10 and the next for 20;
		// a failure takes the offset back to 10.
		if (!is_end) {
			where = where + Constants.pageSize;
			GetLTWdataAction ltwAction = new GetLTWdataAction(
					where + "", Constants.pageSizeText);
			GetLTWdataResponse ltwResponse = new GetLTWdataResponse();
			Request request = new Request(ltwAction, ltwResponse, Const.SET_MOTIVATIONAL_ACTION);
			netManager.excute(request, this, this);
		}

	}

	private void onLoad() {

		// On a first page, avatar downloads for all rows are queued into throwaway ImageViews, and
		// the handler redraws when they finish. Every result then hands the list to the adapter
		// and stops both indicators.
		if (where == 0) {

			for (int i = 0; i < datas.size(); i++) {

				GetLTWdataResponse.GetLTWdataResponseData data = datas.get(i);

				loadImage.addTask(data.getHeadImagePath(), new ImageView(this),
						false);

			}

			loadImage.doTask(imageDownloadOkHandler);

		}

		adapter.getList(datas);
		adapter.notifyDataSetChanged();

		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");

	}

	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态
				// Header rows are subtracted so that positions map to indexes in datas, and start
				// is clamped at 0.
				int start = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
				int end = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
				// Visible rows as list indexes (header rows left out), capped at the last row.
				if (end >= adapter.getCount()) {
					end = adapter.getCount() - 1;
				}
				// When scrolling comes to rest, only the rows now visible queue their avatars.
				for (int i = start; i <= end; i++) {
					GetLTWdataResponse.GetLTWdataResponseData data = datas
							.get(i);

					loadImage.addTask(data.getHeadImagePath(), new ImageView(
							TheeLTWActivity.this), false);

				}

				loadImage.doTask(imageDownloadOkHandler);

				break;
			default:
				break;
			}

		}
	};
	/**
	 * Created during construction on the main thread, so it handles messages on that thread. Each
	 * message triggers a list redraw.
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}
	};

	// 获得手机的宽度

	@SuppressWarnings("deprecation")
	public int getWindowWidth() {

		WindowManager wm = this.getWindowManager();
		// Full display width in pixels, from the display API that the annotation marks as
		// deprecated.
		int width = wm.getDefaultDisplay().getWidth();
		return width;

	}

}
