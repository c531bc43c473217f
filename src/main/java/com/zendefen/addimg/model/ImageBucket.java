/*
 * Groups image items under a bucket name, with a count.
 */
package com.zendefen.addimg.model;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	// 图片路径
	public String imagePath;
	public String bucketName;
	public List<ImageItem> imageList;
}
