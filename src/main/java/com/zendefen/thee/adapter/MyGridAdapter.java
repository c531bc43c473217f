/*
 * Turns an array of image paths into square, center-cropped ImageViews for a grid, and fills each
 * cell only from the memory cache of the supplied loader. The cache key is a fixed host prefix
 * joined to the path, so nothing is downloaded here. Cell size depends only on how many paths
 * there are. refreshHeight works on parentView, which the caller must assign before calling it
 * with more than five paths.
 */
package com.zendefen.thee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvozo.net.JellyCache;
import com.zendefen.thee.common.DataInfo;

//显示图片的GridView
public class MyGridAdapter extends BaseAdapter {
	private int height;//父控件高度
	public View parentView;//父控件
	private Context context;
	private String[] contentArray;
	private JellyCache.LoadImage loadImage; 
	public MyGridAdapter(String[] contentArray,Context context, JellyCache.LoadImage loadImage) {
		this.contentArray = contentArray;
		this.context = context;
		this.loadImage=loadImage;
	}

	@Override
	public int getCount() {
		return contentArray.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the path string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imgs;
		if (convertView == null) {
			imgs = new ImageView(context);
			imgs.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}else{
			imgs = (ImageView) convertView;
		}
		
		Bitmap bit = loadImage.getMemoryCache().getBitmapFromCache("http://www.school.example"+contentArray[position]);
		// A first entry of "null" or empty, as from an empty path list, returns the cell with no
		// size or image applied.
		if (contentArray[0].equals("null") || contentArray[0].equals("")) {
			
		}else{
			
		if (contentArray.length == 1) {
			// One picture takes half the screen width less 8, e.g. width 720 gives 352 by 352; two
			// or three take a quarter less 8, i.e. 172; four or more keep whatever layout params
			// the cell already has.
			imgs.setLayoutParams(new AbsListView.LayoutParams(DataInfo.width/2-8, DataInfo.width/2-8));
			
		}else if (contentArray.length == 2||contentArray.length == 3) {
			imgs.setLayoutParams(new AbsListView.LayoutParams(DataInfo.width/4-8, DataInfo.width/4-8));
			
		}
		// A recycled cell is cleared when this position's picture is not cached yet.
		if (bit != null) {
			imgs.setImageBitmap(bit);
		} else {
			imgs.setImageDrawable(null);
		}
		
		}
		return imgs;
	}

	/**
	 * 更新父控件高度
	 */
	public void refreshHeight() {
		int childCount = getCount();
		// Integer ceiling of count / 5, e.g. 3 paths give 1 and return early, 7 give 2.
		int column = (childCount + 4) / 5;// 列数
		if (column == 1) {
			return;
		} else {
			// The measured height is taken once and cached; later calls reuse it even if
			// parentView changes.
			if (height == 0) {
				parentView.measure(0, 0);
				height = parentView.getMeasuredHeight();// 获取测量后的控件高度
			}
			LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) parentView
					.getLayoutParams();// 获取父控件布局参数
			
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
