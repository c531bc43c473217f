/*
 * Reads a test result from the nested "test_result" object under "data", taking content, score and
 * level as text and result_id and star as integers. A result object missing any key throws before
 * the remaining fields are set.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SAAQuestionRsponse extends Response {
	public String content;
	public String score_end;//测试分数
	public String level;//评测等级
	public int result_id;
	public int star;//星级

	@Override
	protected void jsonToObject() throws JSONException {
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		JSONObject jsonObject2 = jsonObject.getJSONObject("test_result");
		content = jsonObject2.getString("content");
		score_end = jsonObject2.getString("score_end");
		level = jsonObject2.getString("level");
		result_id = jsonObject2.getInt("result_id");
		star = jsonObject2.getInt("star");
		
	}

}
