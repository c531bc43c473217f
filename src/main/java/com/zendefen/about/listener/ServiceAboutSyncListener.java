/*
 * Hands the given Handler to ServiceSyncListener and adds no behaviour of its own.
 */
package com.zendefen.about.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

public class ServiceAboutSyncListener extends ServiceSyncListener {

	public ServiceAboutSyncListener(Handler handler) {
		super(handler);
	}

}
