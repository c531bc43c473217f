/*
 * Detail screen for one consultation: it fills the question, the patient name and any answer text
 * from Intent extras. It then requests the expert's record over the network and, when the reply
 * arrives, shows the doctor's name, gender icon, field and both avatars. Control runs onCreate,
 * findViewsInit, getDocData, netManager.excute, with this activity as the NetObserver whose
 * getResult receives the response. getResult queues two avatar downloads and hands
 * imageDownloadOkHandler to the loader; that handler reads both bitmaps from the loader's memory
 * cache. imageurl and nicknamehead are fields because the handler runs later and needs the same
 * keys that were used to queue the downloads.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.ExpertsCaseAction;
import com.zendefen.common.GlobalApplication;
import com.zendefen.gkjy.common.SysUtil;
import com.zendefen.response.ExpertsCaseResponse;
import com.zendefen.thee.CustomControl.CircularImage;

import xyk.com.R;

public class AskExamDetailsActivity extends Activity implements View.OnClickListener,
		NetObserver {
	private TextView fx;
	private CircularImage pic;
	private CircularImage nicknameimg;
	/**
	 * Taken from the expert_id extra; it is the only input passed into the network request.
	 */
	private String idStr;
	private TextView name;
	private TextView level;
	/**
	 * Assigned in getResult and read back in the handler as the cache key for the doctor's avatar.
	 */
	private String imageurl;
	/**
	 * One loader per activity; its memory cache is where the handler looks up both avatars.
	 */
	private JellyCache.LoadImage loadImage;
	/**
	 * Patient avatar URL from the nicknamehead extra, used both to queue its download and as its
	 * cache key.
	 */
	private String nicknamehead;
	private NetManager netManager;// 网络管理对象

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_exam_details);
		findViewsInit();
	}

	private void findViewsInit() {
		loadImage = new JellyCache.LoadImage();
		TextView back = (TextView) findViewById(R.id.ask_exam_details_back);
		TextView username = (TextView) findViewById(R.id.tv_ask_exam_details_username);
		back.setOnClickListener(this);
		// 咨询问题
		TextView problem = (TextView) findViewById(R.id.tv_ask_exam_details_problem);
		// 医生头像
		pic = (CircularImage) findViewById(R.id.ask_exam_details_img);
		// 医生名字
		name = (TextView) findViewById(R.id.tv_ask_exam_details_doc_name);
		// 医生等级
		level = (TextView) findViewById(R.id.tv_ask_exam_details_doc_level);
		// 患者头像
		nicknameimg = (CircularImage) findViewById(R.id.tv_ask_exam_details_head);
		// 分享
		fx = (TextView) findViewById(R.id.tv_ask_exam_details_Fx);
		// 医生回答
		TextView answerText = (TextView) findViewById(R.id.tv_ask_exam_details_doc_answer_text);
		TextView answerContent = (TextView) findViewById(R.id.tv_ask_exam_details_doc_answer_content);

		/**
		 * 问题描述
		 */
		problem.setText(getIntent().getStringExtra("detial"));
		// A missing nickname extra shows the label followed by the text null, because Java string
		// concatenation turns a null reference into "null".
		username.setText("患者："+getIntent().getStringExtra("nickname"));
		nicknamehead = getIntent().getStringExtra("nicknamehead");
		// 分享按钮
		fx.setOnClickListener(this);
		/**
		 * 回答内容，为空时隐藏
		 */
		String contentStr = getIntent().getStringExtra("description");
		// Both a null and an empty description hide the label and the content. When text is
		// present only the label is set visible; the content view keeps the visibility the layout
		// gives it.
		if (contentStr != null && !"".equals(contentStr)) {
			answerText.setVisibility(View.VISIBLE);
			answerContent.setText(contentStr);
		} else {
			answerText.setVisibility(View.GONE);
			answerContent.setVisibility(View.GONE);
		}
		idStr = getIntent().getStringExtra("expert_id");
		// netManager must be set before getDocData, which calls excute on it straight away.
		netManager = NetManager.getManager();

		getDocData();
	}

	/**
	 * 获取接口
	 */
	private void getDocData() {
		ExpertsCaseAction action = new ExpertsCaseAction(idStr);
		ExpertsCaseResponse response = new ExpertsCaseResponse();
		// The request pairs the action, a response object that getResult later casts back, and the
		// EXPERTS_CASE_ACTION type that getResult switches on.
		Request request = new Request(action, response,
				Const.EXPERTS_CASE_ACTION);
		// This activity is passed for both trailing parameters; it implements NetObserver, whose
		// getResult below handles the reply.
		netManager.excute(request, this, this);
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		setContentView(R.layout.view_null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ask_exam_details_back:
			finish();// 返回
			break;

		case R.id.tv_ask_exam_details_Fx:
			SysUtil.showShare(AskExamDetailsActivity.this);// 显示分享pop窗体

			break;
		default:
			break;
		}
	}

	@Override
	public void getResult(Request r) {
		// Only EXPERTS_CASE_ACTION is handled; any other request type passes through the switch
		// with no effect.
		switch (r.getType()) {
		case Const.EXPERTS_CASE_ACTION:
			ExpertsCaseResponse re = (ExpertsCaseResponse) r.getResponse();
			name.setText(re.data.real_name);
			// The gender string must equal 男 exactly; any other value, including an empty one,
			// puts the man_wm drawable at the right of the name.
			if (re.data.gender.equals("男")) {
				name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.gender_man, 0);
			} else {
				name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.man_wm, 0);
			}
			level.setText(re.data.good_field);// 擅长领域
			name.setText(re.data.real_name);// 名字
			imageurl = re.data.getHeadImagePath();// 获取头像
			// These ImageViews are never attached to the screen. The bitmaps reach the visible
			// views only through the handler's cache lookups.
			loadImage.addTask(imageurl, new ImageView(this), false);
			loadImage.addTask(nicknamehead, new ImageView(this), false);
			// imageurl is already assigned at this point, which the handler depends on when it
			// looks up the doctor's avatar.
			loadImage.doTask(imageDownloadOkHandler);
			break;
		}
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
	}

	@Override
	public void rePost(Request r) {
	}

	/**
	 * Handler() binds to the Looper of the thread that creates the activity, so this runs on the
	 * main thread and may touch views. Each avatar falls back to drawable aaaaa whenever its
	 * bitmap is not in the memory cache.
	 */
	private Handler imageDownloadOkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(
					imageurl);
			if (bitmap != null) {
				pic.setImageBitmap(bitmap);
			} else {
				pic.setImageDrawable(getResources().getDrawable(
						R.drawable.aaaaa));
			}
			Bitmap bitmap2 = loadImage.getMemoryCache().getBitmapFromCache(
					nicknamehead);
			if (bitmap2 != null) {
				nicknameimg.setImageBitmap(bitmap2);
			} else {
				nicknameimg.setImageDrawable(getResources().getDrawable(
						R.drawable.aaaaa));
			}
		};

	};
}
