/*
 * Contract for fetching info types; the reply goes to the supplied listener.
 */
package com.zendefen.info.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface InfoTypeService {

	void infoTypeList(Map<String, Object> mapParas, ServiceSyncListener serviceSyncListener);

}
