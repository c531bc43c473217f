/*
 * Binds GetLTWdataResponseData items to rows showing time, content, username and an avatar. The
 * avatar is taken only from the memory cache of the supplied loader, keyed by getHeadImagePath.
 * getList replaces the backing list outright, and the caller must then call notifyDataSetChanged.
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
import com.zendefen.response.GetLTWdataResponse;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class TheeLTWActivityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GetLTWdataResponse.GetLTWdataResponseData> list;
	private Resources resources;
	public TheeLTWActivityAdapter(Context context, JellyCache.LoadImage loadImage) {
		inflater = LayoutInflater.from(context);
		// Empty until getList is called, so the list view shows no rows at first.
		list = new ArrayList<GetLTWdataResponse.GetLTWdataResponseData>();
		resources = context.getResources();
		this.loadImage=loadImage;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	public void getList(List<GetLTWdataResponse.GetLTWdataResponseData> list){
		this.list = list;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Assigned in the constructor and used only for avatar cache lookups in getView.
	 */
	private JellyCache.LoadImage loadImage; 
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.thee_ltw_activity_adapter_itmes, null);
			holder.time = (TextView) convertView.findViewById(R.id.thee_ltw_activity_adapter_itmes_time);
			holder.title = (TextView) convertView.findViewById(R.id.thee_ltw_activity_adapter_itmes_title);
			holder.name = (TextView) convertView.findViewById(R.id.thee_ltw_activity_adapter_itmes_where);
			convertView.setTag(holder);
			holder.head = (ImageView) convertView.findViewById(R.id.thee_ltw_activity_adapter_itmes_head);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Position must be within the current list; it is read directly with no bounds check.
		GetLTWdataResponse.GetLTWdataResponseData data = list.get(position);
		holder.time.setText(data.time);
		holder.title.setText(data.content);
		holder.name.setText(data.username);
		Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
		// On a cache miss the placeholder drawable is set explicitly, replacing any avatar left on
		// a recycled row.
		if (bitmap != null) {
        	holder.head.setImageBitmap(bitmap);
        }else {
        	holder.head.setImageDrawable(resources.getDrawable(R.drawable.aaaaa));
        }
		return convertView;
	}
	
	private class ViewHolder {
		public TextView time, title, name;
		public ImageView head;
		
	}

}
