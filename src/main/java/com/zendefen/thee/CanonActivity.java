/*
 * Menu screen whose image buttons each start another activity, while the title image opens a
 * SystemMenu instead. A single onClick, registered on all six views in init, dispatches on the
 * view id. Back presses are routed to GlobalApplication.exitBy2Click instead of the default
 * handling.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvozo.net.NetManager;
import com.zendefen.account.activity.HighExanimationLuckyActivity;
import com.zendefen.common.GlobalApplication;
import com.zendefen.gkjy.common.SystemMenu;

import xyk.com.R;

public class CanonActivity extends Activity implements View.OnClickListener {
	/**
	 * Five of these start activities when clicked, and title_img opens the system menu; all six
	 * are wired in init.
	 */
	private ImageView jumptolucky, help, mubiao, SeniorHelp, LiZQ, title_img;
	private NetManager netManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canon_new);
		netManager = NetManager.getManager();
		init();
	}

	/**
	 * 初始化操作
	 */
	public void init() {
		title_img = (ImageView) findViewById(R.id.frame_title_bar_img);
		jumptolucky = (ImageView) findViewById(R.id.jumptolucky);
		help = (ImageView) findViewById(R.id.help);
		mubiao = (ImageView) findViewById(R.id.mubiao);
		SeniorHelp = (ImageView) findViewById(R.id.SeniorHelp);
		LiZQ = (ImageView) findViewById(R.id.LiZQ);

		// Every view shares this activity as its listener, so adding a button means both
		// registering it here and adding a case in onClick.
		title_img.setOnClickListener(this);
		jumptolucky.setOnClickListener(this);
		help.setOnClickListener(this);
		mubiao.setOnClickListener(this);
		SeniorHelp.setOnClickListener(this);
		LiZQ.setOnClickListener(this);
	}

	// 响应按钮操作
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help:
			Intent intent2 = new Intent(this, TheeOmActivity.class);
			startActivity(intent2);
			break;
		case R.id.SeniorHelp:
			Intent intent3 = new Intent(this, SeniorHelpActivity.class);
			startActivity(intent3);
			break;
		case R.id.LiZQ:
			Intent intent4 = new Intent(this, TheeOmFMActivity.class);
			startActivity(intent4);
			break;
		case R.id.mubiao:
			Intent intent = new Intent(this, TheeMuBiaoActivity.class);
			startActivity(intent);
			break;
		case R.id.jumptolucky:
			Intent intent1 = new Intent(this, HighExanimationLuckyActivity.class);
			startActivity(intent1);
			break;
		case R.id.frame_title_bar_img:
			// A new SystemMenu is built on each tap; control then runs into default, which only
			// breaks.
			SystemMenu sm = new SystemMenu(this);
			sm.showMenu();
		default:
			break;
		}
	}

	/**
	 * Not calling super keeps the default back behaviour from finishing this screen; exitBy2Click
	 * decides what a back press does.
	 */
	public void onBackPressed() {
		GlobalApplication.exitBy2Click(this);
	}

}
