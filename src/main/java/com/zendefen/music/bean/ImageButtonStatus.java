/*
 * Pairs a title-bar button with a TitleMenu built from the same activity, layout and anchor view.
 * Each click flips a selected flag, swaps the button background and shows or hides that menu. The
 * state is held in a field, but a Boolean tag on the button, when present, overrides it on every
 * read.
 */
package com.zendefen.music.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zendefen.gkjy.common.TitleMenu;

import xyk.com.R;

/**
 * 顶部标题栏下拉菜单 基础操作 封装
 */
public class ImageButtonStatus {

	private View imgBtn;
	private boolean selected = false;
	private TitleMenu menu;

	/**
	 * Create an instance.
	 * 
	 * @param imgBtn
	 * @param context
	 * @param menulayout
	 * @param location
	 */
	public ImageButtonStatus(View imgBtn, Activity context,
			ViewGroup menulayout, View location) {
		this.imgBtn = imgBtn;
		menu = new TitleMenu(context, menulayout, location);
	}

	public TitleMenu getMenu() {
		return menu;
	}

	/**
	 * 是否选中
	 * 
	 * @return
	 */
	public boolean isSelected() {
		// A non-null Boolean tag wins over the field, so the result follows the tag whenever one
		// has been set.
		Boolean bol = (Boolean) imgBtn.getTag();
		if (bol != null) {
			selected = bol;
		}
		return selected;
	}

	/**
	 * 闭合菜单，展开菜单
	 */
	public void click() {
		boolean st = isSelected();
		if (st) {
			setSelected(false);
		} else {
			setSelected(true);
		}
		// The state is read again through isSelected, so the icon and the menu follow the button
		// tag, when one exists, rather than the value just written.
		if (isSelected()) {
			imgBtn.setBackgroundResource(R.drawable.title_rigth_drowdown_img02);
			menu.showMenu();
		} else {
			imgBtn.setBackgroundResource(R.drawable.title_rigth_drowdown_img01);
			menu.hideMenu();
		}
	}

	/**
	 * 选中/未选中
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
