/*
 * Holds the server host that BaseService puts into every request URL.
 */
package com.zendefen.madaptor.common;

public class Contants {

	// 服务器地址（主机[:端口]）
	public static String ip = "www.service.example";

}
