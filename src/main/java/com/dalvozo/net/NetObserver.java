package com.dalvozo.net;

/**
 * Callbacks used by NetManager; all run on the calling or UI thread.
 */
public interface NetObserver {

	public void getResult(Request r);
	public void rePost(Request r);
	public void notifyError(int type,int errorCode,String errorMsg);
	
}
