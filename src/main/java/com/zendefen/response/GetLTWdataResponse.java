/*
 * Parses a page of wall posts from the reply's "data" object. It first reads the paging fields
 * code, current_index, msg, total_record and is_end, then builds one GetLTWdataResponseData per
 * entry of "encouragementwall_list". getGetLTWdataResponseData copies each post's text, author and
 * image path. It also flattens the nested "publishDate" object into separate string fields, with
 * "time" reformatted by getDateToString.
 */
package com.zendefen.response;

import com.dalvozo.net.Response;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLTWdataResponse extends Response {
	public List<GetLTWdataResponseData> columnDatas;
	
	public int code;
	public long current_index;
	public boolean is_end;
	public String msg;
	public String total_record;
	

	@Override
	protected void jsonToObject() throws JSONException {
		columnDatas = new ArrayList<GetLTWdataResponseData>();
		JSONObject jsonObject = reposonJson.getJSONObject("data");
		code =jsonObject.getInt("code");
		current_index = jsonObject.getLong("current_index");
		msg = jsonObject.getString("msg");
		total_record  = jsonObject.getString("total_record");
		is_end = jsonObject.getBoolean("is_end");
		
		JSONArray jsonArray = jsonObject.getJSONArray("encouragementwall_list");
		for(int i = 0; i< jsonArray.length();i++){
			columnDatas.add(getGetLTWdataResponseData(jsonArray.getJSONObject(i)));
		}
		
	}
	
	public GetLTWdataResponseData getGetLTWdataResponseData(JSONObject jsonObject) throws JSONException{
		GetLTWdataResponseData data =new GetLTWdataResponseData();
		data.content=jsonObject.getString("content");
		data.username=jsonObject.getString("username");
		data.headImg=jsonObject.getString("headImg");
		JSONObject jsonObject2 =jsonObject.getJSONObject("publishDate");
		data.date=jsonObject2.getString("date");
		data.day=jsonObject2.getString("day");
		data.hours=jsonObject2.getString("hours");
		data.minutes=jsonObject2.getString("minutes");
		data.month=jsonObject2.getString("month");
		data.nanos=jsonObject2.getString("nanos");
		data.seconds=jsonObject2.getString("seconds");
		// time arrives as a millisecond count read as a long and is stored as formatted text. For
		// example, 3600000 is one hour after the epoch, shown in the device's local zone.
		data.time=getDateToString(jsonObject2.getLong("time"));
		data.timezoneOffset=jsonObject2.getString("timezoneOffset");
		data.year=jsonObject2.getString("year");
		return data;
	}

	public class GetLTWdataResponseData{
		public String content;
		public String username;
		public String headImg;
		public String date;
		public String day;
		public String hours;
		public String minutes;
		public String month;
		public String nanos;
		public String seconds;
		public String time;
		public String timezoneOffset;
		public String year;
		/**
		 * Returns headImg appended to a fixed site address. A null headImg would give the address
		 * followed by the text "null".
		 */
		public String getHeadImagePath() {
			return "http://www.campus.example" + headImg;
		}
	}
	public String getDateToString(long time) {
		Date d = new Date(time);
		// Two spaces separate the date and time parts, and HH gives a 24-hour clock.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return sf.format(d);
	}
}
