/*
 * Opens the given activity for a result with request code 2014. It passes a typeId chosen by which
 * category view was clicked.
 */
package com.zendefen.music.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import xyk.com.R;

/**
 * 专辑分类事件
 */
public class SloganOnClickListener implements View.OnClickListener {
	private Activity context;
	private Class<?> clazz;

	public SloganOnClickListener(Activity context, Class<?> clazz) {
		this.context = context;
		this.clazz = clazz;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (R.id.img01 == v.getId()) {
			intent.putExtra("typeId", "01");
		} else if (R.id.rlRecommend == v.getId()) {
			intent.putExtra("typeId", "01");
		} else if (R.id.img02 == v.getId()) {
			intent.putExtra("typeId", "02");
		} else if (R.id.img03 == v.getId()) {
			intent.putExtra("typeId", "03");
		} else if (R.id.img04 == v.getId()) {
			// img04 maps to typeId 09, not 04.
			intent.putExtra("typeId", "09");
		} else {
			// Any other view starts nothing.
			return;
		}
		intent.setClass(context, clazz);
		context.startActivityForResult(intent, 2014);
	}
}
