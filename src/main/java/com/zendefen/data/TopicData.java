/*
 * Holds one forum topic with author, counts and image fields.
 */
package com.zendefen.data;

public class TopicData {
	public String headImg;
	public String nickname;
	public String topicId;
	public String mobile;
	public String username;
	public String createTime;
	public String content;
	public String title;
	public String replyCount;
	public String clickCount;
	public String img_url;
	public String getheadimage() {
		return "http://www.campus-site.example" + headImg;
	}
	
	public String getNmes(){
		// An empty or literal "null" nickname is replaced in place by the anonymous-user label,
		// which later reads then return.
		if (nickname.equals("")||nickname.equals("null")) {
			nickname ="匿名用户";
		}
		return nickname;
	}
}
