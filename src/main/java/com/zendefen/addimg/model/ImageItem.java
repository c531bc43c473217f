/*
 * Serializable record of one image's paths, id and selection state.
 */
package com.zendefen.addimg.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

	// 缩略图路径
	public String thumbnailPath;
	// 放源文件路径
	public String imagePath;
	public String imageId;
	
	
	public boolean isSelected = false;

}
