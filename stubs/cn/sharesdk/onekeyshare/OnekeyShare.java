/*
 * Stand-in for ShareSDK's one-key share menu (cn.sharesdk.onekeyshare), which no registry serves:
 * it sends nothing anywhere and keeps each share the app opens in "shared".
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyShare {

	public static final List<Map<String, Object>> shared = new ArrayList<Map<String, Object>>();

	private final Map<String, Object> params = new HashMap<String, Object>();

	public void disableSSOWhenAuthorize() {
		params.put("sso", false);
	}

	public void setNotification(int icon, String title) {
		params.put("notificationIcon", icon);
		params.put("notificationTitle", title);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setDialogMode() {
		params.put("dialogMode", true);
	}

	public void show(Context context) {
		// Unlike ShareSDK's OnekeyShare, which opens its share menu, this stub shows nothing and
		// only records this object's parameter map in shared.
		shared.add(params);
	}

}
