/*
 * Hosts the four music pages (categories, now playing, collection, downloads) in one LoopViewPager
 * and routes playback and result events to the now-playing page. onCreate registers the play
 * receiver, builds the pages and adapter, then links the three title labels to a page-change
 * listener. onDestroy reverses this: it hides menus, releases and clears each page, and
 * unregisters the receiver. The public play, showPage and refreshMyCollect methods and the
 * SeekBarPlayUI callbacks write into views owned by the MusicPlayView page.
 */
package com.zendefen.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendefen.common.GlobalApplication;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.common.receiver.MusicPlayReceiver;
import com.zendefen.common.receiver.MusicPlayReceiverUtil;
import com.zendefen.common.receiver.SeekBarPlayUI;
import com.zendefen.common.view.LoopViewPager;
import com.zendefen.gkjy.common.CommonDialog;
import com.zendefen.music.bean.CheckBoxSelect;
import com.zendefen.music.bean.Music;
import com.zendefen.page.adapter.ViewPagerAdapter;
import com.zendefen.page.listener.ViewPageOnPageChangeListener;
import com.zendefen.page.view.MusicCategoryView;
import com.zendefen.page.view.MusicPlayView;
import com.zendefen.page.view.MyCollectView;
import com.zendefen.page.view.MyDownloadView;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class SlidingActivity extends Activity implements SeekBarPlayUI,
		 View.OnClickListener {
	private final String TAG = "SlidingActivity";
	private LoopViewPager viewPager;
	/**
	 * Order in this list fixes the indices used with setCurrentItem: 0 categories, 1 now playing,
	 * 2 collection, 3 downloads.
	 */
	private List<View> views = new ArrayList<View>();
	private TextView left,center, right;
	private MusicCategoryView categoryView;
	private MusicPlayView palyView;
	private MyCollectView collectView;
	private MyDownloadView downView;
	private ViewPagerAdapter adapter;
	/**
	 * Kept so onDestroy can unregister the same receiver instance that initView registered.
	 */
	private MusicPlayReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sliding_activity);
		initView();
		initData();
		addListener();
		// Dismisses any dialog still held in the shared static CommonDialog.dlg.
		if(CommonDialog.dlg!=null){
			CommonDialog.dismissDialog();
		}
		//控制类中加入activity，以便推出
		GlobalApplication.addActivity(this);
	}
	private void initView() {
		//注册广播接收器
		receiver = MusicPlayReceiverUtil.registerMusicPlayReceiver(this);
		viewPager = (LoopViewPager) this.findViewById(R.id.main_ad_view);
		categoryView = new MusicCategoryView(this);
		palyView = new MusicPlayView(this);
		collectView = new MyCollectView(this);
		downView = new MyDownloadView(this);
		views.add(categoryView.getView());
		views.add(palyView.getView());
		views.add(collectView.getView());
		views.add(downView.getView());
		adapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
		// The screen opens on the now-playing page, index 1, not the first page.
		viewPager.setCurrentItem(1);
	}
	private void initData() {
	}
	private void addListener() {
		left = (TextView) this.findViewById(R.id.left);
		center = (TextView) this.findViewById(R.id.center);
		right = (TextView) this.findViewById(R.id.right);
		ViewPageOnPageChangeListener listener = 
				new ViewPageOnPageChangeListener(left, center, right);
		viewPager.setOnPageChangeListener(listener);
		// Only left and right get click handlers, and onClick has no cases, so these clicks take
		// no action in this class.
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	/**
	 * Maps a label's text to a page index; text matching none of the four titles leaves the
	 * current page unchanged.
	 */
	public void showPage(TextView label) {
		String tString = label.getText().toString();
		if (tString.equals("音频类别")) {
			viewPager.setCurrentItem(0);
		} else if (tString.equals("正在播放")) {
			viewPager.setCurrentItem(1);
		} else if (tString.equals("我的收藏")) {
			viewPager.setCurrentItem(2);
		} else if (tString.equals("我的下载")) {
			// The download view is added only when the list lacks it, so the adapter is rebuilt
			// over the same four views.
			if (!views.contains(downView.getView())) {
				views.add(downView.getView());
			}
			adapter = new ViewPagerAdapter(views);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(3);
		}
	}
	@Override
	public void getPlayStatus(String status) {
	}
	@Override
	public void setPlayTime(String time){
		// A missing text view or a null time is skipped rather than written.
		TextView timetTextView=palyView.getProgressTimeTxt();
		if(timetTextView!=null && time!=null){
			timetTextView.setText(time);
		}
	}
	@Override
	public void setSeekBar(int time) {
		SeekBar seekBar=palyView.getSeekBar();
		if(seekBar!=null){
			seekBar.setProgress(time);
		}
	}
	//将音乐名在UI上显示
	public void setMusicName(String name) {
		TextView nameTxt= palyView.getMusicNameTxt();
		if(nameTxt!=null && name!=null){
			nameTxt.setText(name);
		}
	}
	private void setCurrentplaying(Music music) {
		// With an empty play queue the name is cleared, yet the music is still passed on to the
		// play view.
		if(PlayQueue.getMusicQueue().size()<=0){
			setMusicName("");
		}else{
			setMusicName(music.getName());
		}
		palyView.setCurrentplaying(music);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2014 with result 2015 hands the whole Intent to the play view; 2012 with 2013
		// reads a Parcelable "music" extra and does nothing when it is absent.
		if (2014 == requestCode && 2015 == resultCode) {
			palyView.obtainData(data);
			viewPager.setCurrentItem(1);

		} else if (2012 == requestCode
				&& 2013 == resultCode) {
			Music music = data.getParcelableExtra("music");
			if (music != null) {
				setCurrentplaying(music);
				viewPager.setCurrentItem(1);
			}
		}
	}
	// 点击歌曲播放
	public void play(Music music){
		// Both play overloads pass the music to the play view, then switch to the now-playing
		// page.
		palyView.myPlay(music);
		viewPager.setCurrentItem(1);
	}
	public void play(List<Music> list){
		palyView.myPlay(list);
		viewPager.setCurrentItem(1);
	}
	@Override
	public void onBackPressed() {
		// Back presses go to exitBy2Click instead of finishing the activity directly.
		GlobalApplication.exitBy2Click(this);
	}
	@Override
	public void setPlaying(Music music) {
		palyView.setPlaying(music);
	}
	public void refreshMyCollect() {
		if(collectView!=null){
			collectView.refresh();
		}
	}
	@Override
	protected void onDestroy() {
		// hideMenu must run first, while the page fields are still set; the steps below null them,
		// after which hideMenu would skip every page.
		hideMenu();
		GlobalApplication.removeActivity(this);
		categoryView.releaseResources();
		categoryView=null;
		palyView.releaseResources();
		palyView = null;
		collectView.releaseResources();
		collectView=null;
		downView.releaseResources();
		downView=null;
		//清空取消全选的选择框
		CheckBoxSelect.clean();
		setContentView(R.layout.view_null);
		//取消注册广播接收器
		MusicPlayReceiverUtil.unregisterReceiver(this, receiver);
		// The superclass call comes last, after every page and the receiver are released.
		super.onDestroy();
	}
	private void hideMenu() {
		// The null checks let this run on pages that are already released.
		if (categoryView != null) {
			categoryView.hideMenu();
		}
		if (palyView != null) {
			palyView.hideMenu();
		}
		if (collectView != null) {
			collectView.hideMenu();
		}
		if (downView != null) {
			downView.hideMenu();
		}
	}
}
