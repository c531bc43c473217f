/*
 * Holds a saved article entry; getHeadImagePath joins the site prefix with img_url.
 */
package com.zendefen.data;

public class EnshrineData {
	public String id;
	public String title;
	public String img_url;
	public String content;
	public String created_date;
public String getHeadImagePath() {
	return "http://www.campus-site.example" + img_url;
}
}
