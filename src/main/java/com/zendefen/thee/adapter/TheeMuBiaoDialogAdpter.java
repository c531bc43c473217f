/*
 * Adapts the caller's list of strings, held by reference, for a drop-down list: each row is the
 * item layout, reused when one is offered, showing one string.
 */
package com.zendefen.thee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xyk.com.R;

/**
 * 目标设定对话框中的年份下拉列表。
 */
public class TheeMuBiaoDialogAdpter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> list;

	public TheeMuBiaoDialogAdpter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The item layout's root must itself be a TextView, because getView casts the whole
			// row to one.
			convertView = inflater.inflate(R.layout.thee_mubiao_dialog_item, null);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
