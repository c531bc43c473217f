/*
 * Holds a friend's profile as public strings; getHeadImagePath builds the full picture address by
 * prefixing headImg with the fixed site address.
 */
package com.zendefen.data;

public class FriendsData {
	public String gender;
	public String school;
	public String nickname;
	public String addr;
	public String headImg;
	public String shareId;
	public String clazz;
	public String email;
	public String username;
	public String mobile;
	public String sum;
	public String usedApp;
	
public String getHeadImagePath() {
	return "http://www.campus-site.example" + headImg;
}
}
