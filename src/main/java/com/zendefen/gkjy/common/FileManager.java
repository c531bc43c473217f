/*
 * Reads, writes and deletes JSON files by name in the app's private file storage.
 */
package com.zendefen.gkjy.common;

import android.content.Context;

import com.dalvozo.net.StringUtils;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 在应用目录中保存json文件
 */
public class FileManager {

	public static JSONObject readJson(Context context, String name) {
		try {
			FileInputStream in = context.openFileInput(name);
			String str = StringUtils.convertStreamToString(in);
			in.close();
			return new JSONObject(str);
		} catch (Exception e) {
			// A missing file and invalid JSON both return null, so callers cannot tell them apart.
			return null;
		}
	}

	public static void writeJson(Context context, String name, JSONObject json) {
		try {
			// MODE_PRIVATE replaces any existing file of the same name.
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			// A failed write is only printed, and callers see no error.
			e.printStackTrace();
		}
	}

	public static void deleteJson(Context context, String name) {
		context.deleteFile(name);
	}

}
