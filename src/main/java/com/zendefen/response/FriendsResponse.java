/*
 * Turns the reply's "data" object into an end flag and a list of FriendsData, one per entry of
 * "user_list", with twelve string fields copied from each entry.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;
import com.zendefen.data.FriendsData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsResponse extends Response {
	private FriendsData data;
	public List<FriendsData> list;
	/**
	 * is_end is kept as text here, while most other list responses in this package read it as a
	 * boolean.
	 */
	public String is_end;
	@Override
	protected void jsonToObject() throws JSONException {
			// A new list on each call, so parsing again never appends to an earlier result.
			list = new ArrayList<FriendsData>();
			JSONObject object =reposonJson.getJSONObject("data");
			is_end = object.getString("is_end");
			JSONArray array = object.getJSONArray("user_list");
			for(int x = 0; x < array.length();x++){
				JSONObject ob = array.getJSONObject(x);
				// Each entry gets its own FriendsData, and the field data ends up pointing at the
				// last one built. A missing key makes getString throw and leaves list only partly
				// filled.
				data = new FriendsData();
				data.username = ob.getString("username");
				data.school = ob.getString("school");
				data.headImg = ob.getString("headImg");
				data.shareId = ob.getString("shareId");
				data.nickname = ob.getString("nickname");
				data.email = ob.getString("email");
				data.sum = ob.getString("sum");
				data.addr = ob.getString("addr");
				data.clazz = ob.getString("clazz");
				data.usedApp = ob.getString("usedApp");
				data.mobile = ob.getString("mobile");
				data.gender = ob.getString("gender");
				list.add(data);
			}
	}
}
