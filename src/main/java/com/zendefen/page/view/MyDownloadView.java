/*
 * Lists tracks stored locally (queried with local = 1) and plays one on click. The static instance
 * points at the most recently built view so it can be refreshed from outside. refresh loads rows
 * on a background thread, copies them into musicList, which the adapter wraps directly, and then
 * notifies the adapter.
 */
package com.zendefen.page.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendefen.common.GlobalApplication;
import com.zendefen.dao.MusicDaoImpl;
import com.zendefen.music.bean.Music;
import com.zendefen.page.activity.SlidingActivity;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * 我的下载页面：本地已下载的音乐，点一首即播放本地文件
 */
public class MyDownloadView {
	/**
	 * 最近创建的页面，下载完成后由DownloadContentObserver刷新
	 */
	public static MyDownloadView instance;
	private Activity context;
	private ListView listView;
	private List<Music> musicList = new ArrayList<Music>();

	public MyDownloadView(Activity context) {
		instance = this;
		this.context = context;
	}

	public View getView() {
		// A second call returns the already inflated layout instead of building another one.
		if (listView != null) {
			return (View) listView.getParent();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.my_download_view, null);
		listView = (ListView) view.findViewById(R.id.lvMyDownload);
		listView.setAdapter(new ArrayAdapter<Music>(context, R.layout.my_download_item, musicList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, and only the name text is set again.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.my_download_item, null);
				}
				((TextView) convertView.findViewById(R.id.txtDownloadName)).setText(getItem(position)
						.getName());
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((SlidingActivity) context).play(musicList.get(position));
			}
		});
		// Starts the first load at once, and the list fills when the background query finishes.
		refresh();
		return view;
	}

	public void refresh() {
		new AsyncTask<Void, Void, List<Music>>() {
			@Override
			protected List<Music> doInBackground(Void... params) {
				return new MusicDaoImpl(context).queryByLocal(1);
			}

			@Override
			protected void onPostExecute(List<Music> list) {
				// musicList changes only here on the main thread, because the adapter reads it
				// directly. A null result leaves the current rows in place.
				if (list != null) {
					musicList.clear();
					musicList.addAll(list);
					((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
				}
			}
		}.execute();
	}

	public void releaseResources() {
		GlobalApplication.removeActivity(context);
		// Keeps an older view, released later, from clearing the reference to a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	public void hideMenu() {
	}
}
