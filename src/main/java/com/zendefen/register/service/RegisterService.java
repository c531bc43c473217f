/*
 * Contract for a registration request whose result reaches the given ServiceSyncListener.
 */
package com.zendefen.register.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface RegisterService {

	void register(Map<String, Object> params, ServiceSyncListener listener);

}
