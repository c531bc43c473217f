/*
 * Keeps only the server's msg from the "data" object of an invitation code reply.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;

public class FillInvitationCodeResponse extends Response {
	public String msg;
	@Override
	protected void jsonToObject() throws JSONException {
		msg = reposonJson.getJSONObject("data").getString("msg");
	}
}
