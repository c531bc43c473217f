/*
 * Builds a profile-style list with one row per entry of the Thiscenter string array, each showing
 * a title and either a read-only label or an EditText. SetList supplies the shown values, and
 * getModify switches the editable rows between label and EditText. The caller must then call
 * notifyDataSetChanged so the rows rebind. Every edit is copied into `list`, a list pre-filled
 * with one empty string per title, which setModifys hands back so the caller can collect the
 * edited values by position.
 */
package com.zendefen.thee.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class PersonalCenterActivityListViewAdpters extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> names;
	private String[] titles;
	private List<String> list;
	private boolean Modify = false;
	public PersonalCenterActivityListViewAdpters(Context context) {
		inflater = LayoutInflater.from(context);
		titles = context.getResources().getStringArray(R.array.Thiscenter);
		
		// One slot per title, so list.set(position, ...) in the watcher never goes out of range.
		list = new ArrayList<String>();
		for (int x = 0; x<titles.length;x++) {
			list.add("");
		}
		
	}
	public void SetList(List<String> names){
		this.names = names;
	}
	public List<String> setModifys(){
		return list;
	}
	public void getModify(boolean Modify){
		this.Modify = Modify;
	}
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.personal_center_listview_adpter_itmes, null);
			holder.name = (TextView) convertView.findViewById(R.id.PersonalCenterActivityListViewAdpter_published);
			holder.title = (TextView) convertView.findViewById(R.id.PersonalCenterActivityListViewAdpter_title);
			holder.editText = (EditText) convertView.findViewById(R.id.PersonalCenterActivityListViewAdpter_editText1);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(new StringBuilder().append(titles[position]).toString());
		// The watcher of the earlier position is removed, so a recycled EditText writes only into
		// the slot of the row it now shows.
		holder.editText.removeTextChangedListener(holder.watcher);
		// The new watcher captures this call's position, which ties the EditText to the row it
		// currently shows.
		holder.editText.addTextChangedListener(holder.watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				list.set(position, s.toString());
			}
		});
		// Without names, rows show titles only and every slot in list stays empty.
		if (names != null) {
			// Rows 1, 8, 9 and 10 are never editable and always show the label. names must hold at
			// least as many entries as there are titles.
			if (position ==1 || position ==8 ||position ==9 ||position ==10) {
				holder.editText.setVisibility(View.GONE);
				holder.name.setVisibility(View.VISIBLE);
			}else {
				if (Modify) {
					holder.editText.setVisibility(View.VISIBLE);
					holder.name.setVisibility(View.GONE);
				}else{
					holder.editText.setVisibility(View.GONE);
					holder.name.setVisibility(View.VISIBLE);
				}
				// Runs after the watcher is attached, so setting the text also copies the shown
				// value into list. Untouched rows therefore report their current value instead of
				// an empty string, while rows 1, 8, 9 and 10 keep an empty slot.
				holder.editText.setText(names.get(position));
			}
			holder.name.setText(names.get(position));
		}
		return convertView;
	}
	/**
	 * Caches the row views; watcher keeps the listener now attached so the next bind can detach
	 * it.
	 */
	private class ViewHolder {
		public TextView name;
		private EditText editText;
		private TextView title;
		private TextWatcher watcher;
	}


}
