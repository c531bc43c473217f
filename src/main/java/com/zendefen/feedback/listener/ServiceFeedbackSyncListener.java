/*
 * A ServiceSyncListener for feedback requests; it only passes its Handler on to the base class.
 */
package com.zendefen.feedback.listener;

import android.os.Handler;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

public class ServiceFeedbackSyncListener extends ServiceSyncListener {

	public ServiceFeedbackSyncListener(Handler handler) {
		super(handler);
	}

}
