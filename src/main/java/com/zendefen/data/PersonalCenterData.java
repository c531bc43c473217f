/*
 * Holds the user's profile, counts, and a response code and msg, with helpers for the picture
 * address and the score.
 */
package com.zendefen.data;

public class PersonalCenterData {
	public String gender;
	public String school;
	public String nickname;
	public String addr;
	public String headImg;
	public String shareId;
	public String clazz;
	public String email;
	public String userRole;
	public String username;
	public String mobile;
	/**当前参考总人数**/
	public String sum;
	/**使用过参考app的人数**/
	public String usedApp;
	public String code;
	public String msg;
	public String score;
	public String topicCount;
	public String topicReplyCount;
	
	public String getHeadImagePath() {
		return "http://www.campus-site.example" + headImg;
	}

	
	/**
	 * Rewrites an empty or literal "null" score to "0" in place, so later reads of the field see
	 * "0" too.
	 */
	public String getScore(){
		if (score.equals("")||score.equals("null")) {
			score="0";
		}
		return score;
	}
}
