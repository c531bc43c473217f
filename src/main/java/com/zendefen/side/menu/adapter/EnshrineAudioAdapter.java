/*
 * Lists collected Music items by name, with both pay labels hidden and a cancel view on each row.
 * The list is the caller's reference, held as given, and getCount and getItem treat null as empty.
 * A cancel click passes that row's music id to the static EnshrineAudioFragment.instance and then
 * asks the list to redraw.
 */
package com.zendefen.side.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendefen.music.bean.Music;
import com.zendefen.side.menu.fragment.EnshrineAudioFragment;

import java.util.List;

import xyk.com.R;

public class EnshrineAudioAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<Music> list;

	public EnshrineAudioAdapter(Context context, List<Music> collectMusicList){
		inflater = LayoutInflater.from(context);
		list = collectMusicList;
	}

	@Override
	public int getCount() {
		return list == null ? 0 :  list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null :  list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		// Unlike getCount, this line has no null guard; it runs only when getCount returned more
		// than zero.
		final Music m = list.get(arg0);
		ViewHoder viewhoder;
		if(arg1==null) {

			viewhoder = new ViewHoder();
			arg1 = inflater.inflate(R.layout.enshrine_audio_item, null);
			viewhoder.name = (TextView) arg1.findViewById(R.id.audio_name);
			viewhoder.pay_ok = (TextView) arg1.findViewById(R.id.audio_pay_ok);
			viewhoder.pay_money = (TextView) arg1.findViewById(R.id.audio_pay_money);
			viewhoder.cancle = (TextView) arg1.findViewById(R.id.audio_pass);

			arg1.setTag(viewhoder);

		}else {
			viewhoder=(ViewHoder)arg1.getTag();
		}
		viewhoder.name.setText(m.getName());
		// Both views are hidden on every bind, so even a recycled row never shows them.
		viewhoder.pay_ok.setVisibility(View.GONE);
		viewhoder.pay_money.setVisibility(View.GONE);


		viewhoder.cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EnshrineAudioFragment.instance.PassHttpInit(m.getMusicId());
				// Redraws from whatever list this adapter holds at that moment.
				notifyDataSetChanged();
			}
		});

		return arg1;
	}


	class ViewHoder {
		TextView name;
		TextView pay_ok;
		TextView pay_money;
		TextView cancle;
	}

}
