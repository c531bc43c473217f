/*
 * Loads images through AsyncTask so the download does not block the UI thread. setImage puts the
 * result straight into an ImageView. getBitmap passes it, with the caller's index, to a PicNotifiy
 * listener, and when external storage is mounted it caches the image in a "jianyabao" directory
 * keyed by the URL's hash. Both tasks hand the bitmap over with publishProgress, so the UI-side
 * work runs on the main thread, and both return null from doInBackground. By AsyncTask's rules,
 * execute must be called from the main thread.
 */
package com.dalvozo.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {

	/**
	 * index is the value the caller passed to getBitmap, so one listener can match several loads
	 * running at once to their slots; bm is null when decoding fails.
	 */
	public interface PicNotifiy {
		public void picCome(int index, Bitmap bm);
	}

	/**
	 * Each call starts a new task; repeated calls for the same URL are not combined.
	 */
	public static void getBitmap(String url, PicNotifiy pNoti, int index) {
		NotiImgLoader imgLoader = new NotiImgLoader(url, pNoti, index);
		imgLoader.execute();
	}

	public static void setImage(String url, ImageView imgView) {
		ImgLoader imgLoader = new ImgLoader(url, imgView);
		imgLoader.execute();
	}

	public static class NotiImgLoader extends AsyncTask<Void, Bitmap, Void> {
		private String url;
		private PicNotifiy pNoti;
		private int index;
		private boolean ishavesd = false;
		private String myDirName;
		public NotiImgLoader(String url, PicNotifiy pNoti, int index) {
			// The storage check and directory creation run in the constructor, on the calling
			// thread, before the background work starts.
			ishavesd = android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED); 
			// 创建自己的目录 
			if (ishavesd) {
				File sdDir = null; 
				sdDir = Environment.getExternalStorageDirectory();
				myDirName = sdDir.getAbsolutePath()+"/jianyabao/";
				File myFileDir = new File(myDirName);
				if (!myFileDir.exists()) {
					myFileDir.mkdirs();
				}
			}
			this.url = url;
			this.pNoti = pNoti;
			this.index = index;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (ishavesd) { 
				// 已缓存则直接读取
				String fileName = "" + url.hashCode();
				 File file = new File(myDirName + fileName); 
				 if (file.exists()) {
					 // A cached file is used without going to the network, even if decoding it
					 // gives null.
					 Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());  
					 publishProgress(bitmap);
					 return null;
				 }
			}
			URL myFileUrl = null;
			try {
				myFileUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				// The image is written to the cache before it is published, so a later load of the
				// same URL reads the file instead of downloading again.
				if (ishavesd) { 
					StringUtils.write2SDFromInput(myDirName
							+ url.hashCode(), bitmap);
				}
				
				if (is != null) {
					is.close();
				}				
				// Skipped when an IOException occurs, so the listener is not called for a failed
				// download.
				publishProgress(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Bitmap... values) {
			super.onProgressUpdate(values);
			pNoti.picCome(index, values[0]);
		}
	}

	public static class ImgLoader extends AsyncTask<Void, Bitmap, Void> {
		private String url;
		private ImageView imgView;

		public ImgLoader(String url, ImageView imgView) {
			this.url = url;
			this.imgView = imgView;
		}

		@Override
		protected Void doInBackground(Void... params) {
			URL myFileUrl = null;
			try {
				myFileUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();

				Bitmap bitmap = BitmapFactory.decodeStream(is);
				// No caching here; the bitmap is published before the stream is closed.
				publishProgress(bitmap);
				is.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Bitmap... values) {
			super.onProgressUpdate(values);
			// Runs on the main thread, so the view can be updated directly.
			imgView.setImageBitmap(values[0]);
		}
	}
}
