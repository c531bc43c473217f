/*
 * Sends one RankAction request through NetManager when the screen is created. getResult shows the
 * RankResponse's luckIndex and desString in two text views, and notifyError and rePost do nothing.
 */
package com.zendefen.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.RankAction;
import com.zendefen.common.BackButtonEventListener;
import com.zendefen.response.RankResponse;

import xyk.com.R;

/**
 * 功能: 求签界面，进入即抽一支签
 */
public class RankActivity extends Activity implements NetObserver {
	private TextView txtLuckIndex;
	private TextView txtDes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_layout);
		txtLuckIndex = (TextView) findViewById(R.id.txtLuckIndex);
		txtDes = (TextView) findViewById(R.id.txtDes);
		findViewById(R.id.backLayout).setOnClickListener(new BackButtonEventListener(this));
		// The request is sent once per onCreate, so a recreated activity, for example after
		// rotation, sends it again.
		NetManager.getManager().excute(new Request(new RankAction(), new RankResponse(), 331), this, this);
	}

	@Override
	public void getResult(Request request) {
		// The cast relies on the request having been built with a RankResponse.
		RankResponse response = (RankResponse) request.getResponse();
		txtLuckIndex.setText(response.luckIndex);
		txtDes.setText(response.desString);
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
	}

	@Override
	public void rePost(Request request) {
	}

}
