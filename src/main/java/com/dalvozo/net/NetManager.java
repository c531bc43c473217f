/*
 * Runs a Request's network call on a background AsyncTask and reports the outcome to a NetObserver
 * on the main thread. excute checks connectivity and then records the request in a map keyed by
 * its type, under a lock, so that only one request of each type is in flight; a duplicate goes
 * back through rePost. The task retries the post up to POST_TIMES times, parses the JSON reply
 * into the Request's Response, and publishes one code. onProgressUpdate turns that code into
 * getResult or notifyError. The map entry is removed at the end of the background work, which
 * frees that type for a new call.
 */
package com.dalvozo.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetManager {

	/**
	 * An attempt fails when postToService returns null or an empty string.
	 */
	public static final int POST_TIMES = 5;
	static final String tag = "NetManager";

	/**
	 * Requests in flight, keyed by type. The UI caller and background threads both touch this map,
	 * so every access goes through lock.
	 */
	HashMap<Integer, Request> requestHash = new HashMap<Integer, Request>();

	Object lock = new Object();

	/**
	 * Returns a new instance on each call, so the map and the lock belong to that instance;
	 * requests sent through different managers are not checked against each other.
	 */
	public static NetManager getManager() {
		return new NetManager();
	}

	private NetManager() {

	}

	/**
	 * ob must be non-null or a RuntimeException is thrown. Without an active network, the observer
	 * gets NO_NETWORK at once on the caller's thread, and nothing is recorded or sent.
	 */
	public void excute(Request request, NetObserver ob,Context context) {
		if (ob == null) {
			throw new RuntimeException(" ob is null ");
		}
		if (!getNetWorkStatus(context)) {
			ob.notifyError(request.getType(), Const.NO_NETWORK,
					"没有网络");
			return;
		}
		// The containsKey test and the put sit in one synchronized block, so two callers with the
		// same type cannot both pass the test.
		synchronized (lock) {
			if (requestHash.containsKey(request.getType())) {
				ob.rePost(request);
				return;
			}
			requestHash.put(request.getType(), request);
		}

		NetTask task = new NetTask(ob,request);
		// AsyncTask.execute has to be called from the main thread, and that thread also receives
		// onProgressUpdate.
		task.execute();

	}

	private class NetTask extends AsyncTask<Void, Integer, Void> {

		NetObserver ob;
		Request request;

		public NetTask(NetObserver ob,Request request) {
			super();
			this.ob = ob;
			this.request = request;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String result = "";

			// Example: if attempts 1 and 2 return "" and attempt 3 returns a body, that body goes
			// into the Response and the loop stops. If all five attempts fail, result keeps the
			// last null or empty value and the else branch reports NO_NETWORK.
			for (int i = 0; i < POST_TIMES; i++) {
				result = request.getAction().postToService();
				if (result != null && !result.equals("")) {
					request.getResponse().setResult(result);	
					break;
				}
			}
			
			if (result != null && !result.equals("")) {
				try {
					JSONObject json = new JSONObject(result);
					// The code is read from data.code. A reply that is not JSON, or that lacks
					// data or code, raises JSONException, which is published as
					// SERVER_DATA_FORMAT_ERROR.
					JSONObject data = json.getJSONObject("data");
					int code=data.getInt("code");
					// Codes 0, 101 and 201 are results; every code is published, so any other one
					// reaches the observer as an error.
					if ( code==Const.SUCCESS||
						 code==101||
						 code==201) {
						// For 101 and 201 this test always passes, and setOnlyReposon stores the
						// parsed reply and runs the subclass's jsonToObject.
						if (code > -1){
							request.getResponse().setOnlyReposon(json);
						} else if (json.has("error")) {
							String errorMsg=json.getString("msg");
							JSONObject j=new JSONObject(errorMsg);
							if (j.has("errorMsg")) {
								 request.setErrorMsg(j.getString("errorMsg"));
							} else {
								 request.setErrorMsg(errorMsg);
							}
							
						}
					}
					// The last statement of the try block. Either this call or the catch below
					// publishes, so each task publishes exactly once.
					publishProgress(code);
				} catch (JSONException e) {
					publishProgress(Const.SERVER_DATA_FORMAT_ERROR);
				}
				// The entry is removed on both the parsed path and the format-error path, so a bad
				// reply does not block later requests of this type. The removal can happen before
				// the observer callback runs.
				synchronized (lock) {
					requestHash.remove(request.getType());
				}
			} else {
				publishProgress(Const.NO_NETWORK);
				synchronized (lock) {
					requestHash.remove(request.getType());
				}
			}
			return null;
		}
		
		

		/**
		 * Runs on the main thread for the single code published by doInBackground.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Codes 0, 101 and 201 lead to getResult; any other code, 15 and 16 among them, to
			// notifyError.
			int code = values[0];
			if ( code==Const.SUCCESS
					 ||code==101
					 	||code==201) {
				  if (code>-1) {
						ob.getResult(request);
					} else {
						ob.notifyError(request.getType(), code,request.getErrorMsg());
					}
			} else {
				// The message is whatever the Request holds; unless something set it, that is the
				// empty string from Request's field initializer.
				ob.notifyError(request.getType(), code, request.getErrorMsg());
			}

		}
		
		
	}
	

	/**
	 * Returns false when no network is active; otherwise returns what NetworkInfo.isAvailable
	 * reports.
	 */
	public static boolean getNetWorkStatus(Context mContext) {
		ConnectivityManager conn = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		if (networkInfo == null)
			return false;
		else
			return networkInfo.isAvailable();
	}

}
