/*
 * Main tab container: builds five tabs, each hosting an activity, and switches between them from a
 * bottom RadioGroup whose buttons map to tab indexes out of order. onCreate also registers the
 * activity with GlobalApplication, which onDestroy undoes, and records the screen size in
 * DataInfo. A "true" flag in the regist_for_wechat preferences triggers a one-time share of the
 * app icon and a text to the share target app checked by isAppInstalled, when that app is
 * installed.
 */
package com.zendefen.thee;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zendefen.common.GlobalApplication;
import com.zendefen.info.activity.InfoActivity;
import com.zendefen.page.activity.SlidingActivity;
import com.zendefen.thee.common.DataInfo;

import xyk.com.R;

public class MainFrameActivity extends TabActivity {

	/** 实例化TabHost对像 */
	public TabHost tabHost;
	/** RadioGroup句柄 */
	public RadioGroup radioGroup;
	/** 页面ID */
	private int currIndex = 2;// 当前页卡编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_frame);

		init();
		//将当前Activity，放入GlobalApplication中管理
		GlobalApplication.addActivity(this);
		//检查分享标记，只分享一次
		SharedPreferences spForAll = MainFrameActivity.this.getSharedPreferences("regist_for_wechat", Context.MODE_PRIVATE);
		String flagStr = spForAll.getString("flag", "");
		if("true".equals(flagStr)){
			// The flag is cleared before the install check, so the share is tried at most once
			// each time the flag is set, even when the app is missing.
			spForAll.edit().putString("flag", "").commit();
			//判断手机是否安装了微信
			if(isAppInstalled("com.tencent.mm")){
				sendImgText();
			}
		}
	}
	
	/**
	 * 检查手机上是否安装了指定的软件
	 * @param packagename
	 */
	private boolean isAppInstalled(String packagename) {
		PackageInfo packageInfo;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that case returns false.
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/** 上传图片+文字到朋友圈 */
	private void sendImgText() {
		Intent intent = new Intent();
		// 获取所需分享的微信的包名和地址
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		// 动作
		intent.setAction(Intent.ACTION_SEND);
		// 图片的类型
		intent.setType("image/*");
		// 分享发送的最终方式
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// 微信朋友圈描述文字
		intent.putExtra("Kdescription", "让贴近孩子的内心不再艰难，让学生如释重负轻装应考。献给普天父母师长不可或缺与替代的爱，"
				+ "http://www.share.example");
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.app_icon);
		// insertImage saves the icon into the shared image store and returns its content URI as a
		// string, which the share intent then points to.
		Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
				getContentResolver(), bitmap, null, null));
		// Intent.EXTRA_STREAM:关键字用于传递要发送的数据流。
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// 分享界面
		startActivity(intent);
	}

	private void init() {
		// initModuel must run first because the later steps use tabHost and radioGroup.
		initModuel();
		addListener();
		initIndicator();
		getWidht();
	}

	private void initModuel() {
		tabHost = getTabHost();
		radioGroup = (RadioGroup) findViewById(R.id.tab_rg_menu);
	}
	private void addListener() {
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group,int checkedId) {
						switch (checkedId) {
						case R.id.tab_rb_1:
							// Tab indexes follow the order of setIndicator calls in initIndicator:
							// 0 audio, 1 experts, 2 collection, 3 self-tests, 4 articles.
							tabHost.setCurrentTab(0);
							break;

						case R.id.tab_rb_2:
							// tab_rb_2 opens tab 3 (KnowledgeActivity) and tab_rb_5 opens tab 2,
							// the start tab, so the mapping does not follow button order.
							tabHost.setCurrentTab(3);
							break;

						case R.id.tab_rb_3:
							tabHost.setCurrentTab(4);
							break;

						case R.id.tab_rb_4:
							tabHost.setCurrentTab(1);
							break;

						case R.id.tab_rb_5:
							tabHost.setCurrentTab(2);
							break;

						default:
							break;
						}
					}
				});
	}

	private void initIndicator() {
		
		setIndicator(getResources().getString(R.string.frame_Audio),
				new Intent(this,SlidingActivity.class));
		
		setIndicator(getResources().getString(R.string.frame_Experts),
				new Intent(this, ExpertsActivity.class));
		
		setIndicator(getResources().getString(R.string.frame_Collection),
				new Intent(this, CanonActivity.class));

		setIndicator(getResources().getString(R.string.frame_Knowledge),
				new Intent(this, KnowledgeActivity.class));

		setIndicator(getResources().getString(R.string.frame_Info),
				new Intent(this, InfoActivity.class));

		// Set after all five tabs exist; the checked radio button is not changed here.
		tabHost.setCurrentTab(currIndex);
	}

	private void setIndicator(String viewTitle, Intent intent) {
		// The title serves as both the tab tag and its label, and the content is the given
		// activity intent.
		TabHost.TabSpec localTabSpec = tabHost.newTabSpec(viewTitle).setIndicator(
				viewTitle).setContent(intent);
		tabHost.addTab(localTabSpec);
	}
	
	//获取屏幕宽高
	public void getWidht(){
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Stored in static DataInfo fields for other screens to read; values are in pixels.
		DataInfo.width = wm.getDefaultDisplay().getWidth();
		DataInfo.height = wm.getDefaultDisplay().getHeight();
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		super.onDestroy();
	}

}
