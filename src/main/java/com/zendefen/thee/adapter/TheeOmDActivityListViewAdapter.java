/*
 * Binds ReplyTheeColumnData replies into ListView rows showing nickname, content, a date or time
 * and a head image. getList swaps in the data and getView recycles rows through a ViewHolder tag.
 * The head image comes from the JellyCache memory cache and, when tapped, opens
 * PersonalCentersActivity for that reply's username.
 */
package com.zendefen.thee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.net.JellyCache;
import com.zendefen.response.ReplyTheeColumnResponse;
import com.zendefen.response.ReplyTheeColumnResponse.ReplyTheeColumnData;
import com.zendefen.thee.PersonalCentersActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyk.com.R;

public class TheeOmDActivityListViewAdapter extends BaseAdapter{

	/**
	 * Holds whichever row holder getView touched last; it is reassigned on every call and read
	 * only within that call.
	 */
	private ViewHolder holder;
	private Context context;
	private LayoutInflater inflater;
	private List<ReplyTheeColumnData> list;
	public JellyCache.LoadImage loader;
	private SimpleDateFormat sd;
	public TheeOmDActivityListViewAdapter(Context context,JellyCache.LoadImage loader) {
		this.inflater=LayoutInflater.from(context);
		this.loader=loader;
		this.context=context;
		this.list=new ArrayList<ReplyTheeColumnResponse.ReplyTheeColumnData>();
		this.sd=new SimpleDateFormat("yyyy-MM-dd");
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * Keeps the caller's list itself and does not call notifyDataSetChanged, so the caller must
	 * trigger the redraw.
	 */
	public void getList(List<ReplyTheeColumnData> list)
	{
		this.list=list;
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
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.theeomd_activity_listview_adapter_itmes, null);
			holder.name=(TextView) convertView.findViewById(R.id.theeomd_activity_listview_adapter_itmes_name);
			holder.details=(TextView) convertView.findViewById(R.id.theeomd_activity_listview_adapter_itmes_details);
			holder.head=(ImageView) convertView.findViewById(R.id.theeomd_activity_listview_adapter_itmes_head);
			holder.time=(TextView) convertView.findViewById(R.id.theeomd_activity_listview_adapter_itmes_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final ReplyTheeColumnData myData=this.list.get(position);
		holder.name.setText(myData.nickname);
		holder.details.setText(myData.content);
		// A new listener is set on each bind, so a recycled row opens the profile of the reply it
		// now shows; username + "" turns a null username into the text "null".
		holder.head.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context,PersonalCentersActivity.class);
				intent.putExtra("name", myData.username+"");
				context.startActivity(intent);
			}
		});
		
		// Today's replies show characters 10 to 15 of createTime and older ones the first ten
		// characters; on the today branch a string shorter than 16 characters throws.
		if(myData.createTime.substring(0, 10).equals(sd.format(new Date()))){
			holder.time.setText(myData.createTime.substring(10, 16));
		}else{
			holder.time.setText(myData.createTime.substring(0, 10));
		}
		
		// Only the memory cache is consulted; on a miss the placeholder drawable from the
		// context's resources is shown.
		Bitmap bitmap = loader.getMemoryCache().getBitmapFromCache(myData.getHeadImagePath());
		if (bitmap!=null) {
			holder.head.setImageBitmap(bitmap);
		}else {
			holder.head.setImageDrawable(context.getResources().getDrawable(R.drawable.aaaaa));
		}
		return convertView;
	}
	
	private class ViewHolder{
		public TextView name;
		public TextView time;
		public ImageView head;
		public TextView details;
		
	}

}
