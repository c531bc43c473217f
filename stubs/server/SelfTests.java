/*
 * Server replacement (stubs/): the self-tests area (SelfTestService). Questionnaires, their
 * questions with options, and the score bands of each come from the seed data.
 */
package server;

import org.json.JSONObject;

public class SelfTests {

	public static JSONObject SelfTestService$getTestType(Req r) throws Exception {
		r.user();
		JSONObject answer = Req.ok();
		return answer.put("selfTestType_list", r.page(r.db.table("test_types"), answer));
	}

	public static JSONObject SelfTestService$getTestQuestion(Req r) throws Exception {
		r.user();
		JSONObject answer = Req.ok();
		return answer.put("selfTestQuestion_list",
				r.page(r.db.all("test_questions", "type_id", r.str("typeId")), answer));
	}

	/** The band of the questionnaire that holds the score; the test score is the sum x 1.25. */
	public static JSONObject SelfTestService$getTestResult(Req r) throws Exception {
		r.user();
		int score = r.num("score", 0);
		for (JSONObject band : r.db.all("test_results", "type_id", r.str("type_id"))) {
			if (score >= band.getInt("low") && score <= band.getInt("high")) {
				return Req.ok().put("test_result", new JSONObject(band.toString())
						.put("score_end", "" + Math.round(score * 1.25)));
			}
		}
		return Req.code("201", "没有对应的测评结果");
	}

}
