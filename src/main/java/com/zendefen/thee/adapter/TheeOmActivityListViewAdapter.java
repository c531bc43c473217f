/*
 * Binds AllTheeData posts into ListView rows with time, title, nickname, a reply-count badge, a
 * head image and a nested GridView of attached pictures. Rows are recycled through a ViewHolder
 * tag, and each bind builds a new MyGridAdapter from the post's semicolon-separated image list.
 * Taps are routed by fromID: the text area calls OnItemIntent on the static instance of
 * TheeOmActivity or TheeOmFMActivity. A grid tap opens ImageBigActivity with the whole picture
 * array and the tapped index.
 */
package com.zendefen.thee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvozo.net.JellyCache;
import com.zendefen.addimg.ImageBigActivity;
import com.zendefen.response.AllTheeResponse;
import com.zendefen.response.AllTheeResponse.AllTheeData;
import com.zendefen.thee.TheeOmActivity;
import com.zendefen.thee.TheeOmFMActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyk.com.R;

public class TheeOmActivityListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater; 
	private List<AllTheeData> list;
	private Resources resources;
	private JellyCache.LoadImage loadImage;
	private MyGridAdapter mygridadapter;
	/**
	 * Chooses which screen receives row taps: 0 sends them to TheeOmActivity and 1 to
	 * TheeOmFMActivity, while any other value makes row taps do nothing.
	 */
	private int fromID;
	private SimpleDateFormat sd;
	private Context context;

	public TheeOmActivityListViewAdapter(Context context,JellyCache.LoadImage loadImage,int fromID) {
		this.inflater = LayoutInflater.from(context);
		this.list = new ArrayList<AllTheeResponse.AllTheeData>();
		this.resources = context.getResources();
		this.loadImage=loadImage;
		this.fromID=fromID;
		this.sd=new SimpleDateFormat("yyyy-MM-dd");
		this.context=context;
	}

	public void getList(List<AllTheeData> list)
	{
		this.list=list;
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
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.theeom_activity_listview_itmes, null);
			holder.time = (TextView) convertView.findViewById(R.id.theeom_activity_listview_itmes_time);
			holder.title = (TextView) convertView.findViewById(R.id.theeom_activity_listview_itmes_title);
			holder.name = (TextView) convertView.findViewById(R.id.theeom_activity_listview_itmes_where);
			convertView.setTag(holder);
			holder.head=(ImageView) convertView.findViewById(R.id.theeom_activity_listview_itmes_head);
			holder.sl=(TextView) convertView.findViewById(R.id.theeom_activity_listview_itmes_sL);
			holder.grid=(GridView) convertView.findViewById(R.id.theeom_activity_listview_itmes_gridview);
			holder.lin=(LinearLayout) convertView.findViewById(R.id.TheeOmActivityListViewAdapter_lin);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		AllTheeData allTheeData=this.list.get(position);
		// The first ten characters of createTime are compared with today's date in yyyy-MM-dd
		// form. For today's posts characters 10 to 15 are shown, which for a string laid out as
		// yyyy-MM-dd HH:mm is the separator plus HH:mm; older posts show just the date. On the
		// today branch createTime needs at least 16 characters, or substring throws.
		if(allTheeData.createTime.substring(0, 10).equals(sd.format(new Date()))){
			holder.time.setText(allTheeData.createTime.substring(10,16));	
		}else{
			holder.time.setText(allTheeData.createTime.substring(0,10));
		}
		holder.title.setText(allTheeData.content);
		holder.name.setText(allTheeData.nickname);
		// The badge caps at two digits: 150 replies shows "99" and 5 shows "5", while 0 or a
		// negative count hides the view with GONE so it takes no space.
		if(allTheeData.replyCount>0){
			if(allTheeData.replyCount>99){
				holder.sl.setVisibility(View.VISIBLE);
				holder.sl.setText("99");
			}else{
				holder.sl.setVisibility(View.VISIBLE);
				holder.sl.setText(allTheeData.replyCount+"");
			}
			
		}else{
			holder.sl.setVisibility(View.GONE);
		}
		// Split drops trailing empty strings, so "a;b;" gives two entries, while an empty img_url
		// still gives one empty entry.
		final String[] contentArray=allTheeData.img_url.split(";");
		

		// The field only ever holds the adapter of the most recently bound row; each grid keeps
		// its own adapter.
		mygridadapter=new MyGridAdapter(contentArray, context, loadImage);
		holder.grid.setAdapter(mygridadapter);
		
		Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(allTheeData.getHeadImagePath());
		if (bitmap!=null) {
			holder.head.setImageBitmap(bitmap);
		}else {
			holder.head.setImageDrawable(resources.getDrawable(R.drawable.aaaaa));
		}
		
		// The listener is replaced on every bind, so a recycled row reports the position it
		// currently shows, captured from the final parameter.
		holder.lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(fromID==0){
					TheeOmActivity.instance.OnItemIntent(position);
					
				}else if(fromID==1){
					TheeOmFMActivity.instance.OnItemIntent(position);
					
				}
				
			}
		});
		
		
		holder.grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				Intent intent=new Intent(context, ImageBigActivity.class);
				intent.putExtra("contentArray", contentArray);
				intent.putExtra("position", pos);
				context.startActivity(intent);
			}
		});
		
		

		return convertView;
	}


	private class ViewHolder {
		public TextView time;
		public TextView title;
		public TextView name;
		public ImageView head;
		public TextView sl;
		public GridView grid;
		public LinearLayout lin;
	}

	
}
