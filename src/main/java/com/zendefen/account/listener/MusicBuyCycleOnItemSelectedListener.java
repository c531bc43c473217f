/*
 * Recomputes the order total when a purchase cycle is chosen: the adapter's summed monthly price
 * times the months parsed from the cycle label.
 */
package com.zendefen.account.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.zendefen.account.adpter.BatchBuyMusicListAdapter;

/**
 * 选择购买周期后重新计算总金额（每月单价之和乘以月数）
 */
public class MusicBuyCycleOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private ArrayAdapter<CharSequence> cycles;
	private EditText total;
	private BatchBuyMusicListAdapter adapter;

	public MusicBuyCycleOnItemSelectedListener(ArrayAdapter<CharSequence> cycles, EditText total,
			BatchBuyMusicListAdapter adapter) {
		this.cycles = cycles;
		this.total = total;
		this.adapter = adapter;
	}

	/**
	 * 周期文字（如“3个月”）中的月数
	 */
	public static int months(Object cycle) {
		// Every non-digit is stripped before parsing, so "3个月" gives 3 and "12个月" gives 12. A
		// label with no digits makes parseInt throw NumberFormatException.
		return Integer.parseInt(String.valueOf(cycle).replaceAll("\\D", ""));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		total.setText(String.valueOf(adapter.getMonthPrice() * months(cycles.getItem(position))));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
