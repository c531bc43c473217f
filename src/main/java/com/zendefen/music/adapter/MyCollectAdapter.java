/*
 * Adapter for the collected-music list. Each row shows the track name and, when the adapter was
 * built with showPrice true, a monthly price.
 */
package com.zendefen.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendefen.music.bean.Music;

import java.util.List;

import xyk.com.R;

/**
 * 收藏的音乐列表；showPrice为true时显示价格
 */
public class MyCollectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Music> list;
	private boolean showPrice;

	public MyCollectAdapter(Context context, List<Music> list, boolean showPrice) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.showPrice = showPrice;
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
			convertView = inflater.inflate(R.layout.my_collect_item, null);
		}
		Music m = list.get(position);
		((TextView) convertView.findViewById(R.id.txtCollectName)).setText(m.getName());
		TextView price = (TextView) convertView.findViewById(R.id.txtCollectPrice);
		// The price is hidden when showPrice is false or the price is NaN; GONE also frees the
		// row's space.
		price.setVisibility(showPrice && !Double.isNaN(m.getPrice()) ? View.VISIBLE : View.GONE);
		// The text is set even when hidden. A price of 5.0 reads "5.0元/月", because the double is
		// joined as it is.
		price.setText(m.getPrice() + "元/月");
		return convertView;
	}
}
