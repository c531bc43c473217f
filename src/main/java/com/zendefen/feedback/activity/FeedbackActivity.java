/*
 * Shows a feedback form with the account and phone prefilled from Constants, checks that the
 * content is not empty, and posts the fields through FeedbackService. The reply reaches the
 * handler field through ServiceFeedbackSyncListener, and its code decides whether to log in again,
 * show the message, or stay. The activity registers with GlobalApplication when created and, when
 * destroyed, removes itself, clears pending messages and swaps in an empty layout.
 */
package com.zendefen.feedback.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.feedback.listener.ServiceFeedbackSyncListener;
import com.zendefen.feedback.service.FeedbackService;
import com.zendefen.feedback.service.FeedbackServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xyk.com.R;

public class FeedbackActivity extends Activity {
	private static final String TAG = "FeedbackActivity";
	private String feedbackContent;
	private EditText txtFeedContent;
	private EditText txtUserAccount;
	private EditText txtUserPhone;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 初始化页面
		super.onCreate(savedInstanceState);
		// initView must come first, because it sets the layout that addEventListener's
		// findViewById needs.
		initView();
		// 添加事件监听
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	/**
	 * 添加事件监听
	 */
	private void addEventListener() {
		LinearLayout btn = (LinearLayout) findViewById(R.id.backLayout);
		BackButtonEventListener listener = new BackButtonEventListener(this);
		btn.setOnClickListener(listener);
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		setContentView(R.layout.feedback);
		txtFeedContent = (EditText) findViewById(R.id.txtFeedContent);
		txtUserAccount =(EditText) findViewById(R.id.txtUserAccount);
		txtUserPhone =(EditText) findViewById(R.id.txtUserPhone);
		// Prefills from the static Constants values; the user may edit both before sending.
		txtUserAccount.setText(Constants.userName);
		txtUserPhone.setText(Constants.userPhone);
		Button btn = (Button)findViewById(R.id.uploadFeedback);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the content is checked; account and phone may be sent empty.
				if (checkInfo()) {
					Log.i(TAG, "view:"+v.toString());
					String mobiletype="android";
					String account =txtUserAccount.getText().toString();
					String phone =txtUserPhone.getText().toString();
					String content=txtFeedContent.getText().toString();
					feedback(account,phone,content,mobiletype);
				}
			}
		});
	}

	/**
	 * 提交反馈信息
	 */
	private void feedback(String account, String phone,String suggestion,String mobiletype) {
		FeedbackService service = new FeedbackServiceImpl(this);
		Map<String, Object> params = new HashMap<String, Object>();
		// The keys go to the service as given; auth_id comes from Constants, not from the form.
		params.put("auth_id", Constants.AUTH_ID);
		params.put("username", account);
		params.put("mobile", phone);
		params.put("suggestion", suggestion);
		params.put("mobiletype", mobiletype);
		ServiceFeedbackSyncListener listener = new ServiceFeedbackSyncListener(
				handler);
		// 发送数据
		service.feedback(params, listener);

	}

	/**
	 * 检查输入信息
	 * 
	 * @return
	 */
	private boolean checkInfo() {
		boolean res = false;
		feedbackContent =  txtFeedContent.getText().toString();
		// Only an exact empty string fails; content made only of spaces passes.
		if ("".equals(feedbackContent)) {
			txtFeedContent.requestFocus();
			Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
		}else {
			res = true;
		}
		return res;
	}

	/**
	 * 响应Handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Expects the reply JSON as a string under respData in the message data; a reply
				// that cannot be parsed is only printed.
				JSONObject json = new JSONObject(msg.getData().getString(
						"respData"));
				Log.i("json",json.toString());
				// A code of "-3" sends the user to log in again and closes this screen; "0" shows
				// the server's msg and closes; any other code leaves the form open for another
				// try.
				if ("-3".equals(json.getString("code"))) {
					ReLoginUtil.reLogin(FeedbackActivity.this);
					FeedbackActivity.this.finish();
				} else if("0".equals(json.getString("code"))){
					Toast.makeText(FeedbackActivity.this, json.getString("msg"),
							Toast.LENGTH_SHORT).show();
					FeedbackActivity.this.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Drops queued replies so handleMessage does not run on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		FeedbackActivity.this.setContentView(R.layout.view_null);
		super.onDestroy();
	}

}
