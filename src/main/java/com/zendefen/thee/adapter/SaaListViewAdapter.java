/*
 * Lists answer options for one question, each a map read through its "score" and "name" keys.
 * Tapping a row records that option as selected, redraws the list so only that row is highlighted,
 * and writes its score string into DataInfo.fractions at questionIndex. Each adapter instance
 * therefore owns a single slot in that shared list. Before the first tap, selected is -1 and no
 * row is highlighted.
 */
package com.zendefen.thee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendefen.thee.common.DataInfo;

import java.util.List;
import java.util.Map;

import xyk.com.R;

public class SaaListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, String>> list ;
	/**
	 * Position of the chosen option; -1 matches no row.
	 */
	private int selected = -1;
	private int questionIndex;
	private Resources resources;

	public SaaListViewAdapter(Context context,List<Map<String, String>> list, int questionIndex) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.resources = context.getResources();
		this.questionIndex = questionIndex;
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
			convertView = inflater.inflate(R.layout.saa_activity_itmes, null);
			holder.fen = (TextView) convertView.findViewById(R.id.SaaListViewAdapter_textview2);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.SaaListViewAdapter_linearlayout);
			holder.title = (TextView) convertView.findViewById(R.id.SaaListViewAdapter_title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.SaaListViewAdapter_imageView1);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		
		// A fresh listener is set on every bind so a recycled row reports the position it now
		// shows.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selected = position;
				notifyDataSetChanged();
				// List.set replaces an existing element, so DataInfo.fractions must already hold
				// an entry at questionIndex, or this throws IndexOutOfBoundsException.
				DataInfo.fractions.set(questionIndex, list.get(position).get("score"));
			}
		});
		// Both branches set the same texts but differ in color, icon and frame. Every bind resets
		// all of these, so a recycled row never keeps an earlier highlight.
		if (selected == position) {
			
			// The score is shown with the unit 分 appended, e.g. "5" becomes "5分".
			holder.fen.setText(new StringBuilder().append(list.get(position).get("score")).append("分").toString());
			holder.title.setText(list.get(position).get("name"));
			holder.title.setTextColor(resources.getColor(R.color.title_bar_bg));
			holder.imageView.setBackgroundResource(R.drawable.select_icon);
			holder.layout.setBackgroundResource(R.drawable.colorframe);
		}else{
			holder.title.setTextColor(resources.getColor(R.color.textcolor));
			holder.imageView.setBackgroundResource(R.drawable.green_icon);
			holder.layout.setBackgroundResource(R.drawable.nocolorframe);
			holder.fen.setText(new StringBuilder().append(list.get(position).get("score")).append("分").toString());
			holder.title.setText(list.get(position).get("name"));
		}
        return convertView;
	}

	private class ViewHolder {
		public TextView fen,title;
		public LinearLayout layout;
		public ImageView imageView;

	}

}
