/*
 * Fills doctor_fragment_listview_item rows from a list of doctor records, inflating each row once
 * and reusing its views through a holder stored in the tag. The adapter starts with an empty list,
 * and getList swaps in the caller's list without notifying, so the caller must redraw. Head images
 * are read only from the loader's memory cache, with a placeholder when absent, so downloading is
 * left to the caller. Each row's button opens ExpertsDataActivity with that record's fields.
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

import com.dalvozo.net.JellyCache;
import com.zendefen.data.DoctorData;
import com.zendefen.thee.ExpertsDataActivity;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class DoctorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private JellyCache.LoadImage loadImage;// 从图片缓存中获取图

	/**
	 * Used only to load the placeholder drawable when a head image is not yet cached.
	 */
	private Resources resources;// 用来加载找不到的图片
	private Context context;
	private List<DoctorData> list;

	public DoctorAdapter(Context context, JellyCache.LoadImage loadImage) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.loadImage = loadImage;
		list = new ArrayList<DoctorData>();
		resources = context.getResources(); // 加载界面资源
	}

	/**
	 * Stores the caller's list itself, not a copy; the adapter does not call notifyDataSetChanged
	 * here.
	 */
	public void getList(List<DoctorData> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the record; callers must index the list themselves.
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
		// A new row is inflated and its views looked up once; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = inflater
					.inflate(R.layout.doctor_fragment_listview_item, null);
			hoder.bt = (TextView) convertView
					.findViewById(R.id.doctor_fragment_listview_item_textbt);
			hoder.name = (TextView) convertView
					.findViewById(R.id.doctor_fragment_name);
			hoder.sex = (ImageView) convertView
					.findViewById(R.id.doctor_fragment_sex);
			hoder.nei = (TextView) convertView.findViewById(R.id.doctor_fragment_nei);
			hoder.num = (TextView) convertView.findViewById(R.id.doctor_fragment_num);
			hoder.zan = (TextView) convertView.findViewById(R.id.doctor_fragment_zan);
			hoder.img = (ImageView) convertView
					.findViewById(R.id.doctor_fragment_img);
			hoder.text = (TextView) convertView.findViewById(R.id.doctor_fragment_text);
			hoder.wm = (ImageView) convertView.findViewById(R.id.doctor_fragment_wm);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		
		final DoctorData data = list.get(position);
		hoder.name.setText(data.real_name);
		hoder.nei.setText(data.good_field);
		hoder.num.setText("医治患者："+data.treatment_num);
		hoder.text.setText(data.description);
		hoder.zan.setText("赞："+data.praise_num);
		// Only a gender equal to "男" shows sex and hides wm; any other value shows wm and hides
		// sex.
		if (data.gender.equals("男")) {
			hoder.sex.setVisibility(View.VISIBLE);
			hoder.wm.setVisibility(View.GONE);
		} else {
			hoder.sex.setVisibility(View.GONE);
			hoder.wm.setVisibility(View.VISIBLE);
		}
		
		// Reads the memory cache only; nothing is downloaded here.
		Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(
				data.getHeadImagePath());
		
		if (bitmap != null) {// 判断图片是否为空
			hoder.img.setImageBitmap(bitmap);
		} else {
			// Setting the placeholder also clears the image a recycled row showed for an earlier
			// record.
			hoder.img.setImageDrawable(resources.getDrawable(R.drawable.aaaaa));
		}
		
		// A new listener is set on every bind, so a recycled button opens the record now shown,
		// not the one it was first bound to.
		hoder.bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ExpertsDataActivity.class);
				intent.putExtra("real_name", data.real_name);
				intent.putExtra("gender", data.gender);
				intent.putExtra("treatment_num", data.treatment_num);
				intent.putExtra("description", data.description);
				intent.putExtra("id", data.id);
				intent.putExtra("zan", data.praise_num);
				intent.putExtra("good_field", data.good_field);
				intent.putExtra("imageurl", data.getHeadImagePath());
				
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views found at inflation so later binds skip findViewById.
	 */
	class ViewHoder {
		TextView bt, name,nei,num,zan,text;
		ImageView img,sex,wm;
	}

}
