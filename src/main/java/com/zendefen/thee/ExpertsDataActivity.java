/*
 * Shows an expert's profile from intent extras and lets the user send that expert a text message.
 * onCreate reads the extras, starts the avatar download, then calls init, which binds the views,
 * fills them and wires the buttons. The send button passes the typed text to HttpInit, which
 * queues a request through the shared NetManager with this activity as observer. A reply reaches
 * getResult and a network failure reaches notifyError. The avatar reaches the header view through
 * imageDownloadOkHandler, which reads the image cache by imgurl.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.ExpertsDataAction;
import com.zendefen.response.ExpertsDataResponse;

import xyk.com.R;

/**
 * 专家私信界面
 *
 */
public class ExpertsDataActivity extends Activity implements View.OnClickListener,NetObserver {

	private TextView back;
	private TextView bt;
	private EditText edit;
	private ImageView head;
	private TextView name;
	private TextView nei;
	private TextView num;
	private TextView tx;
	//男
	private ImageView sex;
	//女
	private ImageView wm;
	private TextView zan;

	/**
	 * Filled from the launching intent in onCreate; id names the expert the message request is
	 * for.
	 */
	private String id;
	private String description;
	private String real_name;
	private String treatment_num;
	private String gender;
	private String zan_num;
	private String good_field;
	private JellyCache.LoadImage loadImage;
	private String imgurl;
	private NetManager netManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experts_data);
		netManager = NetManager.getManager();

		Intent intent = getIntent();
		// Appending "" turns a missing extra into the text "null", so gender.equals in init never
		// meets a null; good_field below is read without it and can stay null.
		real_name = intent.getStringExtra("real_name") + "";
		gender = intent.getStringExtra("gender") + "";
		treatment_num = intent.getStringExtra("treatment_num") + "";
		description = intent.getStringExtra("description") + "";
		id = intent.getStringExtra("id") + "";
		zan_num = intent.getStringExtra("zan") + "";
		good_field = intent.getStringExtra("good_field");

		loadImage = new JellyCache.LoadImage();
		imgurl = getIntent().getStringExtra("imageurl");
		// The task gets a fresh, unattached ImageView; head is filled later by the handler, which
		// looks the bitmap up by the same imgurl.
		loadImage.addTask(imgurl, new ImageView(this), false);
		// The handler was created on the main thread, so its messages are handled only after
		// onCreate returns, by which point init has assigned head.
		loadImage.doTask(imageDownloadOkHandler);

		init();

	}

	public void init() {
		head = (ImageView) findViewById(R.id.experts_head);
		back = (TextView) findViewById(R.id.experts_data_back);
		bt = (TextView) findViewById(R.id.experts_data_textbt);
		edit = (EditText) findViewById(R.id.experts_data_editText);
		name = (TextView) findViewById(R.id.experts_data_name);
		nei = (TextView) findViewById(R.id.experts_data_nei);
		num = (TextView) findViewById(R.id.experts_data_num);
		zan = (TextView) findViewById(R.id.experts_data_zan);
		tx = (TextView) findViewById(R.id.experts_data_tx);

		sex = (ImageView) findViewById(R.id.experts_data_sex);
		wm = (ImageView) findViewById(R.id.experts_data_wm);
		
		zan.setText("赞："+zan_num);
		
		// Any gender other than "男", including a missing one read as "null", shows the wm icon;
		// only one of the two icons is made visible here.
		if(gender.equals("男")){
			sex.setVisibility(View.VISIBLE);
		}else{
			wm.setVisibility(View.VISIBLE);
		}
		name.setText(real_name);
		nei.setText(good_field);
		num.setText("医治患者："+treatment_num);
		tx.setText(description);

		back.setOnClickListener(this);
		bt.setOnClickListener(this);

	}

	/**
	 * 请求私信的网络请求
	 * @param detial 绝对路径
	 * @param description 内容
	 */
	public void HttpInit(String detial,String description){
		// id is the expert taken from the intent, the message text goes in as description, and
		// detial is passed through unchanged (the send button passes "").
		ExpertsDataAction action = new ExpertsDataAction(id, description, detial);
		ExpertsDataResponse response = new ExpertsDataResponse();
		Request request = new Request(action, response, Const.EXPERTS_DATA_ACTION);
		netManager.excute(request, this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.experts_data_back:
			finish();
			break;
		// 发送
		case R.id.experts_data_textbt:
			// Empty text shows a toast and sends nothing; text made only of spaces is not empty
			// and is sent.
			if(edit.getText().toString().equals("") || edit.getText().toString() == null){
				Toast.makeText(ExpertsDataActivity.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			}else{
				HttpInit("", edit.getText().toString());
			}
			break;
		default:
			break;
		}

	}
	
	private Handler imageDownloadOkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A missing bitmap, for example after a failed download, falls back to the bundled
			// drawable.
			Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(
					imgurl);
			if (bitmap != null) {
				head.setImageBitmap(bitmap);
			} else {
				head.setImageDrawable(getResources().getDrawable(R.drawable.aaaaa));
			}
		}
	};

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		// 专家私信
		case Const.EXPERTS_DATA_ACTION:
			// The server message is shown and the screen closes without checking a result code.
			ExpertsDataResponse re = (ExpertsDataResponse)r.getResponse();
			Toast.makeText(ExpertsDataActivity.this, re.msg, Toast.LENGTH_SHORT).show();
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 网络请求失败调用
	 */
	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// The screen stays open with the text, so it can be sent again.
		Toast.makeText(ExpertsDataActivity.this, "提交失败，请重新提交！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void rePost(Request r) {
		
	}

}
