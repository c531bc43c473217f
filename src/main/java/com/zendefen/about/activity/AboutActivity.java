/*
 * Shows the "about us" text. onCreate sends an about request carrying Constants.AUTH_ID through
 * AboutServiceImpl, and the reply reaches handler as a JSON string under "respData". Code "-3"
 * calls ReLoginUtil.reLogin, code "0" renders the "content" field as HTML, and any other code
 * leaves the text unchanged. onDestroy unregisters the activity and drops pending messages.
 */
package com.zendefen.about.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendefen.about.listener.ServiceAboutSyncListener;
import com.zendefen.about.service.AboutService;
import com.zendefen.about.service.AboutServiceImpl;
import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ReLoginUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xyk.com.R;

/**
 * 类描述：关于我们页面
 */
public class AboutActivity extends Activity {
	private TextView textView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	private void addEventListener(){
		LinearLayout btn=(LinearLayout)findViewById(R.id.llAbouBack);
		BackButtonEventListener listener = new BackButtonEventListener(this);
		btn.setOnClickListener(listener);
	}

	private void initView() {
		this.setContentView(R.layout.about);
		// textView is assigned before the request is sent, so handler can write to it when the
		// reply arrives.
		textView = (TextView) this.findViewById(R.id.txtCompanyIntroduce);
		AboutService as = new AboutServiceImpl(this);
		ServiceAboutSyncListener asl = new ServiceAboutSyncListener(handler);
		Map<String, String> map = new HashMap<String, String>();
		map.put("auth_id", Constants.AUTH_ID);
		as.about(map, asl);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Malformed JSON or a missing "code" raises JSONException, which is printed and
			// ignored, so the page stays as it was.
			try {
				JSONObject json = new JSONObject(msg.getData().getString(
						"respData"));
				Log.i("json", json.toString());
				// code is compared as a string, so a numeric 0 in the reply does not match "0";
				// getString returns the text form, though, so it does match.
				if ("-3".equals(json.getString("code"))) {
					ReLoginUtil.reLogin(AboutActivity.this);
				} else if ("0".equals(json.getString("code"))) {
					// A missing "content" key raises JSONException, and the text stays empty.
					String content = json.getString("content");
					textView.setText(Html.fromHtml(content));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		};

	};
	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Pending replies are dropped before the reference is cleared.
		handler.removeCallbacksAndMessages(null);
		handler =null;
		// Replaces the about layout with view_null before super.onDestroy.
		setContentView(R.layout.view_null);
		super.onDestroy();
	};
}
