/*
 * Shows the service terms. onCreate requests version "1.0" through ProductProtocolServiceImpl, and
 * handler renders the reply's "content" string as HTML. onDestroy unregisters the activity, drops
 * pending messages and swaps in an empty layout.
 */
package com.zendefen.about.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendefen.about.listener.ServiceProductProtocolSyncListener;
import com.zendefen.about.service.ProductProtocolService;
import com.zendefen.about.service.ProductProtocolServiceImpl;
import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;

import java.util.HashMap;
import java.util.Map;

import xyk.com.R;

/**
 * 类描述：服务条款页面
 */
public class ProductServiceProtocolActivity extends Activity {
	private TextView txtUserProtocol;
	/**
	 * Assigned during field initialization, before onCreate, so it already exists when initView
	 * passes it to the listener.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message.getData lazily creates an empty Bundle when none was attached.
			if (msg.getData() != null) {
				Bundle data = msg.getData();
				txtUserProtocol.setText(Html.fromHtml(data.getString("content")));
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	private void initView() {
		this.setContentView(R.layout.user_protocol);
		// Looked up before the request is sent, so it is ready when the reply arrives.
		txtUserProtocol = (TextView) this.findViewById(R.id.txtUserProtocol);
		ProductProtocolService service = new ProductProtocolServiceImpl(this);
		ServiceProductProtocolSyncListener sps = new ServiceProductProtocolSyncListener(
				handler);
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "1.0");
		service.protocol(map, sps);
	}

	private void addEventListener() {
		LinearLayout btn=(LinearLayout)findViewById(R.id.backLayout);
		BackButtonEventListener listener = new BackButtonEventListener(this);
		btn.setOnClickListener(listener);

	}
	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Pending replies are dropped before the reference is cleared.
		handler.removeCallbacksAndMessages(null);
		handler =null;
		setContentView(R.layout.view_null);
		super.onDestroy();
	}

}
