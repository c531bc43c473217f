/*
 * Checked exception with a message, thrown by BaseService.doAction calls.
 */
package com.zendefen.gkjy.common;

public class MAdaptorException extends Exception {

	private static final long serialVersionUID = 1L;

	public MAdaptorException(String message) {
		super(message);
	}

}
