/*
 * Requests the info list of one type, either the first page or a given page.
 */
package com.zendefen.info.service;

public interface InfoListService {

	/** 第一页资讯 */
	void initInfoList(String typeId);

	/** 第page页资讯(从0起) */
	void infoList(String typeId, int page);

}
