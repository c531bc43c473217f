/*
 * Contract for requesting the service terms with string parameters, with results going to a
 * ServiceSyncListener.
 */
package com.zendefen.about.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface ProductProtocolService {

	void protocol(Map<String, String> params, ServiceSyncListener listener);

}
