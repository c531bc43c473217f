/*
 * Launch screen. Each time it starts, it starts PlayRadioService, registers the music and download
 * content observers, calls MusicListUtil2.nominateList and SoftwareVersionManager.update, and then
 * redirects. The first launch goes to WelcomeActivity; later launches go to LoginActivity. The
 * activity finishes itself in both cases. The first-launch flag and any saved login are read from
 * the "basic_info" preferences. The back key is handed to GlobalApplication.exitBy2Click.
 */
package com.zendefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.SoftwareVersionManager;
import com.zendefen.common.service.MusicDownloadService;
import com.zendefen.common.service.PlayRadioService;
import com.zendefen.dao.DownloadContentObserver;
import com.zendefen.dao.MusicContentObserver;
import com.zendefen.gkjy.common.CommonDialog;
import com.zendefen.login.activity.LoginActivity;
import com.zendefen.login.activity.WelcomeActivity;
import com.zendefen.login.listener.NoParamJumpEventListener;
import com.zendefen.login.listener.ServiceLoginSyncListener;
import com.zendefen.login.service.LoginService;
import com.zendefen.login.service.LoginServiceImpl;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.MusicListUtil2;
import com.zendefen.page.activity.SlidingActivity;

import java.util.HashMap;
import java.util.Map;

import xyk.com.R;

/**
 * 类描述：应用首页,在此界面里加载服务
 */
public class MainMenuActivity extends Activity{
	private Button startButton;
	private final static String TAG = "MainMenuActivity";
	private SharedPreferences sf;
	private Intent intent;
	/**
	 * The field and the preference read both default to true, so a device with no stored flag is
	 * treated as a first launch.
	 */
	private boolean isFirst = true;
	private static MusicContentObserver mco;
	private static DownloadContentObserver dco;
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);// 百度
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);// 百度
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();  
		// A new Intent is created on each onStart; isFirstLoginApp fills in its extras and its
		// target class.
		intent = new Intent();
		//启动播放服务
		this.startService(new Intent(this,PlayRadioService.class));
		Intent downloadIntent = new Intent(this,MusicDownloadService.class);
		//注册观察者
		registerContentObservers();
		//提名听力
		nominateList();
		// sf has to be assigned before isFirstLoginApp, which reads and writes through it.
		sf = getSharedPreferences("basic_info", Context.MODE_PRIVATE);
		isFirst = sf.getBoolean("isFirstLoginApp",true);//获取是否第一次在手机上登录
		//自动更新
		SoftwareVersionManager svm = new SoftwareVersionManager(this);
		svm.update();
		// 添加Activity到容器中
		GlobalApplication.addActivity(this);
		// 判断是否第一次登录,并进行跳转
		this.isFirstLoginApp();
	}
	private void initView(){
		this.setContentView(R.layout.launch_activity);
		//显示开始按钮
		startButton = (Button) this.findViewById(R.id.startButton);
		startButton.setOnClickListener(new NoParamJumpEventListener(this, LoginActivity.class));
	}
	/**
	 * 第一次登陆判断
	 * */
	public boolean isFirstLoginApp() {
		// The flag is committed as false before leaving, so on later starts this branch is skipped
		// and the login screen opens instead.
		if (isFirst) {
			SharedPreferences.Editor ed = sf.edit();
			ed.putBoolean("isFirstLoginApp", false);
			ed.commit();
			intent.setClass(this, WelcomeActivity.class);
			this.startActivity(intent);
			this.finish();
		} else {
			boolean isKeepPassword = sf.getBoolean(
					"isKeepPassword", false);
			// With a saved password, the stored username and password are copied into Constants
			// and the username is passed to LoginActivity. A missing key stores null.
			if (isKeepPassword) {
				String username = sf.getString("username", null);
				String password = sf.getString("password", null);
				Constants.userpassword = password;
				Constants.username = username;
				intent.putExtra("username", username);
				intent.putExtra("isKeepPassword", isKeepPassword);
				intent.setClass(this, LoginActivity.class);
				this.startActivity(intent);
				this.finish();
			} else {
				intent.putExtra("isKeepPassword", isKeepPassword);
				intent.setClass(this, LoginActivity.class);
				this.startActivity(intent);
				this.finish();
			}
		}
		// Returns false on every path.
		return false;
	}
	/**
	 * 服务登录
	 * 
	 * @param username
	 * @param password
	 * @param type
	 */
	private void login(String username, String password, String type) {
		// Sends the credentials through LoginServiceImpl. type fills both mobiletype and
		// fromWhere, and the result comes back to handler.
		LoginService ls = new LoginServiceImpl(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);//登录名
		params.put("password", password);//密码
		params.put("mobiletype", type);
		params.put("fromWhere", type);
		ServiceSyncListener ssl = new ServiceLoginSyncListener(
				this, handler);
		ls.login(params, ssl);
	}

	/**
	 * what 0 opens SlidingActivity and finishes this screen, -1 shows the network settings dialog,
	 * and any other value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {//请求成功
				Intent intent = new Intent();
				intent.setClass(MainMenuActivity.this, SlidingActivity.class);
				startActivity(intent);
				finish();
			} else if (msg.what == -1) {//网络错误
				CommonDialog.showNetSettingDialog(MainMenuActivity.this);
			}
		}
	};

	/**
	 * 点击按钮退出应用
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so only exitBy2Click decides whether the app closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//按下back键
			GlobalApplication.exitBy2Click(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 注册下载和听力的内容观察者
	 */
	private void registerContentObservers(){
		// The observers hold only the application context and serve the whole app after this
		// screen closes; the pair of an earlier start is unregistered, so one pair stays registered.
		if (mco != null) {
			this.getContentResolver().unregisterContentObserver(mco);
			this.getContentResolver().unregisterContentObserver(dco);
		}
		mco = new MusicContentObserver(this, null);
		dco = new DownloadContentObserver(this, null);
		// Both URIs are registered with notifyForDescendants set to true, so changes under either
		// path also reach the observers.
		Uri uriMusic = Uri.parse("content://www.gkjyw.cn/music");
		Uri uriDownload = Uri.parse("content://www.gkjyw.cn/down");
		this.getContentResolver().registerContentObserver(uriMusic, true, mco);
		this.getContentResolver().registerContentObserver(uriDownload, true,dco);
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Drops pending messages so that a late login result cannot start SlidingActivity from a
		// destroyed screen.
		handler.removeCallbacksAndMessages(null);
		handler=null;
		super.onDestroy();
	}

	private void nominateList(){
		MusicListUtil2.nominateList(this);
	}
}
