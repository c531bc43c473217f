/*
 * Hands the given Handler to ServiceSyncListener and adds no behaviour of its own.
 */
package com.zendefen.account.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

public class ServiceRechargeSyncListener extends ServiceSyncListener {

	public ServiceRechargeSyncListener(Handler handler) {
		super(handler);
	}

}
