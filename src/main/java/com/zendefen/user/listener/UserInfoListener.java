/*
 * Implementers receive the fetched UserInfo in getUserInfo and return one.
 */
package com.zendefen.user.listener;

import com.zendefen.user.bean.UserInfo;

/**
 * 取得当前用户信息后回调
 */
public interface UserInfoListener {

	UserInfo getUserInfo(UserInfo user);

}
