/*
 * Takes the request's parameter map and the listener meant for its result.
 */
package com.zendefen.user.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface FindPasswordByPhoneService {

	void findPasswordByPhone(Map<Object, Object> params, ServiceSyncListener listener);

}
