/*
 * Holds a message with its sender and an int unread count; the picture path prefixes
 * fromUserHeadImg with the site address.
 */
package com.zendefen.data;

public class MessagesFriendData {
	public String messageId;
	public String fromUser;
	public String fromUserNickName;
	public String toUser;
	public String createTime;
	public String content;
	public String fromUserHeadImg;
	public int notReadCount;

public String getHeadImagePath() {
	return "http://www.campus-site.example" + fromUserHeadImg;
}
}
