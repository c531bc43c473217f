/*
 * Opens the ShareSDK one-key share menu as a dialog. It fills the menu with the app name, a fixed
 * share text and an icon image, and uses the download page as the title link, the content link and
 * the site address. ShareSDK is initialised on every call before the share builder is set up and
 * shown.
 */
package com.zendefen.gkjy.common;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import xyk.com.R;

/**
 * 系统公共类
 */
public class SysUtil {
	
	private static final String SHARE_TEXT = "让贴近孩子的内心不再艰难，让学生如释重负轻装应考。献给普天父母师长不可或缺与替代的爱，http://www.portal.example";
	private static final String OFFICIAL_WEBSITE = "http://www.company.example/weixin/appDownloadAction.action";
	
	public static int EXIT_APPLICATION = 1 ;

	/**
	 * 显示分享
	 * @Method: showShare
	 * @param context
	 */
	public static void showShare(Context context) {
		// Initialisation comes first on each call, and the builder is fully configured before
		// show() displays it at the end.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.app_icon, context.getString(R.string.app_name));
		// title标题
		oks.setTitle(context.getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(OFFICIAL_WEBSITE);
		// text是分享文本
		oks.setText(SHARE_TEXT);
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://www.company.example/images/app/app_icon.png");
		// url是分享内容的链接
		oks.setUrl(OFFICIAL_WEBSITE);
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(OFFICIAL_WEBSITE);
		// 启动分享菜单
		oks.setDialogMode();
		oks.show(context);
	}

}
