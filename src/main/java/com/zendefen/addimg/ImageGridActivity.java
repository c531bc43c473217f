/*
 * Lets the user pick photos from the device's external image store, newest first, in a grid where
 * each tap toggles a selected mark. A new pick is refused once picks plus the entries already in
 * DataInfo.minlistimageview reach three. Done appends each pick to that list, increments
 * DataInfo.tianjia_num and returns RESULT_OK; back only finishes.
 */
package com.zendefen.addimg;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendefen.addimg.model.BitmapUtil;
import com.zendefen.addimg.model.ImageItem;
import com.zendefen.addimg.model.MinBitmapInfo;
import com.zendefen.thee.common.DataInfo;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * 从相册选择图片（与已选的合计最多3张），完成后加入 DataInfo.minlistimageview。
 */
public class ImageGridActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private List<ImageItem> list = new ArrayList<ImageItem>();
	private BaseAdapter adapter;
	private TextView done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_grid);
		// The projection puts _ID at column 0 and the file path (DATA) at column 1, which the loop
		// reads by index.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");
		// A null cursor leaves the grid empty instead of failing.
		while (cursor != null && cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			list.add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
		done = (TextView) findViewById(R.id.image_grid_done);
		done.setOnClickListener(this);
		findViewById(R.id.image_grid_back).setOnClickListener(this);
		GridView grid = (GridView) findViewById(R.id.image_grid_gridview);
		adapter = new BaseAdapter() {
			public int getCount() {
				return list.size();
			}

			public Object getItem(int position) {
				return list.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.image_grid_item, null);
				}
				ImageItem item = list.get(position);
				// Any exception from readBitMap is swallowed, and the cell keeps whatever bitmap
				// the recycled view last held.
				try {
					((ImageView) convertView.findViewById(R.id.image_grid_item_img))
							.setImageBitmap(BitmapUtil.readBitMap(item.imagePath, 4, ImageGridActivity.this));
				} catch (Exception e) {
				}
				convertView.findViewById(R.id.image_grid_item_selected)
						.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	private int selected() {
		int n = 0;
		for (ImageItem item : list) {
			n += item.isSelected ? 1 : 0;
		}
		return n;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = list.get(position);
		// With one image already in minlistimageview and two ticked here, 2 + 1 = 3, so a third
		// pick is refused while unticking still works.
		if (!item.isSelected && selected() + DataInfo.minlistimageview.size() >= 3) {
			Toast.makeText(this, "最多选择3张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		item.isSelected = !item.isSelected;
		done.setText("完成(" + selected() + ")");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_grid_done) {
			for (ImageItem item : list) {
				if (item.isSelected) {
					MinBitmapInfo info = new MinBitmapInfo();
					info.pathname = item.imagePath;
					// positions is the entry's index in minlistimageview when it is added, so new
					// picks continue the existing numbering.
					info.positions = DataInfo.minlistimageview.size();
					DataInfo.minlistimageview.add(info);
					DataInfo.tianjia_num++;
				}
			}
			setResult(RESULT_OK);
		}
		finish();
	}
}
