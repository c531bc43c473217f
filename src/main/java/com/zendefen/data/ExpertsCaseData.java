/*
 * Holds an expert's profile and counters as public strings, plus the i_praise and i_attention
 * fields; getHeadImagePath prepends the fixed site address to headImageURL.
 */
package com.zendefen.data;

public class ExpertsCaseData {
	public String headImageURL;
	public String id;
	public String type_id;
	public String username;
	public String real_name;
	public String gender;
	public String age;
	public String education;
	public String good_field;
	public String title;
	public String description;
	public String attention_num;
	public String praise_num;
	public String time;
	public String answer_num;
	public String treatment_num;
	public String i_praise;
	public String i_attention;
	public String getHeadImagePath() {
		return "http://www.campus-site.example" + headImageURL;
	}
}
