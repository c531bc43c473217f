/*
 * Shows topic records (content, author nickname, date or time, head image) and drives image
 * loading for them. getList stores the data and, for short lists, queues every head and content
 * image at once. onScrollStateChanged queues the visible rows' images whenever scrolling stops.
 * LoadImage.doTask is given the handler, whose message calls notifyDataSetChanged, so getView
 * re-reads the memory cache and shows newly loaded head images. The constructor registers the
 * adapter as the ListView's scroll listener.
 */
package com.zendefen.side.menu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvozo.net.JellyCache.LoadImage;
import com.zendefen.common.Constants;
import com.zendefen.data.TopicData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyk.com.R;

/*
 * 记录listView的适配器
 */
public class TopicRecordsListViewAdapter extends BaseAdapter implements OnScrollListener{
	private LayoutInflater inflater;
	private LoadImage loadImage;
	private List<TopicData> list;
	private SimpleDateFormat sd;
	private Context context;
	private ListView listView;
	public TopicRecordsListViewAdapter(Context context,ListView listView){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;
		sd = new SimpleDateFormat("yyyy-MM-dd");
		loadImage = new LoadImage();
		list = new ArrayList<TopicData>();
		listView.setOnScrollListener(this);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * Preloading runs only when the list has at most Constants.pageSize entries. Longer lists load
	 * images only when scrolling stops.
	 */
	public void getList(List<TopicData> list){
		this.list = list;
		// For example, with pageSize 10 a list of 10 entries is preloaded in full, while a list of
		// 11 entries waits for the first idle scroll state.
		if(list.size() <= Constants.pageSize){
			for(int index = 0;index < list.size();index++){
				TopicData data = list.get(index);
				loadImage.addTask(data.getheadimage(),new ImageView(context), false);
				String pathString = data.img_url;
				if(pathString != null){
					// img_url holds several relative paths joined by ';'. Each is prefixed with
					// the server address and queued alongside the head image, targeting a new
					// ImageView that is not attached to any layout.
					String[] pathArray = pathString.split(";");
					for(int i = 0; i < pathArray.length; i++){
						String path = "http://www.topic-server.example" + pathArray[i];
						loadImage.addTask(path, new ImageView(context), false);
					}
				}
				
			}
			loadImage.doTask(handler);
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.topic_records_listview_item,null);
			holder.time = (TextView) convertView.findViewById(R.id.topic_records_itmes_time);
			holder.title = (TextView) convertView.findViewById(R.id.topic_records_itmes_title);
			holder.where = (TextView) convertView.findViewById(R.id.topic_records_itmes_where);
			holder.head = (ImageView) convertView.findViewById(R.id.topic_records_itmes_head);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final TopicData data = list.get(position);
		holder.title.setText(data.content);
		// A nickname equal to the text "null" shows an anonymous-user label instead.
		if(data.nickname.equals("null")){
			holder.where.setText("匿名用户");
		}else{
			holder.where.setText(data.nickname);
		}
		
		// The first ten characters of createTime are matched against today's yyyy-MM-dd. Today's
		// records show characters 10 to 15, and older ones show the date part.
		if(data.createTime.substring(0, 10).equals(sd.format(new Date()))){
			holder.time.setText(data.createTime.substring(10, 16));
		}else{
			holder.time.setText(data.createTime.substring(0, 10));
		}
		Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getheadimage());
		if (bitmap != null) {
			holder.head.setImageBitmap(bitmap);
		} else {
			holder.head.setImageDrawable(context.getResources().getDrawable(R.drawable.aaaaa));
		}
		return convertView;
	}
	private class ViewHolder{  
		public ImageView head;
		public TextView time;
		public TextView where;
		public TextView title;
	} 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {  
        case OnScrollListener.SCROLL_STATE_IDLE:  
            int start = listView.getFirstVisiblePosition();
       	 	int end = listView.getLastVisiblePosition();
       	 	// end is clamped to the last index of list, so list.get below stays in range even when
       	 	// the reported last visible position reaches past the data.
       	 	if(end >= getCount()){  
       	 		end = getCount()-1;
       	 	}	
       	 	// Only the rows on screen when scrolling stops get their images queued; rows passed
       	 	// during the fling are skipped.
       	 	for(int index = start;index <= end;index++){
       	 		TopicData data = list.get(index);
       	 		loadImage.addTask(data.getheadimage(),new ImageView(context), false);
       	 		String pathString = data.img_url;
       	 		if(pathString != null){
       	 			String[] pathArray = pathString.split(";");
       	 			for(int i = 0; i < pathArray.length; i++){
       	 				String path = "http://www.topic-server.example" + pathArray[i];
       	 				loadImage.addTask(path, new ImageView(context), false);
       	 			}
       	 		}
       	 	}
       	 	loadImage.doTask(handler);
            break;   
        }  
	}
	/**
	 * Any message from LoadImage, whatever its contents, triggers a full rebind of the visible
	 * rows.
	 */
	private Handler handler = new Handler() {  
        @Override 
		public void handleMessage(Message msg) { 
        	notifyDataSetChanged(); // 显示图片  
        }  
	};
}
