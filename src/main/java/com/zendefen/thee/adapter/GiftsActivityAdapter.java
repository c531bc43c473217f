/*
 * Shows one gift row per name in the list; each row's price and picture come from its position,
 * not from the data.
 */
package com.zendefen.thee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import xyk.com.R;

public class GiftsActivityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> list;

	public GiftsActivityAdapter(Context context, List<String> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// No item object or id is kept; getItem returns null and getItemId returns 0 for every
		// row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.gifts_activity_adapter, null);

			viewHolder.gifts = (ImageView) convertView
					.findViewById(R.id.GiftsActivityAdapter_gifts);
			viewHolder.gold = (TextView) convertView
					.findViewById(R.id.GiftsActivityAdapter_gold);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.GiftsActivityAdapter_name);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		// The price rises by 10 per row: position 0 shows "10" and position 4 shows "50".
		String allMoney = (10 * (1 + position)) + "";
		viewHolder.gold.setText(allMoney);
		// The picture repeats every five rows; for example, positions 0, 5 and 10 get a12, and
		// positions 1 and 6 get a16.
		if (position % 5 == 0) {
			viewHolder.gifts
					.setBackgroundResource(R.drawable.a12);
		} else if (position % 5 == 1) {
			viewHolder.gifts
					.setBackgroundResource(R.drawable.a16);
		} else if (position % 5 == 2) {
			viewHolder.gifts
					.setBackgroundResource(R.drawable.a13);
		} else if (position % 5 == 3) {
			viewHolder.gifts
					.setBackgroundResource(R.drawable.a14);
		} else if(position % 5 == 4) {
			viewHolder.gifts
					.setBackgroundResource(R.drawable.a15);
		}
		// Only the name comes from the list; the list must hold at least getCount entries, which
		// it does because getCount is the list's size.
		viewHolder.name.setText(list.get(position));

		return convertView;
	}

	public class ViewHolder {
		public ImageView gifts;
		public TextView gold;
		public TextView name;
	}

}
