package com.zendefen.thee.common;

/**
 * A callback that passes a single string back to the caller once a change is made.
 */
public interface ModifyInterface {
	/**
	 * 用于回调
	 * 
	 * @param data
	 */
	public void SetOnModifyInterface(String data);
}
