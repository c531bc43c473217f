/*
 * Declares only getAddress; no request body is added to objectJson here.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;

public class SetScoreAction extends Action{

	@Override
	public String getAddress() {
		return "";
	}

}
