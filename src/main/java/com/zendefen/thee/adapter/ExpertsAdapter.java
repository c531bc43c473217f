/*
 * Fills experts_listview_item rows from expert question-and-answer entries: the cached head image,
 * the description as title and the answer as text. The list starts empty and getList swaps in the
 * caller's list. Tapping a row opens AskExamDetailsActivity only when the answer is non-empty;
 * otherwise a toast says there is no reply.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.JellyCache;
import com.zendefen.response.ExpertsResponse;
import com.zendefen.thee.AskExamDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class ExpertsAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private JellyCache.LoadImage loadImage;//从jellycache框架的图片缓存中获取图片
	private List<ExpertsResponse.ExpertsData> list;//专家问答集合
	private Resources resources;	//用来加载图片
	
	public ExpertsAdapter(Context context, JellyCache.LoadImage loadImage) {
		inflater=LayoutInflater.from(context);
		this.loadImage=loadImage;
		list=new ArrayList<ExpertsResponse.ExpertsData>();
		resources=context.getResources(); //加载界面资源
		this.context=context;
	}

	/**
	 * Keeps the caller's list by reference and does not notify; the caller redraws.
	 */
	public void getList(List<ExpertsResponse.ExpertsData> list){
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHoder hoder;
		
		if(convertView==null){
			hoder =new ViewHoder();
			
			convertView=inflater.inflate(R.layout.experts_listview_item, null);
			hoder.img=(ImageView) convertView.findViewById(R.id.experts_listview_item_img);
			hoder.title=(TextView) convertView.findViewById(R.id.experts_listview_item_title);
			hoder.text=(TextView) convertView.findViewById(R.id.experts_listview_item_text);
			
			convertView.setTag(hoder);
		}else{
			hoder=(ViewHoder) convertView.getTag();
		}
		final ExpertsResponse.ExpertsData data=list.get(position);
		// A cache miss falls back to the placeholder and does not start a download.
		Bitmap bitmap=loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
		
		if(bitmap!=null){
			hoder.img.setImageBitmap(bitmap);
		}else{
			hoder.img.setImageDrawable(resources.getDrawable(R.drawable.aaaaa));
		}
		hoder.text.setText(data.answer);
		hoder.title.setText(data.description);
		
		//专家问答的item点击 已回复时进入详情页面
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty answer means the question is unanswered, so only a toast is shown.
				if(data.answer.length()>0){
					Intent intent=new Intent(context, AskExamDetailsActivity.class);
					intent.putExtra("detial", data.description);
					// The head image path is sent under two keys, getHeadImagePath and
					// nicknamehead.
					intent.putExtra("getHeadImagePath", data.getHeadImagePath());
					intent.putExtra("description", data.answer);
					intent.putExtra("expert_id", data.expert_id);
					intent.putExtra("nickname", data.nickname);
					intent.putExtra("nicknamehead", data.getHeadImagePath());
					context.startActivity(intent);
				}else{
					Toast.makeText(context, "专家没有回复", Toast.LENGTH_SHORT).show();
				}
				
	
			}
		});
		
		return convertView;
	}
	/**
	 * Set in the constructor; used to start the detail activity and to show the toast.
	 */
	private Context context;
	class ViewHoder{
		ImageView img;
		TextView title,text;
	}
	
	
}
