/*
 * Holds a question and its reply with location strings; answer starts as an empty string, and
 * getHeadImagePath prepends the site address to headImg.
 */
package com.zendefen.data;

public class ExpertsCasePrData {
	public String headImg;
	public String question_id;
	public String expert_id;
	public String username;
	public String nickname;
	public String detial;
	public String description;
	public String answer="";
	public String replay_time;
	public String advice_time;
	public String longitude;
	public String latitude;
	public String getHeadImagePath() {
		return "http://www.campus-site.example" + headImg;
	}
}
