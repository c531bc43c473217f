/*
 * Holds one network call: the Action that posts it, the Response that parses the reply, and the
 * type that NetManager uses as its deduplication key. errorMsg and code carry extra outcome data.
 */
package com.dalvozo.net;

//请求
public class Request {

	private String errorMsg = "";
	/**
	 * 请求动作
	 */
	private Action action;
	/**
	 * 请求响应转换
	 */
	private Response response;
	private int type;
	private int code;
	public String url;

	public Request() {

	}

	public Request(Action action, Response response, int type) {
		super();
		this.action = action;
		this.response = response;
		this.type = type;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public Response getResponse() {
		return response;
	}

	public Action getAction() {
		return action;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Delegates to the Response, which the no-arg constructor leaves null.
	 */
	@Override
	public String toString() {
		return this.response.toString();
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setType(int type) {
		this.type = type;
	}

	
}
