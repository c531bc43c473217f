/*
 * Holds process-wide static state that other classes read and write by reference: the lists start
 * empty and the counters and screen size start at zero until other code sets them.
 */
package com.zendefen.thee.common;

import com.zendefen.addimg.model.MinBitmapInfo;

import java.util.ArrayList;
import java.util.List;

public class DataInfo {
	public static List<String> fractions=new ArrayList<String>();//分数
	public static int width=0;//屏幕宽
	public static int height=0;//屏幕高
	public static int wannum=0;//完成的点赞总
	public static List<MinBitmapInfo> minlistimageview=new ArrayList<MinBitmapInfo>();//创建我的点赞集合
	public static int tianjia_num=0;
	public static List<MinBitmapInfo> linshi=new ArrayList<MinBitmapInfo>();
}
