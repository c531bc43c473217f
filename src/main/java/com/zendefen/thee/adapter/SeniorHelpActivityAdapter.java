/*
 * Shows posts from a list of AllTheeData, one row each, with a reply-count badge, a date or time,
 * content, nickname and cached avatar. Each row also nests a grid of the post's pictures through a
 * new MyGridAdapter. Tapping the row body passes its position to
 * SeniorHelpActivity.instance.OnItemIntent, and tapping a picture opens ImageBigActivity with the
 * whole path array and the tapped index. getList swaps in new data, and the caller must then
 * notify the adapter.
 */
package com.zendefen.thee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvozo.net.JellyCache;
import com.zendefen.addimg.ImageBigActivity;
import com.zendefen.response.AllTheeResponse;
import com.zendefen.thee.SeniorHelpActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyk.com.R;

public class SeniorHelpActivityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AllTheeResponse.AllTheeData> list;
	private Resources resources;
	private SimpleDateFormat sd;
	private JellyCache.LoadImage loadImage;
	private MyGridAdapter mygridadapter;
	private Context context;

	public SeniorHelpActivityAdapter(Context context, JellyCache.LoadImage loadImage) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.resources = context.getResources();
		this.loadImage=loadImage;
		// Starts empty so getCount returns 0 before getList is called.
		this.list = new ArrayList<AllTheeResponse.AllTheeData>();
		// Produces the same ten-character date form that createTime is compared against.
		sd = new SimpleDateFormat("yyyy-MM-dd");
	}

	public void getList(List<AllTheeResponse.AllTheeData> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.senior_help_activity_adapter_itmes, null);
			holder.time = (TextView) convertView.findViewById(R.id.SeniorHelpActivityAdapter_time);
			holder.title = (TextView) convertView.findViewById(R.id.SeniorHelpActivityAdapter_title);
			holder.name = (TextView) convertView.findViewById(R.id.SeniorHelpActivityAdapter_where);
			holder.head = (ImageView) convertView.findViewById(R.id.SeniorHelpActivityAdapter_head);
			holder.sl = (TextView) convertView.findViewById(R.id.SeniorHelpActivityAdapter_sL);
			holder.grid = (GridView) convertView.findViewById(R.id.theeom_activity_listview_itmes_gridview);
			holder.lin = (LinearLayout) convertView.findViewById(R.id.TheeOmActivityListViewAdapter_lin);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		
		AllTheeResponse.AllTheeData data = list.get(position);
		
			// Counts above 99 are capped at "99", e.g. 150 shows 99 and 7 shows 7; zero or less
			// hides the badge.
			if (data.replyCount > 0) {
				 if(data.replyCount>99){
					 holder.sl.setVisibility(View.VISIBLE);
            		 holder.sl.setText("99");
            	 }else{
            		 holder.sl.setVisibility(View.VISIBLE);
            		 holder.sl.setText(new StringBuilder().append(data.replyCount).toString());
            	 }
			} else {
				holder.sl.setVisibility(View.GONE);	
			}
			// createTime must begin with a yyyy-MM-dd date and hold at least 16 characters. When
			// the date is today, the six characters after it are shown instead of the date.
			if (data.createTime.substring(0, 10).equals(sd.format(new Date()))) {
				holder.time.setText(data.createTime.substring(10,16));
			}else{
				holder.time.setText(data.createTime.substring(0, 10));
			}
			holder.title.setText(data.content);
			holder.name.setText(data.nickname);
			
			// Paths are ";"-separated; an empty img_url yields one empty entry, which
			// MyGridAdapter renders as a blank, unsized cell.
			final String [] contentArray = data.img_url.split(";");
			// A new grid adapter is built on every bind; the field only keeps the most recent one.
			mygridadapter = new MyGridAdapter(contentArray, context, loadImage);
			holder.grid.setAdapter(mygridadapter); 
	        holder.lin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SeniorHelpActivity.instance.OnItemIntent(position);
				}
			});
	        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context, ImageBigActivity.class);  
		            intent.putExtra("contentArray", contentArray);
		            intent.putExtra("position",position);//为了跳转到原位置  
		            context.startActivity(intent);  
				}
			});
			// Only the memory cache is consulted. On a miss the placeholder is set, so a recycled
			// row never shows another post's avatar.
			Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
			if (bitmap != null) {
	        	holder.head.setImageBitmap(bitmap);
	        }else {
	        	holder.head.setImageDrawable(resources.getDrawable(R.drawable.aaaaa));
	        }
				return convertView;
	}
 
	private class ViewHolder {
		public TextView name,title,sl, time;
		public LinearLayout lin;
		public ImageView head;
		public GridView grid;
	}

}
