/*
 * Opens MusicListActivity for the tapped category, passing its id as "typeId", which that screen
 * sends to the server as type_id.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendefen.music.activity.MusicListActivity;
import com.zendefen.music.bean.MusicCategory;

/**
 * 点击分类，打开该分类的音乐列表
 */
public class MusicCategoryOnItemClickListener implements AdapterView.OnItemClickListener {
	private Activity context;

	public MusicCategoryOnItemClickListener(Activity context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MusicCategory category = (MusicCategory) parent.getItemAtPosition(position);
		Intent intent = new Intent(context, MusicListActivity.class);
		intent.putExtra("typeId", category.getId());
		// Started for a result with request code 2014; MusicListActivity answers with result code
		// 2015.
		context.startActivityForResult(intent, 2014);
	}
}
