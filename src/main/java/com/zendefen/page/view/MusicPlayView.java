/*
 * Drives the music player page and relays playback commands. getView inflates the layout, finds
 * the views and wires some listeners. It then starts a one-second delayed task whose handler
 * message shows the current queue song and wires the playback buttons. Songs arrive through
 * obtainData or myPlay. They are put at the front of the shared PlayQueue and posted to the
 * handler as code 1. play then updates the button and name and broadcasts a REPLACE command with
 * the song. Background tasks store added songs through the play list service and notify content
 * observers. The static instance lets MusicCategoryView push category titles here.
 */
package com.zendefen.page.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.gkjy.common.SystemMenu;
import com.zendefen.music.activity.MusicListActivity;
import com.zendefen.music.bean.Music;
import com.zendefen.music.bean.MusicCategory;
import com.zendefen.music.bean.PlayButton;
import com.zendefen.music.listener.BuyMusicButtonOnclickListener;
import com.zendefen.music.listener.CollectButtonOnclickListener;
import com.zendefen.music.listener.DownloadButtonOnclickListener;
import com.zendefen.music.listener.NextButtonEventListener;
import com.zendefen.music.listener.PlayButtonEventListener;
import com.zendefen.music.listener.PlayListButtonOnclickListener;
import com.zendefen.music.listener.PlayModeButtonEventListener;
import com.zendefen.music.listener.PraiseButtonOnclickListener;
import com.zendefen.music.listener.PreviousButtonEventListener;
import com.zendefen.music.listener.ShareButtonOnclickListener;
import com.zendefen.music.listener.SloganOnClickListener;
import com.zendefen.music.service.MusicPlayListService;
import com.zendefen.music.service.MusicPlayListServiceImpl;
import com.zendefen.page.bean.PlayMode;
import com.zendefen.page.listener.PlaySeekBarChangeListener;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * @Description: 音乐播放页面
 */
public class MusicPlayView {
	
	/**
	 * Set by every constructor call, so it always points at the newest MusicPlayView.
	 * MusicCategoryView reads it to deliver category lists.
	 */
	public static MusicPlayView instance;
	private final String TAG = "MusicPlayView";
	
	private Activity context;
	
	private TextView progressTimeTxt;
	private SeekBar seekBar;
	private Button praiseBtn;/* 点赞 */
	private Button shareBtn;/* 分享 */
	private Button collectBtn;/* 收藏 */
	private Button dowBtn;/* 下载 */
	
	/**
	 * 底部
	 */
	private Button playBtn;/*播放暂停*/
	private Button playListBtn;/*音乐播放列表*/
	private Button previousBtn;/*上一首*/
	private Button nextBtn;/*下一首*/
	private Button modeBtn;/*播放模式，*/
	private Button buyBtin;//购买套餐
	
	private TextView musicNameTxt;/*音乐名称*/
	private TextView totalTimeTxt;/*总播放长度*/
	private RelativeLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout layout4;
	private TextView text_one;
	private TextView text_fa;
	private TextView text_two;
	private TextView text_there;
	private TextView text_fore;
	/**
	 * Receives the same list object MusicCategoryView fills, so later additions there are visible
	 * here on the next doSetTitle.
	 */
	private List<MusicCategory> categoryList;
	private SystemMenu sm;

	/**
	 * The setters only replace the field. They do not change which view is in the inflated layout.
	 */
	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public Button getBuyBtin() {
		return buyBtin;
	}

	public void setBuyBtin(Button buyBtin) {
		this.buyBtin = buyBtin;
	}

	public Button getDowBtn() {
		return dowBtn;
	}
	public void setDowBtn(Button dowBtn) {
		this.dowBtn = dowBtn;
	}
	public Button getPraiseBtn() {
		return praiseBtn;
	}
	public void setPraiseBtn(Button praiseBtn) {
		this.praiseBtn = praiseBtn;
	}
	public Button getCollectBtn() {
		return collectBtn;
	}
	public void setCollectBtn(Button collectBtn) {
		this.collectBtn = collectBtn;
	}
	public Button getShareBtn() {
		return shareBtn;
	}
	public void setShareBtn(Button shareBtn) {
		this.shareBtn = shareBtn;
	}
	public Button getPlayBtn() {
		return playBtn;
	}
	public void setPlayBtn(Button playBtn) {
		this.playBtn = playBtn;
	}
	public Button getPlayListBtn() {
		return playListBtn;
	}
	public void setPlayListBtn(Button playListBtn) {
		this.playListBtn = playListBtn;
	}
	public Button getPreviousBtn() {
		return previousBtn;
	}
	public void setPreviousBtn(Button previousBtn) {
		this.previousBtn = previousBtn;
	}
	public Button getNextBtn() {
		return nextBtn;
	}
	public void setNextBtn(Button nextBtn) {
		this.nextBtn = nextBtn;
	}
	public Button getModeBtn() {
		return modeBtn;
	}
	public void setModeBtn(Button modeBtn) {
		this.modeBtn = modeBtn;
	}
	public TextView getMusicNameTxt() {
		return musicNameTxt;
	}
	public void setMusicNameTxt(TextView musicNameTxt) {
		this.musicNameTxt = musicNameTxt;
	}
	public TextView getTotalTimeTxt() {
		return totalTimeTxt;
	}
	public void setTotalTimeTxt(TextView totalTimeTxt) {
		this.totalTimeTxt = totalTimeTxt;
	}
	public TextView getProgressTimeTxt() {
		return progressTimeTxt;
	}
	public void setProgressTimeTxt(TextView progressTimeTxt) {
		this.progressTimeTxt = progressTimeTxt;
	}
	public SeekBar getSeekBar() {
		return seekBar;
	}
	public void setSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	/**
	 * Each construction replaces the static instance, so only the newest view gets category
	 * updates.
	 */
	public MusicPlayView(Activity context) {
		instance = this;
		this.context = context;
	}

	/**
	 * findViewById inside initView must run before addListener and doSetTitle, which use the
	 * fields it sets. doSetTitle at the end covers categories that arrived before the view
	 * existed.
	 */
	public View getView() {
		View view = LayoutInflater.from(context).inflate(R.layout.music_player_activity, null);
		
		initView(view);
		initData();
		addListener(view);  	
		doSetTitle();
		return view;
	}

	
	/**
	 * May be called before getView. In that case text_one is still null, doSetTitle does nothing,
	 * and getView's own call fills the titles later.
	 */
	public void setTextViewTitle(List<MusicCategory> categoryList)
	{
		 this.categoryList = categoryList;
		 doSetTitle(); 
	}
	
	/**
	 * The for loop is the body of the empty-text check, so titles are written only while text_one
	 * is empty. The first successful fill sticks. Ids "01", "02", "03" and "09" map to four title
	 * views, and "01" also fills the slogan. Example: a list holding ids 01 and 03 fills text_one,
	 * text_fa and text_there, leaving the other two unchanged. If no "01" item is present,
	 * text_one stays empty, so the next call tries again.
	 */
	public void doSetTitle() {
		if (text_one != null && categoryList != null) {
			if(text_one.getText().toString().equals(""))
			for (int x=0;x<categoryList.size();x++) {
				MusicCategory type = categoryList.get(x);
				
				if(type.getId().equals("01"))
				{
					text_one.setText(type.getName());
					text_fa.setText(type.getSlogan());
					
				}
				if(type.getId().equals("02"))
				{
					text_two.setText(type.getName());
				}
				if(type.getId().equals("03"))
				{
					text_there.setText(type.getName());
				}
				if(type.getId().equals("09"))
				{
					text_fore.setText(type.getName());
				}
			}
		}		
	}
	
	private void initView(View view) {
		findViewById(view);
	
		LinearLayout systemMenu = (LinearLayout) context.findViewById(R.id.llMusicTitleLeftImg);
		systemMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sm = new SystemMenu(context);
				sm.showMenu();
			}
		});
	}
	
	/**
	 * The playback buttons get their listeners only when this task's message reaches the handler,
	 * about one second after getView.
	 */
	private void initData(){
		MyAsyncTask myAsyncTask = new MyAsyncTask();
		myAsyncTask.execute();
	}
	
	/**
	 * An intent may carry a single "music", a "musicList", or both. Each is handled on its own:
	 * queued at the front, posted as code 1 to start playback, then stored in the background. An
	 * empty list is still stored, but no play message is sent for it.
	 */
	public void obtainData(Intent data){
		Music music = data.getParcelableExtra("music");
		if(music != null){
			PlayQueue.getMusicQueue().addFront(music);
			
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = music;
			handler.sendMessage(msg);
			
			MyMusicAsyncTask myMusicAsyncTask = new MyMusicAsyncTask();
			myMusicAsyncTask.execute(music);
		}
		ArrayList<Music> muiscList = data.getParcelableArrayListExtra("musicList");
		if(muiscList != null){
			PlayQueue.getMusicQueue().addFront(muiscList);
			
			Message msg = handler.obtainMessage();
			if(muiscList.size() > 0){
				msg.obj = muiscList.get(0);
				msg.what = 1;
				handler.sendMessage(msg);
			}
			
			MyMusicListAsyncTask myMusicListAsyncTask = new MyMusicListAsyncTask();
			myMusicListAsyncTask.execute(muiscList);
		}
	}
	
	/**
	 * Stores one song in the play list off the main thread. It then notifies content observers of
	 * the music URI so anything watching it can reload.
	 */
	public class MyMusicAsyncTask extends AsyncTask<Music, Void, Void>{
		@Override
		protected Void doInBackground(Music... params) {			
			MusicPlayListService service = new MusicPlayListServiceImpl(context);
			service.addPlayQueue(params[0]);
			
			context.getContentResolver().notifyChange(Uri.parse("content://www.gkjyw.cn/music"), null);
			return null;
		}
	}
	
	/**
	 * Same as MyMusicAsyncTask, but stores the whole list in one call.
	 */
	public class MyMusicListAsyncTask extends AsyncTask<ArrayList<Music>, Void, Void>{
		@Override
		protected Void doInBackground(ArrayList<Music>... params) {			
			MusicPlayListService service = new MusicPlayListServiceImpl(context);
			service.addMusicList(params[0]);
			
			context.getContentResolver().notifyChange(Uri.parse("content://www.gkjyw.cn/music"), null);
			return null;
		}
	}
	
	/**
	 * Waits one second, then posts code 0. The handler runs it on the thread that created the
	 * handler. If the sleep is interrupted, the error is logged and no message is sent, so the
	 * playback buttons stay unwired.
	 */
	public class MyAsyncTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {			
			try {
				Thread.sleep(1000);
				
				handler.sendEmptyMessage(0);
			}catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
			
			return null;
		}
	}
	
	/**
	 * Broadcasts the song with opt "REPLACE" on the service receiver action. Receivers registered
	 * for that action get both extras. Sending it from a background task keeps the broadcast off
	 * the caller's thread.
	 */
	public class CmdAsyncTask extends AsyncTask<Music, Void, Void> {
		@Override
		protected Void doInBackground(Music... params) {			
			Intent intent = new Intent();
			intent.putExtra("music", params[0]);
			intent.putExtra("opt", "REPLACE");
			intent.setAction("com.zendefen.music.serviceReceiver");
			context.sendBroadcast(intent);
			
			return null;
		}
	}
	
	/**
	 * 检查后台音乐播放状态
	 *
	 */
	public class AskPlayingAsyncTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {			
			try {
				Thread.sleep(1000);
				
				Intent intent = new Intent();
				intent.putExtra("opt", "PLAYING");
				intent.setAction("com.zendefen.music.serviceReceiver");
				context.sendBroadcast(intent);
			}catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
			
			return null;
		}
	}
	
	/**
	 * Collect, praise and download listeners get this handler in initPalyButton, so their result
	 * codes arrive here. 0 does the delayed initial setup. 1 plays msg.obj. 8, 9, -9 and -4 show
	 * fixed toasts. -8 shows msg.obj as text. Any code without a branch shows a failure toast with
	 * the code appended, for example "…5" for code 5.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what == -3){
				ReLoginUtil.reLogin(context);
			}else if(msg.what == 0){
				playFirstSong();
				initPalyButton();
			}else if(msg.what == 1){// 重新播放歌曲
				Music m = (Music)msg.obj;
				play(m);
			} else if (msg.what == 8) {
				Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == -8) {
				Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 9) {
				Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == -9) {
				Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
			} else if (msg.what == -4) {
				Toast.makeText(context, "你已经点过赞啦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "操作失败"+msg.what, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Every view field used elsewhere is assigned only here, so this must run before any method
	 * that touches them.
	 */
	private void findViewById(View layout) {
		text_one = (TextView) layout.findViewById(R.id.recommendTitle);
		text_fa = (TextView) layout.findViewById(R.id.text_fa_title);
		text_two = (TextView) layout.findViewById(R.id.text_two);
		text_there = (TextView) layout.findViewById(R.id.text_there);
		text_fore = (TextView) layout.findViewById(R.id.text_fore);
		
		musicNameTxt = (TextView) layout.findViewById(R.id.music_name);
		seekBar = (SeekBar) layout.findViewById(R.id.musicSeekbar);
		totalTimeTxt = (TextView) layout.findViewById(R.id.total_time);
		progressTimeTxt = (TextView) layout.findViewById(R.id.progress_time);
		
		playBtn = (Button) layout.findViewById(R.id.play_btn);
		buyBtin = (Button) layout.findViewById(R.id.buy_btn);
		dowBtn = (Button) layout.findViewById(R.id.dow_Btn);
		praiseBtn = (Button) layout.findViewById(R.id.prise_btn);
		collectBtn = (Button) layout.findViewById(R.id.love_btn);
		playListBtn = (Button) layout.findViewById(R.id.play_list_btn);
		previousBtn = (Button) layout.findViewById(R.id.previous_btn);
		nextBtn = (Button) layout.findViewById(R.id.next_btn);
		shareBtn = (Button) layout.findViewById(R.id.share_btn);
		modeBtn = (Button) layout.findViewById(R.id.mode);
		//播放模式，因修改播放模式时按钮背景也得变，所以在PlayMode类中单独维护
		PlayMode.setModeBtnIcon(modeBtn);
		layout1 = (RelativeLayout) layout.findViewById(R.id.img01);
		//获取中间4幅图
		layout2 = (LinearLayout) layout.findViewById(R.id.img02);
		layout3 = (LinearLayout) layout.findViewById(R.id.img03);
		layout4 = (LinearLayout) layout.findViewById(R.id.img04);
	}
	
	/**
	 * Shows the name of the queue's current song, if there is one. The play state and the player
	 * service are left untouched.
	 */
	private void playFirstSong(){
		Music m = PlayQueue.getMusicQueue().getCurrentMusic();
		//取当前歌曲显示在界面上
		if (musicNameTxt != null && m != null && m.getName()!=null) {
			musicNameTxt.setText("" + m.getName());
		}
	}
	
	/**
	 * A null song, for example from myPlay with an empty list, only shows a toast. Otherwise the
	 * song is marked PLAY, the button icon and tag follow isPlaying, and the REPLACE broadcast is
	 * sent.
	 */
	public void play(Music m) {
		if(m == null){
			Toast.makeText(context, "音乐列表为空", Toast.LENGTH_SHORT).show();
			return;
		}
		m.setPlaying(PlayButton.PLAY);
		PlayButton.setBtnIcon(playBtn, m.isPlaying());
		PlayButton.setBtnTag(playBtn, m.isPlaying());
		musicNameTxt.setText("" + m.getName());
		cmdReplace(m);
	}
	
	private void cmdReplace(Music m) {
		m.setPlaying(PlayButton.PLAY);
		
		CmdAsyncTask cmdAsyncTask = new CmdAsyncTask();
		cmdAsyncTask.execute(m);
	}
	
	/**
	 * 记录当前音乐并显示其名称
	 */
	public void onPlay(Music m) {
		playListBtn.setTag(m);/*给音乐列表按钮设置tag，在PlayListButtonOnclickListener类中要用*/
		setMusicName("" + m.getName());
	}
	
	/**
	 * Called only from the handler's code-0 branch. Previous and next also get the name label and
	 * play button so they can update them when they switch songs.
	 */
	private void initPalyButton() {
		playBtn.setOnClickListener(new PlayButtonEventListener(context));
		modeBtn.setOnClickListener(new PlayModeButtonEventListener(context));
		previousBtn.setOnClickListener(new PreviousButtonEventListener(context, musicNameTxt, playBtn));
		nextBtn.setOnClickListener(new NextButtonEventListener(context, musicNameTxt, playBtn));
		buyBtin.setOnClickListener(new BuyMusicButtonOnclickListener(context));
		collectBtn.setOnClickListener(new CollectButtonOnclickListener(context, handler));
		praiseBtn.setOnClickListener(new PraiseButtonOnclickListener(context, handler));
		dowBtn.setOnClickListener(new DownloadButtonOnclickListener(context, handler));
		
	}
	

	/**
	 * One SloganOnClickListener, built with MusicListActivity, is shared by all four image areas.
	 * The seek bar, play list and share listeners are set immediately, unlike the buttons in
	 * initPalyButton.
	 */
	private void addListener(View layout) {
		seekBar.setOnSeekBarChangeListener(new PlaySeekBarChangeListener(context));
		playListBtn.setOnClickListener(new PlayListButtonOnclickListener(context, layout));
		shareBtn.setOnClickListener(new ShareButtonOnclickListener(context));
		SloganOnClickListener listener = new SloganOnClickListener(context, MusicListActivity.class);
		layout1.setOnClickListener(listener);
		layout2.setOnClickListener(listener);
		layout3.setOnClickListener(listener);
		layout4.setOnClickListener(listener);
	}
	
	/**
	 * Callers prepend "", so a null name shows as the text "null". This does nothing if the view
	 * is not built yet.
	 */
	private void setMusicName(String name){
		if(musicNameTxt != null){
			musicNameTxt.setText(""+name);
		}
	}
	
	/**
	 * The queue's current song is updated even without a view. Button icons and tag are refreshed
	 * only once playBtn exists.
	 */
	public void setCurrentplaying(Music m) {
		PlayQueue.getMusicQueue().setCurrentMusic(m);
		if(playBtn!=null){
			PlayMode.setModeBtnIcon(modeBtn);
			PlayButton.setBtnIcon(playBtn, m.isPlaying());
			PlayButton.setBtnTag(playBtn, m.isPlaying());
		}
	}
	
	/**
	 * Requires the view to be built and the queue to have a current song. The total time and seek
	 * bar max are copied onto that queue entry so they persist with it.
	 */
	public void setPlaying(Music m) {
		seekBar.setMax(m.getSeekBarMax());
		totalTimeTxt.setText(m.getTotalTime());
		musicNameTxt.setText(m.getName());
		
		Music music = PlayQueue.getMusicQueue().getCurrentMusic();
		music.setTotalTime(m.getTotalTime());
		music.setSeekBarMax(m.getSeekBarMax());
	}

	/**
	 * A null list does nothing. A non-empty list goes to the queue front, and its first song is
	 * shown and posted. An empty list still posts code 1 with no obj, so play receives null and
	 * shows the empty-list toast.
	 */
	public void myPlay(List<Music> list) {
		if (list != null) {
			Message msg = handler.obtainMessage();
			if(list.size() > 0){
				PlayQueue.getMusicQueue().addFront(list);
				setMusicName("" + list.get(0).getName());
				msg.obj = list.get(0);
			}
			
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * The same as obtainData's single-song path, except that the song is not stored in the play
	 * list service.
	 */
	public void myPlay(Music m) {
		if (m != null) {
			PlayQueue.getMusicQueue().addFront(m);
			setMusicName("" + m.getName());
			
			Message msg = handler.obtainMessage();
			msg.obj = m;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Call this last. Any later post, including the delayed code-0 message, would have no handler
	 * to use.
	 */
	public void releaseResources() {
		GlobalApplication.removeActivity(context);
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
	
	/**
	 * This only has an effect if the menu was opened by a click in initView.
	 */
	public void hideMenu(){
		if(sm != null){
			sm.hideMenu();
		}
	}
}
