/*
 * Holds one doctor's profile and counters as plain public strings; getHeadImagePath prefixes
 * headImageURL with the fixed site address to form the full picture address.
 */
package com.zendefen.data;

public class DoctorData {
	public String headImageURL;
	public String id;
	public String username;
	public String real_name;
	public String gender;
	public String age;
	public String education;
	public String type_id;
	public String good_field;
	public String title;
	public String description;
	public String created_time;
	public String attention_num;
	public String praise_num;
	public String time;
	public String answer_num;
	public String treatment_num;

	public String getHeadImagePath() {
		return "http://www.campus-site.example" + headImageURL;
	}
}
