/*
 * Lets the user write a blessing text and send it, together with the username passed in the
 * starting intent, as a single PUBLISHBLESSING request. The reply comes back through getResult,
 * which clears the box and shows a toast when the code is 0.
 */
package com.zendefen.side.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.BlessingAction;
import com.zendefen.response.BlessingResponse;

import xyk.com.R;

/**
 * 批量祝福
 */
public class PublishBlessingActivity extends Activity implements
		View.OnClickListener, NetObserver {
	private TextView back, publish;
	/**
	 * Taken from the username intent extra; it is null if the starting intent did not set it.
	 */
	private String username;
	private EditText editText;
	private NetManager netManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_blessing_activity);

		back = (TextView) findViewById(R.id.PublishBlessingActivity_back);
		editText = (EditText) findViewById(R.id.PublishBlessingActivity_editText1);
		publish = (TextView) findViewById(R.id.PublishBlessingActivity_published);

		back.setOnClickListener(this);
		publish.setOnClickListener(this);

		Intent intent = getIntent();
		username = intent.getStringExtra("username");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PublishBlessingActivity_back:
			finish();
			break;
		case R.id.PublishBlessingActivity_published:
			String text = editText.getText().toString();
			// Empty text sends nothing, but text made only of spaces still counts as content.
			if (text.length() > 0) {
				// The manager is fetched on each send rather than once in onCreate.
				netManager = NetManager.getManager();

				BlessingAction action = new BlessingAction(username, text);
				BlessingResponse response = new BlessingResponse();
				Request request = new Request(action, response,
						Const.PUBLISHBLESSING);
				netManager.excute(request, this, this);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void getResult(Request re) {
		switch (re.getType()) {
		case Const.PUBLISHBLESSING:
			BlessingResponse response = (BlessingResponse) re.getResponse();
			// Only code 0 clears the text; for any other code the text stays in the box and no
			// message is shown.
			if (response.code == 0) {
				editText.setText("");
				Toast.makeText(PublishBlessingActivity.this, "发表成功",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void notifyError(int errorType, int errorNum, String errorMsg) {

	}

	@Override
	public void rePost(Request re) {

	}

}
