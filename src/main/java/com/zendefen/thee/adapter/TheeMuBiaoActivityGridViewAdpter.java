/*
 * Backs a score-target grid whose first row is a header built from the four strings passed to the
 * constructor. After it come one row per TargetScoreData and, at the end, a total row. Every data
 * row shows target, current and the signed difference current minus target, colored by sign.
 * Subject rows carry a slide-to-delete area whose click calls
 * TheeMuBiaoActivity.instance.DeleteHttpinit with the subject id, and a long press opens
 * AddSubjectDiaoLog for that id. Until SetAdapterList is called, only the header row exists.
 */
package com.zendefen.thee.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendefen.data.TargetScoreData;
import com.zendefen.thee.TheeMuBiaoActivity;
import com.zendefen.thee.common.SlidingDelete;
import com.zendefen.thee.dialog.AddSubjectDiaoLog;

import java.util.List;

import xyk.com.R;

public class TheeMuBiaoActivityGridViewAdpter extends BaseAdapter {
	LayoutInflater inflater;
	private List<String> list;
	private Resources resources;
	private List<TargetScoreData> lists;
	private Context context;
	/**
	 * Total current and target scores are supplied by the caller through SetAdapterList, not
	 * summed from lists here.
	 */
	private int zong_current=0;
	private int zong_target=0;
	public TheeMuBiaoActivityGridViewAdpter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
		this.context = context;
		this.list = list;
	}

	public void SetAdapterList(List<TargetScoreData> list, int zong_current, int zong_target) {
		this.lists = list;
		this.zong_current = zong_current;
		this.zong_target = zong_target;
	}

	@Override
	public int getCount() {
		if (lists != null) {
			// Header plus subjects plus total, e.g. 3 subjects give 5 rows: header at 0, subjects
			// at 1 to 3, total at 4.
			return lists.size() + 2;
		} else {
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.theemubiao_activity_gridviewadpter_itmes, null);
			holder.name = (TextView) convertView.findViewById(R.id.theemubiao_activity_gridviewadpter_itmes_name);
			holder.target = (TextView) convertView.findViewById(R.id.theemubiao_activity_gridviewadpter_itmes_target);
			holder.current = (TextView) convertView.findViewById(R.id.theemubiao_activity_gridviewadpter_itmes_current);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.delete_view);
			holder.scrollview = (SlidingDelete) convertView.findViewById(R.id.sliding);
			holder.lin = (LinearLayout) convertView.findViewById(R.id.mubiao_layout);
			holder.next = (TextView) convertView.findViewById(R.id.theemubiao_activity_gridviewadpter_itmes_next);
			holder.view = convertView.findViewById(R.id.theemubiao_activity_gridviewadpter_itmes_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resets the sliding row to its closed position so a recycled row does not appear
		// half-swiped.
		holder.scrollview.scrollTo(0, 0);
		// The extra view shows when there is no data yet, and again on the total row.
		if (lists == null) {
			holder.view.setVisibility(View.VISIBLE);
		}else{
			holder.view.setVisibility(View.GONE);
		}
		holder.layout.setVisibility(View.VISIBLE);
		// The header uses list entries 0 to 3, so the constructor list needs at least four
		// strings.
		if (position == 0) {
			holder.name.setText(list.get(position));
			holder.target.setText(list.get(position + 1));
			holder.current.setText(list.get(position + 2));
			holder.next.setText(list.get(position + 3));
			// A recycled row may still carry a subject's or the total's colors.
			holder.current.setTextColor(resources.getColor(R.color.forums_text));
			holder.next.setTextColor(resources.getColor(R.color.forums_text));
			// The delete area is hidden so the header cannot be slid away.
			holder.layout.setVisibility(View.GONE);
		} else if (lists != null) {
			int diff = 0;
			// position - 1 maps a grid row to a subject index; an index equal to lists.size() is
			// the total row.
			if (position - 1 < lists.size()) {
				holder.name.setText(lists.get(position - 1).subject);
				holder.target.setText(lists.get(position - 1).target);
				holder.current.setTextColor(resources.getColor(R.color.title_bar_bg));
				holder.current.setText(lists.get(position - 1).current);
				 // current and target are parsed as integers, so a non-numeric value throws
				 // NumberFormatException. For example, current 85 and target 90 give -5.
				 diff = Integer.valueOf(lists.get(position - 1).current) - Integer.valueOf(lists.get(position - 1).target);
				 holder.layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// lists is read at click time, so the id comes from whatever list is
							// set when the user taps.
							TheeMuBiaoActivity.instance.DeleteHttpinit(lists.get(position-1).id);
						}
					});
				 holder.lin.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						// Checks the index again because lists may have been replaced with a
						// shorter one since the row was bound.
						if (position-1<lists.size()) {
							AddSubjectDiaoLog subjectDiaoLog = new AddSubjectDiaoLog(context,lists.get(position-1).id);
							subjectDiaoLog.show();
						}
						return true;
					}
				});
			} else {
				holder.name.setText("总分");
				holder.target.setText(new StringBuilder().append(zong_target).toString());
				holder.current.setTextColor(resources.getColor(R.color.forums_text));
				holder.current.setText(new StringBuilder().append(zong_current).toString());
				 // For example, totals 540 current and 600 target give -60.
				 diff = zong_current - zong_target;
				 holder.view.setVisibility(View.VISIBLE);
				 // The total row hides its delete area so it cannot be removed.
				 holder.layout.setVisibility(View.GONE);
			}
			// Only a positive difference uses the highlight color; zero and negative values share
			// the other color, e.g. 5 is highlighted while 0 and -5 are not.
			if (diff> 0) {
				holder.next.setTextColor(resources.getColor(R.color.title_bar_bg));
				holder.next.setText(new StringBuilder().append(diff).toString());
			} else {
				holder.next.setTextColor(resources.getColor(R.color.gridviewtextcolor1));
				holder.next.setText(new StringBuilder().append(diff).toString());
			}
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView name, target, current, next;
		public LinearLayout lin,layout;
		public SlidingDelete scrollview;
		public View view;

	}

}
