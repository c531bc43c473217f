/*
 * Fills one PersonalCenterData from the reply's "data" object. code and msg are stored as read,
 * and the profile text fields are cleaned by init. The counts and score are also stored as read,
 * and userRole is mapped to a label.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.PersonalCenterData;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterResponse extends Response {

	public PersonalCenterData data;
	@Override
	protected void jsonToObject() throws JSONException {
		
		data = new PersonalCenterData();
		JSONObject ob = reposonJson.getJSONObject("data");
		//回应代码
		data.code = ob.getString("code");
		//回应信息
		data.msg = ob.getString("msg");
		
		//用户账号
		data.username = ob.getString("username");
		// init turns the text "null" into an empty string; topicCount, topicReplyCount and score
		// below skip this step.
		data.username = init(data.username);
		//手机号
		data.mobile =  ob.getString("mobile");
		data.mobile = init(data.mobile);
		//电子邮箱
		data.email =  ob.getString("email");
		data.email = init(data.email);
		//头像
		data.headImg =  ob.getString("headImg");
		data.headImg = init(data.headImg);
		//昵称
		data.nickname =  ob.getString("nickname");
		data.nickname = init(data.nickname);
		//分享id
		data.shareId =  ob.getString("shareId");
		data.shareId = init(data.shareId);
		//学校
		data.school =  ob.getString("school");
		data.school = init(data.school);
		//班级
		data.clazz =  ob.getString("clazz");
		data.clazz = init(data.clazz);
		//如何用
		data.usedApp =  ob.getString("usedApp");
		data.usedApp = init(data.usedApp);
		//地址
		data.addr =  ob.getString("addr");
		data.addr = init(data.addr);
		//总分
		data.sum =  ob.getString("sum");
		data.sum = init(data.sum);
		//主题个数
		data.topicCount =  ob.getString("topicCount");
		//回复主题个数
		data.topicReplyCount =  ob.getString("topicReplyCount");
		//分数
		data.score =  ob.getString("score");
		//用户角色
		if(ob.getInt("userRole") == 0){
			// Role 0 maps to the ordinary-user label and 1 to the verified-user label; any other
			// value leaves userRole as it was.
			data.userRole = "普通用户";
		}else if(ob.getInt("userRole") == 1){
			data.userRole = "认证用户";
		}
	}

	/**
	 * 判空："null" 转为空字符串
	 */
	public String init(String str){
		// Only the exact text "null" is replaced, so an empty string or "NULL" passes through
		// unchanged. A null argument would throw NullPointerException at equals.
		if(str.equals("null")){
			str = "";
		}
		return str;
	}
}
