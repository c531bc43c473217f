/*
 * Shows the parent-exchange topics (topic type "3") in a pull-to-refresh list, loads them from the
 * server one page at a time, and lets the user post a new topic. Every server call goes through
 * NetManager with a type code: 278 fetches a page and 274 posts a topic. Results come back in
 * getResult, and failures come back in notifyError or rePost. The offset field where is moved
 * forward before a load-more and moved back on failure, so the 278 callback can tell a first-page
 * reload, which replaces the list, from an added page. Row images are queued on the shared loader,
 * and imageDownloadOkHandler redraws the adapter when they finish.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.AllTheeAction;
import com.zendefen.action.TheeOmAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.response.AllTheeResponse;
import com.zendefen.response.TheeOmResponse;
import com.zendefen.thee.adapter.TheeOmActivityListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * 第三页签圈子在父母交流的展示
 */
public class TheeOmFMActivity extends Activity implements View.OnClickListener,
		NetObserver, XListView.IXListViewListener {
	/**
	 * Set in onCreate and reset to null in onDestroy, so it is non-null only while this activity
	 * exists.
	 */
	public static TheeOmFMActivity instance;// 获取activity对象直接关闭
	private XListView listView;// 父母交流下能看到的交流话题的ListView
	private TextView help;// 数出现在父母交流的页面那个发表intent的按钮
	private TextView back;// 标题back按钮
	/**
	 * Offset sent as the first request argument: 0 means the first page, and each load-more adds
	 * Constants.pageSize. The 278 callback clears the list only when this is 0.
	 */
	private int where = 0;// 便于listView在上拉和下滑的情况下获取更多的数据
	/**
	 * Copied from each 278 response and reset to false on a first-page reload; while it is true,
	 * onLoadMore sends nothing.
	 */
	private boolean is_end = false;
	private NetManager netManager;
	private ProgressBarDiaLog diaLog;// 进度条

	/**
	 * The same loader is handed to the adapter in init, so images queued here and rows drawn there
	 * use one loader.
	 */
	private JellyCache.LoadImage loader;// 下载图片线程
	/**
	 * Rows in display order. The adapter is given this list only in onLoad, and OnItemIntent swaps
	 * single elements in it.
	 */
	private List<AllTheeResponse.AllTheeData> list;// 论坛话题下从网上抓下来的数据的集合
	private TheeOmActivityListViewAdapter adapter;
	// 这里直接写死经度纬度
	private String topicType = "3";// 话题类型：父母交流
	/**
	 * Longitude and latitude are sent only when posting a topic; the list requests carry only the
	 * offset, page size and topicType.
	 */
	private String longitude = "111.322";
	private String latitude = "134.3098";

	// 监听ListView的滚动情况，顺带刷新界面
	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only SCROLL_STATE_IDLE does any work, so nothing is queued while the list is still
			// moving.
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				// On idle, queues image downloads for the visible rows only (header rows left out).
				int start = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
				// Header rows are subtracted to turn list positions into data indexes; for
				// example, with one header, first visible 0 and last visible 10, the range becomes
				// 0 to 9.
				int end = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();

				// 如果分类信息listview中显示的数目大于取得数据，即-----界面中存在错位无用数据----
				if (end >= adapter.getCount()) {
					end = adapter.getCount() - 1;// 数据总数从0开始，在此不减1，imageview会出问题
				}

				// The index i reads list directly, so the range must already be clamped to the
				// adapter's count, as done just above.
				for (int i = start; i <= end; i++) {
					AllTheeResponse.AllTheeData item = list.get(i);
					loader.addTask(item.getHeadImagePath(), new ImageView(
							TheeOmFMActivity.this), false);// 异步加载用户头像
					// img_url holds image paths joined by ';', and each one is queued under the
					// site prefix; for example "a.jpg;b.jpg" queues two tasks.
					String[] imageurl = item.img_url.split(";");
					for (int j = 0; j < imageurl.length; j++) {
						String str = "http://www.school.example" + imageurl[j];
						loader.addTask(str, new ImageView(
								TheeOmFMActivity.this), false);
					}
				}
				loader.doTask(imageDownloadOkHandler);// 通过handler通知适配器更新
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	};

	/**
	 * Built as a field, so it uses the main thread's looper; doTask signals it when downloads
	 * finish, and each signal redraws every row.
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();// 通知适配器刷新
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thee_om_fm);
		loader = new JellyCache.LoadImage();
		instance = this;
		listView = (XListView) findViewById(R.id.TheeOmActivity_listview_fm);
		help = (TextView) findViewById(R.id.TheeOmActivity_help_fm);
		back = (TextView) findViewById(R.id.TheeOmActivity_back_fm);
		// init attaches listeners to these views, so they must be looked up first.
		init();

	}

	/**
	 * Sets up the dialog, listeners and adapter, then shows the dialog and requests the first
	 * page; getResult, notifyError or rePost later closes the dialog.
	 */
	public void init() {
		diaLog = new ProgressBarDiaLog(this);
		// 监听Button点击
		help.setOnClickListener(this);
		back.setOnClickListener(this);

		// 设置ListView滚动监听
		listView.setOnScrollListener(onScrollListener);
		// 初始化
		list = new ArrayList<AllTheeResponse.AllTheeData>();
		adapter = new TheeOmActivityListViewAdapter(this, loader, 1);

		listView.setAdapter(adapter);
		// 设置刷新与加载回调
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		diaLog.setshow("正在加载请稍候....");
		// 调用服务器抓取父母交流之间的数据
		netManager = NetManager.getManager();
		// The offset "0" matches where's starting value, so the 278 callback treats this reply as
		// a first page.
		AllTheeAction action = new AllTheeAction("0", Constants.pageSizeText,
				topicType);
		AllTheeResponse response = new AllTheeResponse();
		Request r = new Request(action, response, 278);
		netManager.excute(r, this, this);

	}

	// 监听button 这里就两事件 发表心情和返回
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TheeOmActivity_help_fm:// 置顶说说intent进发表页面
			Intent intent = new Intent(this, TheeHelpActivity.class);
			// Request code 1 is the value onActivityResult checks before it posts.
			startActivityForResult(intent, 1);
			break;
		case R.id.TheeOmActivity_back_fm:
			finish();
			break;
		}

	}

	// from TheeHelpActivity
	// 从发表页面回来后更新数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String content = data.getStringExtra("published");// 说说内容
			String title = data.getStringExtra("title");
			String pathname = data.getStringExtra("pathname");
			// 发表一个说说
			TheeOmAction theeOmAction;
			// An empty pathname picks the constructor without an image path; any other value is
			// passed on as the image.
			if (pathname.equals("")) {
				theeOmAction = new TheeOmAction(title, content, topicType,
						longitude, latitude);
			} else {
				theeOmAction = new TheeOmAction(title, content, topicType,
						longitude, latitude, pathname);
			}
			TheeOmResponse theeOmResponse = new TheeOmResponse();
			Request request = new Request(theeOmAction, theeOmResponse,
					274);// 发表说说的请求
			// getResult handles the 274 reply and reloads the list only when the post succeeds.
			netManager.excute(request, this, this);
		}
	}

	// 把回复数清零后进入说说详细页面
	public void OnItemIntent(int position) {
		// Replaces the tapped row with a field-by-field copy whose replyCount is 0, redraws the
		// list, then opens TheeOmDActivity with the original row's values.
		AllTheeResponse.AllTheeData allTheeData = new AllTheeResponse.AllTheeData();
		// 获取对应的数据
		AllTheeResponse.AllTheeData theedata = list.get(position);
		allTheeData.clickCount = theedata.clickCount;
		allTheeData.content = theedata.content;
		allTheeData.createTime = theedata.createTime;
		allTheeData.mobile = theedata.mobile;
		// replyCount is the only field that differs from the tapped row.
		allTheeData.replyCount = 0;
		allTheeData.username = theedata.username;
		allTheeData.topicId = theedata.topicId ;
		allTheeData.headImg = theedata.headImg;
		allTheeData.nickname = theedata.nickname;
		allTheeData.img_url = theedata.img_url;
		list.set(position, allTheeData);// 将该说说的数据重新插入到list中
		adapter.notifyDataSetChanged();

		Intent intent = new Intent(this, TheeOmDActivity.class);
		// 进入相应说说的详细页面后的动作
		intent.putExtra("topicId", theedata.topicId);
		intent.putExtra("content", theedata.content);// 这些参数导出来就好了
		intent.putExtra("nickname", theedata.nickname);
		intent.putExtra("createTime", theedata.createTime);
		intent.putExtra("headImg", theedata.headImg);// 这些参数导出来就好了
		intent.putExtra("img_url", theedata.img_url);
		intent.putExtra("titles", "父母交流");
		startActivity(intent);
	}

	// 获取数据的回调
	@Override
	public void getResult(Request r) {
		// Dispatches on the request type code; in both branches the progress dialog is closed
		// after the switch.
		switch (r.getType()) {
		case 274:// 发表说说返回后将会自动刷新界面更新内容
			TheeOmResponse theeOmResponse = (TheeOmResponse) r.getResponse();
			// A code of 0 means success; on any other code only the server message is shown.
			if (theeOmResponse.code == 0) {
				// After a successful post the list is reloaded from the first page.
				where = 0;
				AllTheeAction action = new AllTheeAction("0", Constants.pageSizeText,
						topicType);
				AllTheeResponse response = new AllTheeResponse();
				Request request = new Request(action, response,
						278);
				netManager.excute(request, this, this);
				// Appending "" turns a null msg into the text "null" instead of failing.
				Toast.makeText(this, theeOmResponse.msg + "", Toast.LENGTH_SHORT).show();
				// 发表成功，更新

			} else {
				Toast.makeText(this, theeOmResponse.msg + "", Toast.LENGTH_SHORT).show();
			}

			break;

		case 278:
			// An offset of 0 comes from init, onRefresh or a successful post, so the old rows are
			// dropped and load-more is turned back on before the new page is added.
			if (where == 0) {
				list.clear();
				is_end = false;
				listView.setPullLoadEnable(true);
			}
			// 获取数据 从服务器获取父母交流的数据，绑定ListView的数据源
			AllTheeResponse allTheeResponse = (AllTheeResponse) r.getResponse();
			// is_end is taken from every reply and turns off pull-to-load once the server reports
			// the last page.
			is_end = allTheeResponse.is_end;
			if (is_end) {
				listView.setPullLoadEnable(false);
			}
			if (allTheeResponse.code == 0) {
				// Pages are appended in order; for example, after the replies for offsets 0 and
				// pageSize, list holds both pages one after the other.
				list.addAll(allTheeResponse.allTheeDatas);
			} else {
				// A load-more that failed gives its page back, so the next one asks for it again.
				if (where > 0) {
					where -= Constants.pageSize;
				}
				Toast.makeText(this, allTheeResponse.msg + "", Toast.LENGTH_SHORT)
						.show();
			}
			// Runs on success and on error, so the refresh and load-more indicators stop in both
			// cases.
			onLoad();
			break;

		}
		diaLog.dismiss();//圈子获取数据成功关闭进度条
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		diaLog.dismiss();// 关闭进度条
		// A list request that failed gives back the page a load-more advanced to, and the refresh
		// and load-more indicators stop.
		if (type == 278 && where > 0) {
			where -= Constants.pageSize;
		}
		// Both indicators are stopped because type 278 serves both refresh and load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void rePost(Request r) {
		diaLog.dismiss();// 关闭进度条
		// The list request was not sent, since one is still in flight.
		if (r.getType() == 278 && where > 0) {
			where -= Constants.pageSize;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// ListView的上拉下滑事件监听
	// 上拉可能要获取更多的数据，下滑要刷新界面
	@Override
	public void onRefresh() {
		where = 0;
		// Same first-page request as init; because where is now 0, the callback replaces the list.
		AllTheeAction action = new AllTheeAction("0", Constants.pageSizeText,
				topicType);
		AllTheeResponse allTheeDatas = new AllTheeResponse();
		Request r = new Request(action, allTheeDatas, 278);
		netManager.excute(r, this, this);
	}

	@Override
	public void onLoadMore() {
		// The offset moves forward before the request is sent; with a pageSize of 10 the offsets
		// run 0, 10, 20, and a failed page subtracts 10 again.
		if (!is_end) {
			where = where + Constants.pageSize;
			AllTheeAction action = new AllTheeAction(where + "",
					Constants.pageSizeText, topicType);
			AllTheeResponse allTheeDatas = new AllTheeResponse();
			Request r = new Request(action, allTheeDatas, 278);
			netManager.excute(r, this, this);
			// 同时调用服务器获取更多的数据
		}
	}

	/**
	 * Called after every 278 reply. On a first page it queues images for all rows; pages added
	 * later get their images only from the idle-scroll pass. It then gives the adapter the list,
	 * redraws, and resets the indicators.
	 */
	private void onLoad() {
		// 刷新第一页时才去加载图片
		if (where == 0) {
			for (int i = 0; i < list.size(); i++) {
				AllTheeResponse.AllTheeData item = list.get(i);
				loader.addTask(item.getHeadImagePath(), new ImageView(this),
						false);// 异步加载用户头像
				String[] imageurl = item.img_url.split(";");
				for (int j = 0; j < imageurl.length; j++) {
					String str = "http://www.school.example" + imageurl[j];
					loader.addTask(str, new ImageView(this), false);
				}
			}
			loader.doTask(imageDownloadOkHandler);// 通过handler通知适配器更新
		}
		adapter.getList(list);
		adapter.notifyDataSetChanged();// 通知ListView进行更新
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it does not outlive the activity.
		instance = null;
	}
}
