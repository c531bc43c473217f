/*
 * Requests the personal-center data for Constants.userName through NetManager. It passes the
 * listener a UserInfo that carries only the sum.
 */
package com.zendefen.gkjy.common;

import android.app.Activity;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.PersonalCenterAction;
import com.zendefen.common.Constants;
import com.zendefen.response.PersonalCenterResponse;
import com.zendefen.user.bean.UserInfo;
import com.zendefen.user.listener.UserInfoListener;

/**
 * 从服务器取得当前用户的信息
 */
public class UserInfoUtil {

	public static void getUserInfo(Activity activity, final UserInfoListener listener) {
		Request request = new Request(new PersonalCenterAction(Constants.userName),
				new PersonalCenterResponse(), Const.PERSONAL_CENTER_ACTION);
		NetManager.getManager().excute(request, new NetObserver() {
			@Override
			public void getResult(Request r) {
				PersonalCenterResponse response = (PersonalCenterResponse) r.getResponse();
				UserInfo user = new UserInfo();
				// Only sum is copied; the other UserInfo fields keep their defaults.
				user.setSum(response.data.sum);
				listener.getUserInfo(user);
			}

			@Override
			public void notifyError(int type, int errorCode, String errorMsg) {
			}

			@Override
			public void rePost(Request r) {
			}
		}, activity);
	}

}
