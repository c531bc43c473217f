/*
 * Contract for sending login parameters; the reply goes to the listener.
 */
package com.zendefen.login.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface LoginService {

	void login(Map<String, Object> params, ServiceSyncListener listener);

}
