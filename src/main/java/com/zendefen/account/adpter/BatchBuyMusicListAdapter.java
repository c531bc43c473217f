/*
 * Lists musics for batch purchase with a check box on each row, keeping the ticked ones in the
 * shared static list CheckBoxSelect.selected. Each toggle refreshes the name field, the total
 * (monthly price sum times the months of the chosen cycle) and whether pay is enabled.
 * MusicBuyCycleOnItemSelectedListener reads getMonthPrice to redo the total when the cycle
 * changes.
 */
package com.zendefen.account.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zendefen.account.listener.MusicBuyCycleOnItemSelectedListener;
import com.zendefen.music.bean.CheckBoxSelect;
import com.zendefen.music.bean.Music;

import java.util.List;

import xyk.com.R;

/**
 * 批量购买的音乐列表：勾选要买的音乐，随之更新名称、总金额和付款按钮
 */
public class BatchBuyMusicListAdapter extends BaseAdapter {
	private Activity context;
	private List<Music> list;
	private Spinner cycle;
	private EditText total;
	private EditText name;
	private Button pay;

	public BatchBuyMusicListAdapter(Activity context, List<Music> list, Spinner cycle,
			EditText total, EditText name, Button pay) {
		this.context = context;
		this.list = list;
		this.cycle = cycle;
		this.total = total;
		this.name = name;
		this.pay = pay;
		CheckBoxSelect.clean();
		// Every music starts ticked, but name, total and pay are written only on the first toggle.
		CheckBoxSelect.selected.addAll(list);
	}

	/**
	 * 勾选的音乐
	 */
	public List<Music> getSelected() {
		return CheckBoxSelect.selected;
	}

	/**
	 * 勾选的音乐每月的总价
	 */
	public double getMonthPrice() {
		double sum = 0;
		for (Music m : CheckBoxSelect.selected) {
			sum += m.getPrice();
		}
		return sum;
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
			convertView = context.getLayoutInflater().inflate(R.layout.batch_buy_music_item, null);
		}
		final Music m = list.get(position);
		((TextView) convertView.findViewById(R.id.txtBuyMusicName)).setText(m.getName());
		((TextView) convertView.findViewById(R.id.txtBuyMusicPrice)).setText(m.getPrice() + "元/月");
		CheckBox box = (CheckBox) convertView.findViewById(R.id.cbBuyMusic);
		// Detaching the old listener first stops setChecked on a recycled row from firing the
		// previous music's listener and changing the selection.
		box.setOnCheckedChangeListener(null);
		box.setChecked(CheckBoxSelect.selected.contains(m));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean isChecked) {
				// Removing first and re-adding only when checked keeps the music from being listed
				// twice.
				CheckBoxSelect.selected.remove(m);
				if (isChecked) {
					CheckBoxSelect.selected.add(m);
				}
				List<Music> sel = CheckBoxSelect.selected;
				// With two ticked, the field shows the first one's name followed by a count of 2.
				name.setText(sel.isEmpty() ? "" : sel.size() == 1 ? sel.get(0).getName()
						: sel.get(0).getName() + " 等" + sel.size() + "首歌曲");
				total.setText(String.valueOf(getMonthPrice()
						* MusicBuyCycleOnItemSelectedListener.months(cycle.getSelectedItem())));
				pay.setEnabled(!sel.isEmpty());
			}
		});
		return convertView;
	}
}
