/*
 * Adapter for the function menu. Each data map's "img" value fills menu_img and its "txt" value
 * fills menu_txt, paired by array position.
 */
package com.zendefen.music.adapter;

import android.app.Activity;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import xyk.com.R;

/**
 * 功能菜单：每项为图片("img")和文字("txt")
 */
public class MainFunctionMenuAdapter extends SimpleAdapter {

	public MainFunctionMenuAdapter(Activity context, List<Map<String, Object>> data) {
		super(context, data, R.layout.main_function_menu_item, new String[] { "img", "txt" },
				new int[] { R.id.menu_img, R.id.menu_txt });
	}

}
