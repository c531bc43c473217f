/*
 * Holds the login session and the paging settings as mutable statics shared across the process.
 */
package com.zendefen.common;

/**
 * 全局常量与当前登录会话
 */
public class Constants {

	// 登录后服务器给出的会话标识
	public static String AUTH_ID;
	// 当前登录的用户名
	public static String userName;
	public static String username;
	public static String userpassword;
	public static String userPhone;
	// 分页：每页条数
	public static String pageSizeText = "10";
	public static int pageSize = 10;

}
