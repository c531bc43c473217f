/*
 * Shows one item from its intent extras: title, date, an image loaded asynchronously, and HTML
 * content rendered first without images. A worker thread then renders the HTML again, downloading
 * each embedded image, and posts the result as message 257 so the handler swaps the text on the
 * main thread. The favourite toggle first asks the server for the item's status, a click then
 * sends an add or remove request chosen by the current label, and getResult updates the label by
 * request type.
 */
package com.zendefen.info.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.InfoDetiaPassAction;
import com.zendefen.action.InfoDetialAction;
import com.zendefen.action.IsInfoDetiaAction;
import com.zendefen.common.GlobalApplication;
import com.zendefen.info.adapter.InfoImageAsyncTask;
import com.zendefen.madaptor.common.Contants;
import com.zendefen.response.InfoDetiaPassResponse;
import com.zendefen.response.InfoDetialResponse;
import com.zendefen.response.IsInfoDetiaResponse;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import xyk.com.R;

public class InfoDetialActivity extends Activity implements NetObserver {

	private TextView title;
	private TextView createdDate;
	private ImageView imageView;
	private TextView content;
	/**
	 * Screen width in pixels, set in onCreate before the image thread starts, so getDrawable reads
	 * it already set.
	 */
	private int width;
	private Html.ImageGetter imageGetter;
	private String con;
	private NetManager netManager;
	/**
	 * Item id from the intent; each favourite request sends it.
	 */
	private String id;
	private TextView favouriteText;
	private LinearLayout infoDetialBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_list_detial);

		Intent intent = getIntent();
		String imgUrl = intent.getStringExtra("img_url");
		String titleStr = intent.getStringExtra("title");
		String date = intent.getStringExtra("created_date");
		// Any non-null "where" extra skips the date reformatting below and shows created_date as
		// given.
		String where = intent.getStringExtra("where");
		id = intent.getStringExtra("id");
		con = intent.getStringExtra("content");
		netManager = NetManager.getManager();

		favouriteText = (TextView) findViewById(R.id.info_list_detial_shou);
		infoDetialBack = (LinearLayout) findViewById(R.id.info_detial_back);
		imageView = (ImageView) findViewById(R.id.info_img);
		title = (TextView) findViewById(R.id.info_title);
		createdDate = (TextView) findViewById(R.id.created_date);
		content = (TextView) findViewById(R.id.info_content);
		IsHttpInit();
		favouriteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The label is the state: "收藏" means not favourited, so a click adds it; any other
				// label removes it.
				if (favouriteText.getText().toString().equals("收藏")) {
					httpinit();
				} else {
					PassHttpInit();
				}

			}
		});
		new InfoImageAsyncTask(imageView).execute(imgUrl);

		title.setText(titleStr);
		// imageGetter是用来获得网络图片的，然后手机屏幕一般都比较窄，所以对图片的大小有要求
		WindowManager manager = this.getWindowManager();
		Display display = manager.getDefaultDisplay();
		width = display.getWidth();
		content.setText(Html.fromHtml(con));// 将Html语句转为可识别的文本,图片在后台线程加载后再替换

		if (where == null) {
			try {
				// parse reads a leading year-month-day and ignores what follows, so formatting
				// drops any trailing time; text not starting with that pattern throws
				// ParseException and is shown unchanged.
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				Date d = sf.parse(date);
				date = sf.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		createdDate.setText(date);

		infoDetialBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Thread t = new Thread(new Runnable() {
			// Obtained when the Runnable is built and filled in run, so it is sent at most once.
			Message msg = Message.obtain();

			public void run() {

				imageGetter = new Html.ImageGetter() {

					public Drawable getDrawable(String source) {
						URL url;
						Drawable drawable = null;
						try {
							// Each source is appended to the host in Contants.ip over HTTP, so
							// sources are used as server-relative paths; a bad URL or failed
							// download only prints a trace and returns null.
							url = new URL("http://" + Contants.ip + source);
							drawable = Drawable.createFromStream(url
									.openStream(), null);
							// Every image is stretched to the screen width at a 3:2 ratio; a
							// 1080-pixel screen gives 1080 by 720. Data that is no image gives no
							// drawable, and Html shows its placeholder instead.
							if (drawable != null) {
								drawable.setBounds(0, 0, width,(int) (width / 1.5));
							}
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						return drawable;
					}

				};

				msg.what = 257;
				// fromHtml calls getDrawable for every image and waits on each download, which is
				// why this runs off the main thread.
				msg.obj = Html.fromHtml(con, imageGetter, null);
				// After onDestroy, handler is null, so a late result is dropped instead of being
				// posted; the field is read once, as onDestroy may null it at any time.
				Handler h = handler;
				if (h != null && msg != null) {
					h.sendMessage(msg);
				}
			}
		});
		t.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Replaces the image-less text with the version holding images; other codes are
			// ignored.
			if (msg.what == 257) {
				content.setText((CharSequence) msg.obj);
				content.postInvalidate();
			}
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		handler.removeCallbacksAndMessages(null);
		handler = null;
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
	// 收藏
	public void httpinit() {
		InfoDetialAction action = new InfoDetialAction(id);
		InfoDetialResponse response = new InfoDetialResponse();
		Request request = new Request(action, response,
				Const.INFO_DETIAL_ACTION);
		// Each request reports back through getResult on this activity, told apart by the Const
		// type given to the Request.
		netManager.excute(request, this, this);
	}

	// 是否收藏了
	public void IsHttpInit() {
		IsInfoDetiaAction action = new IsInfoDetiaAction(id);
		IsInfoDetiaResponse response = new IsInfoDetiaResponse();
		Request request = new Request(action, response, Const.IS_INFO_DETIAL_ACTION);
		netManager.excute(request, this, this);
	}

	// 取消收藏
	public void PassHttpInit() {
		InfoDetiaPassAction action = new InfoDetiaPassAction(id);
		InfoDetiaPassResponse response = new InfoDetiaPassResponse();
		Request request = new Request(action, response, Const.PASS_INFO_DETIAL_ACTION);
		netManager.excute(request, this, this);
	}

	@Override
	public void getResult(Request request) {

		// Each case casts the response to the class paired with that type when the request was
		// built.
		int type = request.getType();

		switch (type) {
		case Const.INFO_DETIAL_ACTION:
			InfoDetialResponse infoDetialResponse = (InfoDetialResponse) request
					.getResponse();
			Toast.makeText(this, infoDetialResponse.msg + "", Toast.LENGTH_SHORT)
					.show();
			// The server's msg is shown, and the label switches to the remove action whatever that
			// message says.
			favouriteText.setText("取消收藏");
			break;
		case Const.IS_INFO_DETIAL_ACTION:
			IsInfoDetiaResponse isInfoDetiaResponse = (IsInfoDetiaResponse) request
					.getResponse();
			// The toggle is made visible here once the status is known; any code other than "0"
			// counts as favourited.
			favouriteText.setVisibility(View.VISIBLE);
			if (!isInfoDetiaResponse.code.equals("0")) {
				favouriteText.setText("取消收藏");
			}
			break;
		case Const.PASS_INFO_DETIAL_ACTION:
			InfoDetiaPassResponse infoDetiaPassResponse = (InfoDetiaPassResponse) request
					.getResponse();
			Toast.makeText(this, infoDetiaPassResponse.msg + "",
					Toast.LENGTH_SHORT).show();
			favouriteText.setText("收藏");
			break;
		}

	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {

	}

	@Override
	public void rePost(Request request) {

	}

}
