/*
 * Splits the reply's "itemList" entries into goodItemList and badItemList by each item's "flag".
 * It also reads the fortune number and drinks text next to the list.
 */
package com.zendefen.response;

import android.util.Log;

import com.dalvozo.net.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuangLiResponse extends Response {
	public List<HuangLiItem> goodItemList;
	public List<HuangLiItem> badItemList;
	public int fortune;
	public String drinks;

	@Override
	protected void jsonToObject() throws JSONException {
		goodItemList = new ArrayList<HuangLiItem>();
		badItemList = new ArrayList<HuangLiItem>();
		// Any JSONException here is logged under tag and not rethrown, so a bad reply keeps
		// whatever was parsed before the failure. For example, if "data" is missing, both lists
		// stay empty.
		try{
			JSONObject data = reposonJson.getJSONObject("data");
			JSONArray itemList = data.getJSONArray("itemList");
			fortune = data.getInt("fortune");
			drinks = data.getString("drinks");
			for(int i = 0; i < itemList.length(); i++){
				JSONObject itemEntrieJason = itemList.getJSONObject(i);
				JSONObject item = itemEntrieJason.getJSONObject("item");
				HuangLiItem hItem = new HuangLiItem();
				hItem.itemDes = item.getString("itemDes");
				hItem.itemName = item.getString("itemName");
				// Only the exact flag text 不宜 sends an item to badItemList; every other flag,
				// including an unknown one, counts as good.
				if(item.getString("flag").equals("不宜")){
					badItemList.add(hItem);
				}else{
					goodItemList.add(hItem);
				}
			}
		}catch(JSONException e){
			Log.e(tag, e.getMessage());
		}
	}

	public class HuangLiItem{
		public String itemDes;
		public String itemName;
	}
}
