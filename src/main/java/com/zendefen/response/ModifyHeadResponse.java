/*
 * Reads nothing from the reply, since jsonToObject is empty.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;

public class ModifyHeadResponse extends Response {

	@Override
	protected void jsonToObject() throws JSONException {

	}

}
