/*
 * Two helpers: one reads an InputStream to its end and decodes the bytes as UTF-8, and one saves a
 * Bitmap as a PNG at a path, creating parent directories and only printing an IOException.
 */
package com.dalvozo.net;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

	/**
	 * 把输入流按UTF-8读成字符串
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// The loop stops only when read returns -1, and the stream is left open for the caller.
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	/**
	 * 把图片写到SD卡上的文件
	 */
	public static void write2SDFromInput(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
