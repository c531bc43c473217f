package com.zendefen.thee.common;

/**
 * 用于回调 在不同的界面调用不同的刷新方法
 * 
 */
public interface Refresh {
	/**
	 * 刷新ListView
	 */
	public void SetOnListViewRefresh();
}
