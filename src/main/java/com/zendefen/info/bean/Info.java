/*
 * Read-only accessors for the fields inherited from EnshrineData, which InfoListHandler fills
 * directly from JSON.
 */
package com.zendefen.info.bean;

import com.zendefen.data.EnshrineData;

/**
 * 资讯：与收藏的资讯同样的字段
 */
public class Info extends EnshrineData {

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_date() {
		return created_date;
	}

}
