/*
 * Shows another user's profile and lets the viewer follow or unfollow them, message them or send a
 * blessing. The username comes from the "name" extra. HttpInit sends a follow-state request and a
 * profile request, and getResult handles each reply by its request type. The profile reply fills
 * the name, the points, a nine-entry list for the adapter and the avatar URL. The avatar loads
 * asynchronously and imageDownloadOkHandler shows it. The follow button's label records the follow
 * state: it is set from the follow-state reply and flipped only when a follow or unfollow reply
 * returns code 0.
 */
package com.zendefen.thee;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.AttentionFriendsAction;
import com.zendefen.action.AttentionFriendsNoAction;
import com.zendefen.action.AttentionFriendsYesAction;
import com.zendefen.action.PersonalCenterAction;
import com.zendefen.common.Constants;
import com.zendefen.data.PersonalCenterData;
import com.zendefen.response.AttentionFriendsNoResponse;
import com.zendefen.response.AttentionFriendsResponse;
import com.zendefen.response.AttentionFriendsYesResponse;
import com.zendefen.response.PersonalCenterResponse;
import com.zendefen.side.menu.NewsActivity;
import com.zendefen.side.menu.PublishBlessingActivity;
import com.zendefen.thee.adapter.PersonalCenterActivityListViewAdpters;
import com.zendefen.thee.common.ListViewUtility;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class PersonalCentersActivity extends FragmentActivity implements
		View.OnClickListener, NetObserver {
	private TextView back;// 结束自己
	private TextView name,fen,Gz,Sx,Zf;
	private ImageView portrait;
	private NetManager netManager;// 数据接口
	private ListView listView;
	private LinearLayout layout;
	// 简单的集合
	private List<String> list;// 用来保存个人资料
	/**
	 * listView帮助类
	 */
	private ListViewUtility utility;
	/**
	 * 自定义列表适配器
	 */
	private PersonalCenterActivityListViewAdpters adpter;

	private Intent intent;
	/**
	 * 用户名
	 */
	private String username;

	private String ImageUrl;
	
	/**
	 * 异步加载图片类
	 */
	private JellyCache.LoadImage loadImage;

	/**
	 * Ignores the message contents and looks the avatar up in the loader's memory cache under
	 * ImageUrl. If the image is not there it falls back to the default drawable.
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(
					ImageUrl);
			if (bitmap != null) {
				portrait.setImageBitmap(bitmap);
			} else {
				portrait.setImageDrawable(getResources().getDrawable(
						R.drawable.aaaaa));
			}
		}

	};

	/**
	 * 网络访问实例化
	 */
	public void HttpInit() {
		// Created before the requests go out, because the profile reply at getResult uses it to
		// queue the avatar download.
		loadImage=new JellyCache.LoadImage();
		// The "name" extra must be present, since equals is called on it and a null value throws
		// NullPointerException.
		username=getIntent().getStringExtra("name");
		// The layout group is hidden when the profile is the logged-in user's own.
		if(username.equals(Constants.username)){
			layout.setVisibility(View.GONE);
		}
		AttentionFriendsAction attentionAction=new AttentionFriendsAction(username);
		AttentionFriendsResponse attentionResponse=new AttentionFriendsResponse();
		// The follow-state request and the profile request are sent back to back. Nothing here
		// orders their replies, so each reply is handled on its own type.
		Request attentionRequest=new Request(attentionAction, attentionResponse,Const.FRIENDSRESPONSE );
		netManager.excute(attentionRequest, this, this);
		PersonalCenterAction action = new PersonalCenterAction(
				username);
		PersonalCenterResponse response = new PersonalCenterResponse();
		Request request = new Request(action, response,
				Const.PERSONAL_CENTER_ACTION);
		netManager.excute(request, this, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// netManager and layout must be assigned before init runs, because HttpInit uses both.
		netManager = NetManager.getManager();
		setContentView(R.layout.activity_personal_centers);
		back = (TextView) findViewById(R.id.PersonalCentersActivity_back);
		name= (TextView) findViewById(R.id.PersonalCentersActivity_name);
		fen= (TextView) findViewById(R.id.PersonalCentersActivity_fen);
		portrait=(ImageView) findViewById(R.id.PersonalCentersActivity_image);
		listView = (ListView) findViewById(R.id.PersonalCentersActivity_listview);
		Gz=(TextView) findViewById(R.id.PersonalCentersActivity_gz);
		Sx=(TextView) findViewById(R.id.PersonalCentersActivity_sx);
		Zf=(TextView) findViewById(R.id.PersonalCentersActivity_zf);
	
		layout=(LinearLayout) findViewById(R.id.PersonalCentersActivity_radioGroup1);
		list=new ArrayList<String>();
		utility=new ListViewUtility();

		init();
	}
	/**
	 * 初始化
	 */
	public void init() {
		HttpInit();
		// The placeholder shows until the avatar handler replaces it.
		portrait.setImageDrawable(getResources().getDrawable(
				R.drawable.aaaaa));
		adpter=new PersonalCenterActivityListViewAdpters(PersonalCentersActivity.this);
		listView.setAdapter(adpter);
		utility.setListViewHeightBasedOnChildren(listView);
		back.setOnClickListener(this);
		Gz.setOnClickListener(this);
		Sx.setOnClickListener(this);
		Zf.setOnClickListener(this);
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PersonalCentersActivity_back:// 结束自己
			finish();
			break;
		case R.id.PersonalCentersActivity_gz://关注
			// The current follow state is read back from the button label, so the label text alone
			// decides which request to send. Follow (305, attentionUser) is sent when it shows the
			// "ok" string and unfollow (304, cancelAttentionUser) otherwise.
			String label=Gz.getText().toString();
			// When the label shows experts_case_ok, the unfollow-type (No) request is sent, and
			// its code 0 reply sets experts_case_no. Otherwise the Yes request is sent, and its
			// code 0 reply sets experts_case_ok, so each successful tap flips the next request.
			if(label.equals(getResources().getString(R.string.experts_case_ok))){
				AttentionFriendsNoAction noAction=new AttentionFriendsNoAction(username);
				AttentionFriendsNoResponse noResponse=new AttentionFriendsNoResponse();
				Request request=new Request(noAction, noResponse,Const.FRIENDSRESPONSENO );
				netManager.excute(request, this, this);
			}else{
				AttentionFriendsYesAction yesAction=new AttentionFriendsYesAction(username);
				AttentionFriendsYesResponse yesResponse=new AttentionFriendsYesResponse();
				Request request=new Request(yesAction, yesResponse,Const.FRIENDSRESPONSEYEX );
				netManager.excute(request, this, this);
			}
			break;
		case R.id.PersonalCentersActivity_sx://私信
			// The intent field is reused by both the message and the blessing buttons, and each
			// carries the viewed username.
			intent=new Intent(PersonalCentersActivity.this, NewsActivity.class);
			intent.putExtra("username", username);
			startActivity(intent);
			break;
		case R.id.PersonalCentersActivity_zf://祝福
			intent=new Intent(PersonalCentersActivity.this, PublishBlessingActivity.class);
			intent.putExtra("username", username);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.PERSONAL_CENTER_ACTION:
			PersonalCenterResponse re = (PersonalCenterResponse) r
					.getResponse();
			// The handler reads data's fields directly and does not check them.
			PersonalCenterData data = re.data;
			name.setText(data.nickname);
			fen.setText("积分："+data.getScore());
			// The list is never cleared, so a second profile reply would append another nine
			// entries after the first.
			list.add(data.nickname);
			list.add(data.email);
			list.add(data.shareId);
			list.add(data.school);
			list.add(data.clazz);
			list.add(data.usedApp);
			list.add(data.topicCount);
			list.add(data.topicReplyCount);
			list.add(data.userRole);
			// The avatar URL is the fixed host prefix followed by headImg.
			ImageUrl="http://www.school-portal.example"+data.headImg;
			// A throwaway ImageView is passed. The handler later reads the bitmap from the memory
			// cache instead of from this view.
			loadImage.addTask(ImageUrl, new ImageView(this), false);
			loadImage.doTask(imageDownloadOkHandler);
			// The adapter receives the shared list and notifyDataSetChanged redraws the rows.
			adpter.SetList(list);
			adpter.notifyDataSetChanged();
			break;
		case Const.FRIENDSRESPONSE:// 判断是否有关注
			AttentionFriendsResponse attentionResponse = (AttentionFriendsResponse) r
			.getResponse();
			// Code 101 means not followed yet and 0 means followed. Any other code leaves the label
			// untouched.
			if (attentionResponse.code == 101) {
				Gz.setText(getResources().getString(R.string.experts_case_ok));
			} else if(attentionResponse.code == 0){
				Gz.setText(getResources().getString(R.string.experts_case_no));
			}
			break;
		case Const.FRIENDSRESPONSEYEX:
			AttentionFriendsYesResponse yesResponse = (AttentionFriendsYesResponse) r
			.getResponse();
			// A non-zero code leaves the label unchanged, so the next tap sends the same request
			// again.
			if (yesResponse.code == 0) {
				Gz.setText(getResources().getString(R.string.experts_case_ok));
			} 
			break;	
		case Const.FRIENDSRESPONSENO:
			AttentionFriendsNoResponse noResponse = (AttentionFriendsNoResponse) r
			.getResponse();
		if (noResponse.code == 0) {
			Gz.setText(getResources().getString(R.string.experts_case_no));
		} 
		break;
		default:
			break;
		}

	}

	/**
	 * Failures are ignored, so the labels and list keep their previous contents.
	 */
	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
	}

	@Override
	public void rePost(Request r) {

	}

	/**
	 * Only the superclass runs here. Nothing is cancelled when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
