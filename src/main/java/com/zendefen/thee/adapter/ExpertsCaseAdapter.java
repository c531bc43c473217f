/*
 * Fills experts_case_listview_item rows from expert case records: the cached head image, the
 * description as title and the answer as text. Unlike the other adapters, it takes its list in the
 * constructor, and SetList can replace it later. Tapping a row opens AskExamDetailsActivity with
 * the same extra keys ExpertsAdapter uses, but only when the answer is non-empty; otherwise a
 * toast says there is no reply.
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
import com.zendefen.data.ExpertsCasePrData;
import com.zendefen.thee.AskExamDetailsActivity;

import java.util.List;

import xyk.com.R;

public class ExpertsCaseAdapter extends BaseAdapter {
	
	
	private LayoutInflater inflater;
	private JellyCache.LoadImage loadImage;//从图片缓存中获取图片
	private List<ExpertsCasePrData> list;//专家案例集合
	private Resources resources;//图片加载
	
	public ExpertsCaseAdapter(Context context,List<ExpertsCasePrData> list, JellyCache.LoadImage loadImage) {
		inflater=LayoutInflater.from(context);
		// The given list is stored directly, so getCount and getView read whatever the caller
		// later puts into it.
		this.list=list;
		this.loadImage=loadImage;
		resources=context.getResources(); //加载界面资源
		this.context =context;
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged.
	 */
	public void SetList(List<ExpertsCasePrData> list){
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
			
			convertView=inflater.inflate(R.layout.experts_case_listview_item, null);
			hoder.img=(ImageView) convertView.findViewById(R.id.experts_case_listview_item_img);
			hoder.title=(TextView) convertView.findViewById(R.id.experts_case_listview_item_title);
			hoder.text=(TextView) convertView.findViewById(R.id.experts_case_listview_item_text);
			
			convertView.setTag(hoder);
		}else{
			hoder=(ViewHoder) convertView.getTag();
		}
		
		final ExpertsCasePrData data=list.get(position);
		
		// A cache miss shows the placeholder; this adapter never starts a download.
		Bitmap bitmap=loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
		
		if(bitmap!=null){
			hoder.img.setImageBitmap(bitmap);
		}else{
			hoder.img.setImageDrawable(resources.getDrawable(R.drawable.aaaaa));
		}
		hoder.title.setText(data.description);
		hoder.text.setText(data.answer);
		//专家问答的item点击 查看列表的内容
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data.answer.length()>0){ //如果回答不为空说明已经回答
					
					Intent intent=new Intent(context, AskExamDetailsActivity.class);
					// These keys, including the spelling "detial", are the ones ExpertsAdapter
					// sends, so both lists open the same detail screen.
					intent.putExtra("detial", data.description);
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

	private Context context;
	
	class ViewHoder{
		ImageView img;
		TextView title,text;
	}
}
