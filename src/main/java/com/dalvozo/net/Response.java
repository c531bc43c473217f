/*
 * Base class for reply parsers. NetManager stores the raw text with setResult and, for accepted
 * codes, the parsed JSON with setOnlyReposon.
 */
package com.dalvozo.net;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Response {

	/**
	 * Public. NetManager sets it through setOnlyReposon only for accepted codes; until then
	 * getJSONObject returns null.
	 */
	public JSONObject reposonJson;
	protected String result;
	protected String tag = this.getClass().getSimpleName();

	public void setResult(String result) {
		this.result = result;
	}

	public void setOnlyReposon(JSONObject reposon) {
		this.reposonJson = reposon;
		// jsonToObject runs at once. A JSONException from it is logged and swallowed, so the
		// caller sees no failure.
		try {
			jsonToObject();
		} catch (JSONException e) {
			Log.e(tag,e.getMessage());
		}
	}

	public JSONObject getJSONObject() {
		return this.reposonJson;
	}

	protected abstract void jsonToObject() throws JSONException;

}
