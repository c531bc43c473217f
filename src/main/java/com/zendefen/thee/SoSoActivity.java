/*
 * Searches a paged list of experts by the text typed in the edit box, loading the first page with
 * an empty keyword on start. Every change to the text stores it in Keyword and asks again from
 * offset 0, so refresh and load-more keep using the last filter. Requests go through the shared
 * NetManager with this activity as observer, and the answers arrive in getResult or notifyError.
 * The field where is the offset of the last page asked for: a zero offset clears the list before
 * the rows are added, and a larger one appends to it. Head images are queued for the first page
 * and for the visible rows after scrolling stops.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.ExpertsAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.ExpertsResponse;
import com.zendefen.thee.adapter.ExpertsAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class SoSoActivity extends Activity implements View.OnClickListener,NetObserver,XListView.IXListViewListener{
	private EditText content;
	private XListView listview;
	private TextView back;
	private NetManager netManager;
	private List<ExpertsResponse.ExpertsData> list;
	private ExpertsAdapter adapter;
	/**
	 * Row offset of the last search request; 0 marks a new search or refresh.
	 */
	private int where = 0;
	private ProgressBarDiaLog diaLog;
	/**
	 * True once the server reports the last page; onLoadMore then sends nothing.
	 */
	private boolean is_end = false;
	private JellyCache.LoadImage loadImage;
	/**
	 * Search text kept so refresh and load-more send the same filter as the last edit.
	 */
	private String Keyword = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soso);
		init();
	}
	public void init(){
		diaLog = new ProgressBarDiaLog(this);
		loadImage = new JellyCache.LoadImage();
		content = (EditText) findViewById(R.id.SoSoActivity_edit);
		listview = (XListView) findViewById(R.id.soso_listview);
		back = (TextView) findViewById(R.id.soso_back);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setOnScrollListener(onScrollListener);
		adapter = new ExpertsAdapter(this, loadImage);
		listview.setAdapter(adapter);
		back.setOnClickListener(this);
		// The list is created before the first request goes out, so getResult always has a list to
		// clear or extend.
		list = new ArrayList<ExpertsResponse.ExpertsData>();
		diaLog.setshow("正在加载请稍候....");
		netManager = NetManager.getManager();
		// Start-up search has an empty keyword and offset "0", the same page size used for every
		// request.
		ExpertsAction expertsAction = new ExpertsAction("", "0",Constants.pageSizeText);
		ExpertsResponse expertsResponse = new ExpertsResponse();
		Request request = new Request(expertsAction, expertsResponse,Const.SET_SOSO);
		netManager.excute(request, SoSoActivity.this, this);
		
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(	CharSequence s, int start,
											int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit starts a new search from offset 0, so its answer replaces the rows
				// shown for the old keyword.
				Keyword = s.toString();
				where = 0;
				ExpertsAction expertsAction = new ExpertsAction(Keyword, "0", Constants.pageSizeText);
				ExpertsResponse expertsResponse = new ExpertsResponse();
				Request request = new Request(expertsAction, expertsResponse,Const.SET_SOSO);
				netManager.excute(request, SoSoActivity.this, SoSoActivity.this);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.soso_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void getResult(Request result) {
		switch (result.getType()) {
		case Const.SET_SOSO:
			// A first-page answer clears old results and re-enables load-more, which the end of a
			// previous search may have switched off.
			if (where == 0) {
				listview.setPullLoadEnable(true);
				list.clear();
			}
			ExpertsResponse expertsResponse = (ExpertsResponse) result.getResponse();
			if (expertsResponse.code == 0) {
				// When the server says this is the last page, pull-to-load is switched off.
				is_end = expertsResponse.is_end;
				if (is_end) {
					listview.setPullLoadEnable(false);
				}
				list.addAll(expertsResponse.datas);
			}
			// Called whatever the response code, so the refresh and load-more indicators stop even
			// when no rows were added.
			onLoad();
			break;
		default:
			break;
		}
		// The loading dialog from start-up is closed by the first answer of any kind.
		diaLog.dismiss();
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// A page that failed is asked for again at the same offset by the next load-more.
		if (where > 0) {
			where -= Constants.pageSize;
		}
		// Redraws the rows already held and stops both indicators, so a failed request leaves the
		// list as it was.
		onLoad();
		diaLog.dismiss();
	}

	@Override
	public void rePost(Request result) {
		// Only closes the dialog; offset and indicators are left alone here.
		diaLog.dismiss();
	}

	@Override
	public void onRefresh() {
		where = 0;
		// Fetches the shared manager again before sending, as onLoadMore does.
		netManager = NetManager.getManager();
		ExpertsAction expertsAction = new ExpertsAction(Keyword, "0", Constants.pageSizeText);
		ExpertsResponse expertsResponse = new ExpertsResponse();
		Request request = new Request(expertsAction, expertsResponse,Const.SET_SOSO);
		netManager.excute(request, SoSoActivity.this, SoSoActivity.this);
	}

	@Override
	public void onLoadMore() {
		if (!is_end) {
			where += Constants.pageSize;
			netManager = NetManager.getManager();
			ExpertsAction expertsAction = new ExpertsAction(Keyword, where+"", Constants.pageSizeText);
			ExpertsResponse expertsResponse = new ExpertsResponse();
			Request request = new Request(expertsAction, expertsResponse,Const.SET_SOSO);
			netManager.excute(request, SoSoActivity.this, SoSoActivity.this);
		}
	}
	private void onLoad() {
		
		// Only a first-page load queues every row's head image; later pages get theirs once
		// scrolling stops.
		if (where==0) {
			for (int i = 0; i < list.size(); i++) {
				ExpertsResponse.ExpertsData expertsData = list.get(i);
				loadImage.addTask(expertsData.getHeadImagePath(), new ImageView(this), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		// Hands the same list object to the adapter before asking it to redraw.
		adapter.getList(list);
        adapter.notifyDataSetChanged();
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
                
	}
	/**
	 * Redraws the list on the main thread when queued downloads finish, so fetched head images
	 * appear.
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}		
	};
	 //滚动监听
 	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
 		@Override
 		public void onScrollStateChanged(AbsListView view, int scrollState) {
 			switch (scrollState) {
 			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
 				break;
 			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
 				// List positions count the header row; they are turned into indices into list.
 				int start = Math.max(listview.getFirstVisiblePosition() - listview.getHeaderViewsCount(), 0);
 				int end = listview.getLastVisiblePosition() - listview.getHeaderViewsCount();
 				// Clamps end to the last adapter index (the footer row lies past it).
 				if (end >= adapter.getCount()) {
 					end = adapter.getCount() - 1;
 				}
 				// Queues the head image of each row on screen, then starts the downloads.
 				for (int i = start; i <= end; i++) {
 					ExpertsResponse.ExpertsData expertsData = list.get(i);
 					loadImage.addTask(expertsData.getHeadImagePath(), new ImageView(SoSoActivity.this), false);
 				}
 				loadImage.doTask(imageDownloadOkHandler);
 				for (int i = start; i <= end; i++) {
 					ExpertsResponse.ExpertsData expertsData = list.get(i);
 					loadImage.addTask(expertsData.getHeadImagePath(), new ImageView(SoSoActivity.this), false);
 				}
 				loadImage.doTask(imageDownloadOkHandler);
 				break;
 			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
 				break;
 			default:
 				break;
 			}
 		}
 		@Override
 		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
 		}
 	};
}
