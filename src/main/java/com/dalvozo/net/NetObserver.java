/*
 * Callbacks through which NetManager reports one request: getResult on success, notifyError with
 * the request type and a code otherwise, and rePost when a request of the same type is already in
 * flight.
 */
package com.dalvozo.net;

public interface NetObserver {

	public void getResult(Request request);
	public void rePost(Request request);
	public void notifyError(int type,int errorCode,String errorMsg);
	
}
