/*
 * Downloads one image off the UI thread and then sets it on the ImageView. An empty URL or a
 * failed download leaves the view as it was.
 */
package com.zendefen.info.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dalvozo.net.HttpEngine;
import com.zendefen.madaptor.common.Contants;

/**
 * 后台下载资讯的图片并显示；以"/"开头的路径加上服务器地址
 */
public class InfoImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
	private ImageView imageView;

	public InfoImageAsyncTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String url = params[0];
		if (url == null || url.length() == 0) {
			return null;
		}
		if (url.startsWith("/")) {
			url = "http://" + Contants.ip + url;
		}
		HttpEngine.BitmapAndCookie bc = HttpEngine.getBitMap(url);
		return bc == null ? null : bc.bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}

}
