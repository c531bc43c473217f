/*
 * Shows one expert's profile in a list header and a paged list of that expert's posts below it,
 * with follow, unfollow, like, unlike, a gifts screen and a details screen. The expert id comes
 * from the launching intent's "ID" extra, and every request is built from it. init sends the
 * profile request and the first post page together, and getResult branches on the request type to
 * update the header, the list or the buttons. Paging rests on the offset where and the flag
 * is_end. Refresh and a return from the details screen set where to 0, which makes the next post
 * response replace the list instead of appending to it. Head images are queued in one
 * JellyCache.LoadImage, whose handler redraws the list and sets the avatar from the memory cache.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.ExpertsAttentionAction;
import com.zendefen.action.ExpertsCaseAction;
import com.zendefen.action.ExpertsCasePrAction;
import com.zendefen.action.ExpertsNoZanAction;
import com.zendefen.action.ExpertsPassAction;
import com.zendefen.action.ExpertsZanAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.data.ExpertsCasePrData;
import com.zendefen.response.ExpertsAttentionResponse;
import com.zendefen.response.ExpertsCasePrResponse;
import com.zendefen.response.ExpertsCaseResponse;
import com.zendefen.response.ExpertsNoZanResponse;
import com.zendefen.response.ExpertsPassResponse;
import com.zendefen.response.ExpertsZanResponse;
import com.zendefen.thee.CustomControl.CircularImage;
import com.zendefen.thee.adapter.ExpertsCaseAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class ExpertsCaseActivity extends Activity implements View.OnClickListener,NetObserver,XListView.IXListViewListener{
	private ImageView wm,sex; //男女图片
	private TextView back,textok,textpass,bt,praise_yes,praise_no,name,nei,num,text; //返回，加关注，取消关注，查看资料，已赞，点赞，姓名，擅长领域，医治患者数，简介
	private TextView Gifts;//送礼
	private NetManager netManager;
	private ExpertsCaseAdapter adapter;
	private ProgressBarDiaLog diaLog;
	private JellyCache.LoadImage loadImage;
	/**
	 * id is read from the intent in onCreate; the other strings are copied from the profile
	 * response and only forwarded to ExpertsDataActivity.
	 */
	private String id,real_name,gender,treatment_num,description,good_field,zan,imageurl;//专家id
    private CircularImage img;  //专家头像
    private List<ExpertsCasePrData> list;//冒泡list
	private XListView listview;
	/**
	 * Request code for the details screen; any return with it reloads the first post page.
	 */
	private static final int STEP1=1;
	/**
	 * Offset of the last requested post page. It grows by Constants.pageSize per load-more, and it
	 * is read when a response arrives, not when the request was sent.
	 */
	private int where = 0;  //冒泡偏移量
	private int firstindex = 0; //冒泡第一个显示的位置
	private int maxresult = 10; //冒泡每页显示的数量
	/**
	 * Overwritten by every post response, and checked in onLoadMore before another page is
	 * requested.
	 */
	private boolean is_end = false; //冒泡数据加载是否完毕，false为未加载完毕，true为加载完毕
	@Override
	protected void onCreate(Bundle savedInstanceState) { //创建
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experts_case);
		id=getIntent().getStringExtra("ID");
		netManager=NetManager.getManager();
		list = new ArrayList<ExpertsCasePrData>();
		init();
	}

	public void init(){ //初始化
		diaLog=new ProgressBarDiaLog(this);
		loadImage=new JellyCache.LoadImage();
		back=(TextView)findViewById(R.id.experts_case_back);
		listview=(XListView)findViewById(R.id.experts_case_listview);
		// The header is added before setAdapter, which older Android versions require for
		// addHeaderView.
		View headerview=LayoutInflater.from(this).inflate(R.layout.experts_case_headerview, null);
		listview.addHeaderView(headerview);
		textpass=(TextView)headerview.findViewById(R.id.experts_case_pass);
		textok=(TextView)headerview.findViewById(R.id.experts_case_ok);
		bt=(TextView)headerview.findViewById(R.id.experts_case_textbt);
		praise_yes=(TextView)headerview.findViewById(R.id.experts_case_praise_yes);
		praise_no=(TextView)headerview.findViewById(R.id.experts_case_praise_no);
		name=(TextView)headerview.findViewById(R.id.experts_case_name);
		nei=(TextView)headerview.findViewById(R.id.experts_case_nei);
		// The avatar is looked up in the activity's layout, not in the header view like the other
		// fields.
		img=(CircularImage)findViewById(R.id.experts_case_img);
		num=(TextView)headerview.findViewById(R.id.experts_case_num);
		text=(TextView)headerview.findViewById(R.id.experts_case_text);
		sex=(ImageView)headerview.findViewById(R.id.experts_case_sex);
		wm=(ImageView)headerview.findViewById(R.id.experts_case_wm);
		Gifts=(TextView)headerview.findViewById(R.id.experts_Gifts_ok);
		listview.setOnScrollListener(onScrollListener); //设置拖动监听
	    adapter=new ExpertsCaseAdapter(this, list, loadImage); //设置适配器
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true); //打开上拉加载
		listview.setXListViewListener(this);
		listview.setPullRefreshEnable(true);
		back.setOnClickListener(this);
		textpass.setOnClickListener(this);
		textok.setOnClickListener(this);
		bt.setOnClickListener(this);
		praise_no.setOnClickListener(this);
		praise_yes.setOnClickListener(this);
		Gifts.setOnClickListener(this);
		// Both requests are in flight together, but only HttpInit shows the dialog, and getResult
		// dismisses it on any response, so the first reply of either kind closes it.
		HttpInit();
		HttpBottomInit();
	}
	public void HttpInit(){  //上方数据联网
		diaLog.setshow("正在加载请稍候....");
		ExpertsCaseAction action=new ExpertsCaseAction(id);
		ExpertsCaseResponse response=new ExpertsCaseResponse();
		Request request=new Request(action, response, Const.EXPERTS_CASE_ACTION);
		netManager.excute(request, this, this);
	}
	public void HttpBottomInit(){//下方冒泡数据联网
		// Pages are requested with Constants.pageSizeText items, but the offset advances by
		// Constants.pageSize, so the two must give the same count or pages will overlap or skip
		// posts.
		ExpertsCasePrAction action=new ExpertsCasePrAction(id, "0", Constants.pageSizeText); //偏移量为零
		ExpertsCasePrResponse response=new ExpertsCasePrResponse();
		Request request=new Request(action, response, Const.EXPERTS_CASE_PR_ACTION);
		netManager.excute(request, this, this);
	}
	/**
	 * The follow, unfollow, like and unlike requests send only the expert id and show no dialog;
	 * getResult swaps the matching buttons.
	 */
	public void HttpAttentionInit(){  //加关注联网
		ExpertsAttentionAction action=new ExpertsAttentionAction(id);
		ExpertsAttentionResponse response=new ExpertsAttentionResponse();
		Request request=new Request(action, response, Const.EXPERTS_ATTENTION_ACTION);
		netManager.excute(request, this, this);
	}
	public void HttpPassInit(){  //取消关注联网
		ExpertsPassAction action=new ExpertsPassAction(id);
		ExpertsPassResponse response=new ExpertsPassResponse();
		Request request=new Request(action, response, Const.EXPERTS_PASS_ACTION);
		netManager.excute(request, this, this);
	}
	public void HttpZanInit(){  //赞联网
		ExpertsZanAction action=new ExpertsZanAction(id);
		ExpertsZanResponse response=new ExpertsZanResponse();
		Request request=new Request(action, response, Const.EXPERTS_ZAN_ACTION);
		netManager.excute(request, this, this);
	}
	public void HttpNoZanInit(){  //取消赞联网
		ExpertsNoZanAction action=new ExpertsNoZanAction(id);
		ExpertsNoZanResponse response=new ExpertsNoZanResponse();
		Request request=new Request(action, response, Const.EXPERTS_NO_ZAN_ACTION);
		netManager.excute(request, this, this);
	}

	public void onClick(View v){ //点击事件归总
		switch(v.getId()){
		case R.id.experts_case_back:
			finish();
			break;
		case R.id.experts_case_pass:
			HttpPassInit();
			break;
		case R.id.experts_case_ok:
			HttpAttentionInit();
			break;
		// praise_no is the button shown when not yet liked, so clicking it sends a like;
		// praise_yes sends the unlike.
		case R.id.experts_case_praise_no:
			HttpZanInit();
			break;
		case R.id.experts_case_praise_yes:
			HttpNoZanInit();
			break;
		case R.id.experts_Gifts_ok: 
			Intent intent2=new Intent(this,GiftsActivity.class);
			// The gifts screen receives the expert id under the key "toUsername".
			intent2.putExtra("toUsername", id);
			startActivity(intent2);
			break;
		case R.id.experts_case_textbt: 
			Intent intent=new Intent(this,ExpertsDataActivity.class);
			intent.putExtra("real_name", real_name);
			intent.putExtra("gender", gender);
			intent.putExtra("treatment_num", treatment_num);
			intent.putExtra("description", description);
			intent.putExtra("id", id);
			intent.putExtra("zan", zan);
			intent.putExtra("good_field", good_field);
			intent.putExtra("imageurl", imageurl);
			// Started for result so that, on return with any result code, onActivityResult reloads
			// the posts from offset 0.
			startActivityForResult(intent, STEP1);
			break;
		}
	}
	@Override
	public void getResult(Request r) { //接受服务器返回数据
		switch(r.getType()){
		case Const.EXPERTS_CASE_ACTION:
			ExpertsCaseResponse re=(ExpertsCaseResponse)r.getResponse();
			// Each pair is settled by only making one view visible; the other view's visibility is
			// left as the layout set it.
			if(re.i_attention.equals("1")){
				textpass.setVisibility(android.view.View.VISIBLE);
			}else{
				textok.setVisibility(android.view.View.VISIBLE);
			}
			if(re.i_praise.equals("1")){
				praise_yes.setVisibility(android.view.View.VISIBLE);
			}else{
				praise_no.setVisibility(android.view.View.VISIBLE);
			}
			if(re.data.gender.equals("男")){
				sex.setVisibility(android.view.View.VISIBLE);
			}else{
				wm.setVisibility(android.view.View.VISIBLE);
			}
			Gifts.setVisibility(android.view.View.VISIBLE);
			//打开个人资料需要传递的数据开始
			real_name=re.data.real_name;
			gender=re.data.gender;
			treatment_num=re.data.treatment_num;
			description=re.data.description;
			good_field=re.data.good_field;
			//打开个人资料需要传递的数据结束
			name.setText(re.data.real_name);
			nei.setText(re.data.good_field);

			num.setText("医治患者："+re.data.treatment_num);
			text.setText(re.data.description);
			// The like count is written only here; the like and unlike replies swap the buttons
			// without changing the numbers shown.
			praise_no.setText(re.data.praise_num);
			praise_yes.setText("已赞:"+re.data.praise_num);
			zan=re.data.praise_num;
			imageurl=re.data.getHeadImagePath();
			// The avatar is downloaded into a throwaway ImageView; the handler later fetches it
			// from the memory cache by imageurl.
			loadImage.addTask(imageurl, new ImageView(this), false);
			loadImage.doTask(imageDownloadOkHandler);
			break;
		case Const.EXPERTS_CASE_PR_ACTION:
			// An offset of 0 marks a first-page reply (initial load, refresh or return from
			// details), so the old posts are cleared and pull-up is re-enabled before the new page
			// is appended.
			if(where==0){
				list.clear();
				is_end=false;
				listview.setPullLoadEnable(true);
			}

			ExpertsCasePrResponse res=(ExpertsCasePrResponse)r.getResponse();
			is_end=res.is_end;
			if(is_end){
				listview.setPullLoadEnable(false);
			}
			list.addAll(res.list);
			adapter.SetList(list);
			adapter.notifyDataSetChanged();
			if(firstindex==0){
				// This queues head images for every post held, not only the page that just
				// arrived.
				for (int i = 0; i < list.size(); i++) {
					ExpertsCasePrData Data = list.get(i);
					String url=Data.getHeadImagePath();
					loadImage.addTask(url, new ImageView(this), false);
				}
				loadImage.doTask(imageDownloadOkHandler);
			}
			onLoad();
			break;
		case Const.EXPERTS_ATTENTION_ACTION:
			ExpertsAttentionResponse attentionResponse=(ExpertsAttentionResponse)r.getResponse();
			// The server's msg is shown, and the buttons are swapped whatever that reply says.
			Toast.makeText(this, attentionResponse.msg, Toast.LENGTH_SHORT).show();
			textok.setVisibility(android.view.View.GONE);
			textpass.setVisibility(android.view.View.VISIBLE);
			break;
		case Const.EXPERTS_PASS_ACTION:
			ExpertsPassResponse passResponse=(ExpertsPassResponse)r.getResponse();
			Toast.makeText(this, passResponse.msg, Toast.LENGTH_SHORT).show();
			textpass.setVisibility(android.view.View.GONE);
			textok.setVisibility(android.view.View.VISIBLE);
			break;
		case Const.EXPERTS_ZAN_ACTION:
			ExpertsZanResponse zanResponse=(ExpertsZanResponse)r.getResponse();
			Toast.makeText(this, zanResponse.msg, Toast.LENGTH_SHORT).show();
			praise_no.setVisibility(android.view.View.GONE);
			praise_yes.setVisibility(android.view.View.VISIBLE);
			break;
		case Const.EXPERTS_NO_ZAN_ACTION:
			ExpertsNoZanResponse noZanResponse=(ExpertsNoZanResponse)r.getResponse();
			Toast.makeText(this, noZanResponse.msg, Toast.LENGTH_SHORT).show();
			praise_no.setVisibility(android.view.View.VISIBLE);
			praise_yes.setVisibility(android.view.View.GONE);
			break;
		default:
			break;
		}

		diaLog.dismiss();
	}
	@Override
	public void notifyError(int type, int errorCode, String errorMsg) { //错误返回	
		// A post page that failed is asked for again at the same offset by the next load-more.
		if (type == Const.EXPERTS_CASE_PR_ACTION && where > 0) {
			where = where - Constants.pageSize;
		}
		// Even on failure this closes the refresh and load-more indicators, so the list does not
		// stay stuck loading.
		onLoad();
		diaLog.dismiss();
	}
	@Override
	public void rePost(Request r) {
		// Same rollback as in notifyError. With a page size of 10, a re-posted request at offset
		// 20 sets where back to 10, and the next load-more asks for 20 again.
		if (r.getType() == Const.EXPERTS_CASE_PR_ACTION && where > 0) {
			where = where - Constants.pageSize;
		}
		onLoad();
		diaLog.dismiss();
	}
	private Handler imageDownloadOkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();

			// This handler runs after any image batch, so the avatar is re-read every time. Until
			// the avatar itself is cached, the placeholder drawable is shown.
			Bitmap bp = loadImage.getMemoryCache().getBitmapFromCache(imageurl);
			if (bp != null) {
				img.setImageBitmap(bp);
			} else {
				img.setImageDrawable(getResources().getDrawable(R.drawable.aaaaa));
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case STEP1:
			where=0;
			HttpBottomInit();
			break;

		}

	}
	@Override
	public void onRefresh() {//下拉刷新
		where=0;
		HttpBottomInit();
		
	}
	@Override
	public void onLoadMore() {//上拉加载更多
		// After is_end the gesture does nothing. The offset is advanced before the request is sent
		// and is rolled back if the request fails.
		if(!is_end){
			where=where+Constants.pageSize;
			ExpertsCasePrAction action=new ExpertsCasePrAction(id, where+"", Constants.pageSizeText); //按当前偏移量请求下一页
			ExpertsCasePrResponse response=new ExpertsCasePrResponse();
			Request request=new Request(action, response, Const.EXPERTS_CASE_PR_ACTION);
			netManager.excute(request, this, this);
		}
		
	}
	/**
	 * Called after each post reply and after each failure. With offset 0 it queues head images for
	 * all posts, then refreshes the adapter and closes both indicators.
	 */
	private void onLoad() {
		if (where == 0) {
			for (int i = 0; i < list.size(); i++) {
				ExpertsCasePrData data = list.get(i);
				String url=data.getHeadImagePath();
				loadImage.addTask(url, new ImageView(this), false);
			}
			loadImage.doTask(imageDownloadOkHandler);
		}
		adapter.SetList(list);
		adapter.notifyDataSetChanged();
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}
	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		// Images are queued only when scrolling stops, so flings do not start downloads for rows
		// that are passing by.
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// List positions count the two header rows; they are turned into indices into list.
				int start = Math.max(listview.getFirstVisiblePosition() - listview.getHeaderViewsCount(), 0);
				// Worked case: visible positions 3 to 7 with a header count of 2 give indices 1 to
				// 5. If the adapter count is 4, end is clamped to 3, so items 1 to 3 are queued.
				int end = listview.getLastVisiblePosition() - listview.getHeaderViewsCount();
				// Clamps end to the last item (the footer row lies past it); the last visible row is
				// included.
				if (end >= adapter.getCount()) {
					end = adapter.getCount() - 1;
				}
				for (int i = start; i <= end; i++) {
					ExpertsCasePrData Data = list.get(i);
					String url=Data.getHeadImagePath();
					loadImage.addTask(url, new ImageView(ExpertsCaseActivity.this), false);
				}
				loadImage.doTask(imageDownloadOkHandler);
				break;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
