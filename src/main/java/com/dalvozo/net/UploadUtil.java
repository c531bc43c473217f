/*
 * Declares the callbacks through which an upload reports its total size, its progress and its
 * final result.
 */
package com.dalvozo.net;

/**
 * 文件上传
 */
public class UploadUtil {

	/**
	 * 上传的进度与结果
	 */
	public interface OnUploadProcessListener {
		void onUploadDone(int responseCode, String message);

		void onUploadProcess(int uploadSize);

		void initUpload(int fileSize);
	}

}
