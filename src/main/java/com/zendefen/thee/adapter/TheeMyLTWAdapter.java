/*
 * Binds a list of TheeMyLTWResponseData rows into a ListView, each row showing time, username,
 * content and a head image. The owner hands in the data through getList and then relies on the
 * usual BaseAdapter redraw. getView reuses recycled rows through a ViewHolder tag and fills the
 * image only from what the shared JellyCache memory cache already holds.
 */
package com.zendefen.thee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.net.JellyCache;
import com.zendefen.response.TheeMyLTWResponse;
import com.zendefen.response.TheeMyLTWResponse.TheeMyLTWResponseData;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class TheeMyLTWAdapter extends BaseAdapter {
	private JellyCache.LoadImage loadImage;
	private LayoutInflater inflater;
	private List<TheeMyLTWResponseData> list;
	private Resources resources;

	public TheeMyLTWAdapter(Context context, JellyCache.LoadImage loadImage) {
		this.loadImage = loadImage;
		this.inflater = LayoutInflater.from(context);
		list = new ArrayList<TheeMyLTWResponse.TheeMyLTWResponseData>();
		this.resources = context.getResources();
	}

	/**
	 * Keeps the caller's list itself rather than a copy and does not call notifyDataSetChanged, so
	 * the caller must trigger the redraw; passing null makes getCount throw.
	 */
	public void getList(List<TheeMyLTWResponseData> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its four child views are looked up once, then stored as the
		// row's tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.thee_myltw_adapter_itmes, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.TheeMyLTWAdapter_time);
			holder.name = (TextView) convertView
					.findViewById(R.id.TheeMyLTWAdapter_where);
			holder.title = (TextView) convertView
					.findViewById(R.id.TheeMyLTWAdapter_title);
			holder.head = (ImageView) convertView
					.findViewById(R.id.TheeMyLTWAdapter_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TheeMyLTWResponseData data = list.get(position);
		holder.time.setText(data.time);
		holder.name.setText(data.username);
		holder.title.setText(data.content);

		// Only the memory cache is read here; on a miss the placeholder drawable is shown, and
		// nothing in this method starts a download.
		Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(
				data.getHeadImagePath());
		if (bitmap != null) {
			holder.head.setImageBitmap(bitmap);
		} else {
			holder.head.setImageDrawable(resources
					.getDrawable(R.drawable.aaaaa));
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView time;
		public TextView name;
		public TextView title;
		public ImageView head;
	}

}
