/*
 * Plain holder for the balance, kept and returned as text.
 */
package com.zendefen.user.bean;

/**
 * 用户信息
 */
public class UserInfo {

	// 账户余额
	private String sum;

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

}
