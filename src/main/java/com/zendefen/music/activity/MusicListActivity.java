/*
 * Lists the music of one category, fetched once when the screen is created, and returns the user's
 * choice to the opening screen with result 2015. A tapped row returns that one Music under
 * "music", while the play button returns the ticked ones under "musicList". The row check boxes
 * keep the checked list in step with what is ticked.
 */
package com.zendefen.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.Music;
import com.zendefen.music.service.MusicListService;
import com.zendefen.music.service.MusicListServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyk.com.R;

/**
 * 分类下的音乐列表：点一首播放这一首，勾选几首后点播放则播放所选（返回2015）
 */
public class MusicListActivity extends Activity {
	private ListView listView;
	private List<Music> list = new ArrayList<Music>();
	/**
	 * Holds each ticked Music at most once; membership relies on Music.equals, which compares
	 * musicId.
	 */
	private ArrayList<Music> checked = new ArrayList<Music>();
	private MusicListService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_list_activity);
		listView = (ListView) findViewById(R.id.lvMusicList);
		listView.setAdapter(new ArrayAdapter<Music>(this, R.layout.music_list_item, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.music_list_item, null);
				}
				final Music m = getItem(position);
				((TextView) convertView.findViewById(R.id.txtMusicName)).setText(m.getName());
				CheckBox box = (CheckBox) convertView.findViewById(R.id.cbMusic);
				// Rows are recycled, so the old listener is cleared first. Otherwise setChecked
				// would fire the previous row's listener and change checked for the wrong Music.
				box.setOnCheckedChangeListener(null);
				box.setChecked(checked.contains(m));
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton b, boolean isChecked) {
						// Removing before adding keeps a Music from being added twice.
						checked.remove(m);
						if (isChecked) {
							checked.add(m);
						}
					}
				});
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(2015, new Intent().putExtra("music", list.get(position)));
				finish();
			}
		});
		findViewById(R.id.btnPlayChecked).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checked.isEmpty()) {
					Toast.makeText(MusicListActivity.this, "没有选择音乐", Toast.LENGTH_SHORT).show();
					return;
				}
				setResult(2015, new Intent().putParcelableArrayListExtra("musicList", checked));
				finish();
			}
		});
		findViewById(R.id.backLayout).setOnClickListener(new BackButtonEventListener(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("auth_id", Constants.AUTH_ID);
		params.put("type_id", getIntent().getStringExtra("typeId"));
		// Only the first 100 items of the category are requested, and no further page is requested
		// here.
		params.put("firstindex", "0");
		params.put("maxresult", "100");
		service = new MusicListServiceImpl(this);
		// handler is set by a field initialiser, so it already exists here even though it is
		// declared below onCreate.
		service.musicList(params, new ServiceSyncListener(handler) {
		});
		GlobalApplication.addActivity(this);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// -3 sends the user back to login, and 0 appends the parsed list and redraws the rows.
			// Any other code, network failures included, shows an error toast.
			if (msg.what == -3) {
				ReLoginUtil.reLogin(MusicListActivity.this);
			} else if (msg.what == 0) {
				list.addAll(service.analyzeJsonStr(msg.getData().getString("respData")));
				((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
			} else {
				Toast.makeText(MusicListActivity.this, "获取音乐列表失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Drops any messages still queued for this handler once the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
