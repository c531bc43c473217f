/*
 * Binds a list of NewsGetOneData messages to a chat-style list. Each row uses one of two layouts,
 * chosen by whether the message's toUser equals Constants.userName, and shows the content, a date
 * or time of day, and a head image. getList swaps in new data and getView builds or reuses a row.
 * getItemViewType keeps a recycled view on the same layout as the row it is reused for. Head
 * images come only from the memory cache of the caller's LoadImage, and a missing bitmap shows a
 * default drawable.
 */
package com.zendefen.side.menu.adapter;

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

import com.dalvozo.net.JellyCache.LoadImage;
import com.zendefen.common.Constants;
import com.zendefen.response.NewsGetOneResponse.NewsGetOneData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyk.com.R;

public class NewSListViewBaseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private Resources resources;
	private SimpleDateFormat sd;
	private LoadImage loadImage;
	private List<NewsGetOneData> list;
	public NewSListViewBaseAdapter(Context context,LoadImage loadImage){
		this.context = context;
		this.loadImage = loadImage;
		resources = context.getResources();
		list = new ArrayList<NewsGetOneData>();
		sd = new SimpleDateFormat("yyyy-MM-dd");
	}
	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the caller must trigger
	 * the refresh.
	 */
	public void getList(List<NewsGetOneData> list) {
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
		return position;
	}
	
	class KongJian{
		ImageView head;
		TextView name;
		TextView time;
		TextView information;
	}
	@Override
	@SuppressLint("InflateParams") 
	public View getView(int position, View convertView, ViewGroup parent) {
		KongJian kongJian = null;
		NewsGetOneData data = list.get(position);
		// Layout and view ids are chosen only when a row is first inflated. Reuse stays correct
		// because getItemViewType hands back only a convertView built for the same sender side.
		if(convertView == null){
			kongJian = new KongJian();
			inflater = LayoutInflater.from(context);
			String toname = data.toUser;
			if(toname.equals(Constants.userName)){
				convertView = inflater.inflate(R.layout.zuo_itmes, null);
				kongJian.head = (ImageView) convertView.findViewById(R.id.ListViewBaseAdapter_zuo_head);
				kongJian.information = (TextView) convertView.findViewById(R.id.ListViewBaseAdapter_zuo_information);
				kongJian.time = (TextView) convertView.findViewById(R.id.ListViewBaseAdapter_zuo_time);
			}else{
				convertView = inflater.inflate(R.layout.you_itmes, null);
				kongJian.head = (ImageView) convertView.findViewById(R.id.ListViewBaseAdapter_you_head);
				kongJian.information = (TextView) convertView.findViewById(R.id.ListViewBaseAdapter_you_information);
				kongJian.time = (TextView) convertView.findViewById(R.id.ListViewBaseAdapter_you_time);
			}
			convertView.setTag(kongJian);
		}else{
			kongJian = (KongJian) convertView.getTag();
		}
		
		// The first ten characters of createTime are compared with today's yyyy-MM-dd. On a match,
		// characters 10 to 15 (the time part after the date) are shown; otherwise only the date is
		// shown.
		if(data.createTime.substring(0, 10).equals(sd.format(new Date()))){
			kongJian.time.setText(data.createTime.substring(10, 16));
		}else{
			kongJian.time.setText(data.createTime.substring(0, 10));
		}
		kongJian.information.setText(data.content);
		//显示图片
		Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
		if (bitmap != null) {
			kongJian.head.setImageBitmap(bitmap);
		} else {
			kongJian.head.setImageDrawable(resources.getDrawable(R.drawable.aaaaa));
		}
		return convertView;
	}
	/**
	 * Returns 0 for messages addressed to the current user and 1 otherwise, which must stay below
	 * the 2 reported by getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		NewsGetOneData data = list.get(position);
		String toname = data.toUser;
		return toname.equals(Constants.userName) ? 0 : 1;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
