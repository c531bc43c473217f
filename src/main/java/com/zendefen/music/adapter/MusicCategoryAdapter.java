/*
 * Adapter over a list of MusicCategory that draws each one as an image, a name and a slogan in a
 * recycled row view.
 */
package com.zendefen.music.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendefen.music.bean.MusicCategory;

import java.util.List;

import xyk.com.R;

/**
 * 音乐分类网格：图片、名称和标语
 */
public class MusicCategoryAdapter extends BaseAdapter {
	private Activity context;
	private List<MusicCategory> list;

	public MusicCategoryAdapter(Activity context, List<MusicCategory> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is no view to reuse; every field is set afresh
			// either way.
			convertView = context.getLayoutInflater().inflate(R.layout.music_category_item, null);
		}
		// The category's img is a resource id passed to setImageResource, not an image itself.
		MusicCategory c = list.get(position);
		((ImageView) convertView.findViewById(R.id.categoryImg)).setImageResource(c.getImg());
		((TextView) convertView.findViewById(R.id.categoryName)).setText(c.getName());
		((TextView) convertView.findViewById(R.id.categorySlogan)).setText(c.getSlogan());
		return convertView;
	}
}
