/*
 * Overrides postToService to send the file at filePathString, with keyValue, to BASE plus the
 * empty address through HttpEngine.upload, and returns that call's result.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.dalvozo.net.HttpEngine;

/**
 * 上传一个图片文件，不发JSON；服务器回复 file_id。
 */
public class UploadAction extends Action {

	private String filePathString;

	public UploadAction(String filePathString) {
		this.filePathString = filePathString;
	}

	@Override
	public String getAddress() {
		return "";
	}

	@Override
	public String postToService() {
		return HttpEngine.upload(filePathString, BASE + getAddress(), keyValue);
	}
}
