/*
 * Holds one subject's score entry, with its response code and message, as strings.
 */
package com.zendefen.data;

public class TargetScoreData {
	public String id;
	public String subject;
	/**最近一次模考分数（current == -1时表示是目标分数）**/	
	public String current;
	/**目标分数或者最近一次模考时间**/
	public String target;
	public String time;
	public String code;
	public String msg;
}
