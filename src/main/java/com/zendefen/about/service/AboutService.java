/*
 * Contract for sending the about request with string parameters, with results going to a
 * ServiceSyncListener.
 */
package com.zendefen.about.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface AboutService {

	void about(Map<String, String> params, ServiceSyncListener listener);

}
