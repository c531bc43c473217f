/*
 * Shows KnowledgeData rows, each with type_name and created_date, from a list that starts empty.
 * getList swaps in the caller's list by reference, so its rows show once the caller calls
 * notifyDataSetChanged. Rows reuse their views through a ViewHolder kept as the view's tag.
 */
package com.zendefen.thee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendefen.response.KnowledgeResponse;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * Self-test rows: the name of each questionnaire and its date.
 */
public class KnowledgeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<KnowledgeResponse.KnowledgeData> list;

	public KnowledgeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<KnowledgeResponse.KnowledgeData>();
	}

	public void getList(List<KnowledgeResponse.KnowledgeData> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, so callers get an Integer back and not the row's data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row layout's root layout params are not applied;
			// the lint warning for this is suppressed above.
			convertView = inflater.inflate(R.layout.knowledge_activity_itmes, null);
			holder.name = (TextView) convertView.findViewById(R.id.KnowledgeAdapter_name);
			holder.time = (TextView) convertView.findViewById(R.id.KnowledgeAdapter_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).type_name);
		holder.time.setText(list.get(position).created_date);
		return convertView;
	}

	class ViewHolder {
		TextView name, time;
	}
}
