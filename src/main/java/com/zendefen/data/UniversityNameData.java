/*
 * Holds a college name and exam year with a response code and message.
 */
package com.zendefen.data;

public class UniversityNameData {
	public String college;
	public String gk_year;
	public String code;
	public String msg;
}
