/*
 * Shows the play queue with the current track highlighted. Tapping a track marks it as the
 * selected row, tells the player receiver by broadcast to replace playback with it, and returns it
 * to the caller with result 2013. The highlighted row is the shared static
 * PlayStatusSelect.position, so other screens see the same selection.
 */
package com.zendefen.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.music.bean.Music;
import com.zendefen.music.bean.PlayButton;
import com.zendefen.music.bean.PlayStatusSelect;

import java.util.List;

import xyk.com.R;

/**
 * 播放列表：显示播放队列，当前音乐高亮；点一首即播放它并返回（2013）
 */
public class MusicPlayingListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_playing_list);
		final List<Music> list = PlayQueue.getMusicQueue().getList();
		Music current = getIntent().getParcelableExtra("music");
		if (current != null) {
			// indexOf matches by musicId; a track that is not in the queue sets -1, which
			// highlights no row.
			PlayStatusSelect.position = list.indexOf(current);
		}
		ListView listView = (ListView) findViewById(R.id.lvPlayingList);
		listView.setAdapter(new ArrayAdapter<Music>(this, R.layout.music_playing_item, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.music_playing_item, null);
				}
				TextView name = (TextView) convertView.findViewById(R.id.txtPlayingName);
				name.setText(getItem(position).getName());
				// Rows are recycled, so each row sets its colour both ways rather than only for
				// the highlighted one.
				name.setTextColor(position == PlayStatusSelect.position ? Color.rgb(0xE6, 0x7E, 0x22)
						: Color.BLACK);
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlayStatusSelect.position = position;
				Music m = list.get(position);
				// The flag is set before the Music goes into both intents, and writeToParcel
				// includes it, so the receiver and the caller both see it.
				m.setPlaying(PlayButton.PLAY);
				Intent intent = new Intent("com.zendefen.music.serviceReceiver");
				intent.putExtra("music", m);
				intent.putExtra("opt", "REPLACE");
				sendBroadcast(intent);
				setResult(2013, new Intent().putExtra("music", m));
				finish();
			}
		});
		findViewById(R.id.backLayout).setOnClickListener(new BackButtonEventListener(this));
		GlobalApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		super.onDestroy();
	}
}
