/*
 * Shows a fixed set of profile fields, one row per title in the center string array. Each row has
 * a read-only text and an EditText that appears only in modify mode. SetList supplies the
 * displayed values and getModify toggles editing. setModifys returns the per-row text list, which
 * the watchers keep in step with the EditTexts. Rows 1, 3, 9, 10 and 11 never become editable.
 */
package com.zendefen.side.menu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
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

public class PersonalCenterActivityListViewAdpter extends BaseAdapter {


	private LayoutInflater inflater;
	private String[] titles;
	private boolean Modify = false;
	private List<String> list;
	private List<String> names;
	
	public PersonalCenterActivityListViewAdpter(Context context){
		inflater = LayoutInflater.from(context);
		titles = context.getResources().getStringArray(R.array.center);
		// Holds one empty entry per title, so afterTextChanged can call list.set for any position
		// without an index error.
		list = new ArrayList<String>();
		for(int x = 0;x < titles.length; x++){
			list.add("");
		}
	}

	/**
	 * Once set, names must have at least as many entries as titles, since getView reads
	 * names.get(position) for every row.
	 */
	public void SetList(List<String> names){
		this.names = names;
	};
	public List<String> setModifys(){
		return list;
	}

	/**
	 * Takes effect only on the next getView pass, so callers need to refresh the list after
	 * changing it.
	 */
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
		ViewHolder holder = null;

		if(convertView == null){
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.personal_center_listview_adpter_itmes,null);
			holder.name = (TextView) convertView.findViewById(R.id.PersonalCenterActivityListViewAdpter_published);
			holder.title = (TextView) convertView.findViewById(R.id.PersonalCenterActivityListViewAdpter_title);
			holder.editText = (EditText) convertView.findViewById(R.id.PersonalCenterActivityListViewAdpter_editText1);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}

		holder.title.setText(titles[position]+"");

		if(position == 0){
			// The length limit of 7 holds for position 0 only; a recycled view drops it for another row.
			holder.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7)});
		}else{
			holder.editText.setFilters(new InputFilter[0]);
		}

		// The watcher of the row's previous binding is taken off, so a recycled EditText writes
		// into its current position only.
		holder.editText.removeTextChangedListener(holder.watcher);
		holder.watcher = new TextWatcher() {  
			@Override  
			public void onTextChanged(CharSequence s, int start, int before, int count) {  
			}  
			@Override  
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
			}  
			@Override  
			public void afterTextChanged(Editable s) {  
				list.set(position, s.toString());
			}  
		};
		holder.editText.addTextChangedListener(holder.watcher);

		if(names != null){
			if(position == 1 || position == 3 || position == 9 || position == 10 || position == 11){
				// A recycled row that was editable shows its text again, not the EditText.
				holder.editText.setVisibility(View.GONE);
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(names.get(position));
			}else{
				if(Modify){
					holder.editText.setVisibility(View.VISIBLE);
					holder.name.setVisibility(View.GONE);
				}else{
					holder.editText.setVisibility(View.GONE);
					holder.name.setVisibility(View.VISIBLE);
				}
				// The watcher is attached above, so this setText also copies the name into list.
				// Untouched rows therefore report their shown value.
				holder.editText.setText(names.get(position));
				holder.name.setText(names.get(position));
			}
		}
		return convertView;
	}

	private class ViewHolder{  
		public TextView name;
		private TextView title;
		private EditText editText;
		private TextWatcher watcher;
	} 

}
