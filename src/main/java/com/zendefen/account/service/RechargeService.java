/*
 * Contract for sending a recharge request with object-valued parameters to a ServiceSyncListener.
 */
package com.zendefen.account.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface RechargeService {

	void recharge(Map<String, Object> params, ServiceSyncListener listener);

}
