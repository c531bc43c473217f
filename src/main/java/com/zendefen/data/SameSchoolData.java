/*
 * Holds a response code, message and count, all as strings.
 */
package com.zendefen.data;

public class SameSchoolData {
	public String code ;
	public String msg;
	public String count;
}
