/*
 * Sends a feedback request with the given parameters and reports back through the listener.
 */
package com.zendefen.feedback.service;

import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;

import java.util.Map;

public interface FeedbackService {

	void feedback(Map<String, Object> params, ServiceSyncListener listener);

}
