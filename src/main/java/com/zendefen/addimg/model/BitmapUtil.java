/*
 * Loads image files as downscaled bitmaps and builds file URIs under a fixed image folder.
 * readBitMap and revitionImageSize both read the image size first, then choose a sample size and
 * decode again. getpath maps a media content URI to a file path. Results pass through shared
 * static fields, so overlapping calls overwrite each other's bitmap, file and name.
 */
package com.zendefen.addimg.model;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.zendefen.thee.common.DataInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {
	private static SimpleDateFormat df;
	private static File file;
	public static String imagfileputh = "/sdcard/evgencar/Image/";
	private static String fileName;
	private static Bitmap bitmap, bigbitmap;

	public static Bitmap readBitMap(String imagfileputh, int inSampleSize,
			Context context) throws IOException {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// Bounds-only pass: this fills outWidth and outHeight without decoding pixels, and the
		// returned bitmap is null.
		bitmap = BitmapFactory.decodeFile(imagfileputh, opt);
		int outHeight = opt.outHeight; // 获取图片高度
		int outWidth = opt.outWidth; // 获取图片宽度
		// 设置读取的像素
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// 设置图片可以被回收
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		opt.inJustDecodeBounds = false;
		

		// 设置小图的尺寸
		int retWidth = DataInfo.width / 4;

		// 如果图片宽高都达到指定尺寸的3倍，就先采样再裁剪成缩略图
		if (outHeight / 3 >= retWidth && outWidth / 3 >= retWidth) {

			// 采样率
			opt.inSampleSize = inSampleSize;

			// For example, if DataInfo.width is 1080 then retWidth is 270, and a 1000x900 image
			// passes the test (333 and 300). It is decoded at the caller's sample size and then
			// centre-cropped to 270x270.
			bitmap = BitmapFactory.decodeFile(imagfileputh, opt);
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, retWidth, retWidth);
		} else {
			// 较小的图片，不裁剪，只按尺寸选择采样率
			if (outHeight >= retWidth && outWidth >= retWidth) {
				// Images that reach retWidth on both sides but not three times it are decoded at
				// half size; smaller ones are decoded at full size.
				opt.inSampleSize = 2;
			} else {
				opt.inSampleSize = 1;
			}
			bitmap = BitmapFactory.decodeFile(imagfileputh, opt);
		}

		return bitmap;
	}

	public static String getpath(Uri uri, Activity context) {
		String imagepath = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		CursorLoader loader = new CursorLoader(context, uri, proj,
				null, null, null);
		// Runs the query on the calling thread and reads the DATA column of the first row.
		Cursor cursor = loader.loadInBackground();
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		imagepath = cursor.getString(column_index);
		cursor.close();
		return imagepath;
	}

	public static Uri ExistsFlie(int positions) {
		File dir = new File(imagfileputh);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// SimpleDateFormat copies digits as they are, so position 3 gives the name 3 and the file
		// 3.png.
		df = new SimpleDateFormat(positions + "");
		fileName = df.format(new Date());

		file = new File(dir, fileName + ".png");

		// 指定图片文件全路径的uri
		return Uri.fromFile(file);
	}

	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;

		// Finds the smallest shift that fits 480x800: a 2000x3000 image stops at i = 3 (250x375),
		// which gives inSampleSize 8.
		while ((options.outWidth >> i > 480) || (options.outHeight >> i > 800)) {
			i++;
		}

		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2, i);
		options.inJustDecodeBounds = false;
		// Reads from a freshly opened stream, because the bounds pass used up the first one.
		bigbitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bigbitmap;
	}

}
