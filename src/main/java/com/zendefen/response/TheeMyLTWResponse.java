/*
 * Parses a paged list of encouragement posts. jsonToObject reads code and msg, and only when code
 * is 0 does it read the paging fields and pass each list entry to getTheeMyLTWResponseData. That
 * method copies the text fields and the publishDate parts into an inner record. getDateToString
 * turns the millisecond time into a readable date-time string.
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

public class TheeMyLTWResponse extends Response {

	public List<TheeMyLTWResponseData> datas;
	public boolean is_end;
	public String total_record;
	public String current_index;
	public int code;
	public String msg;

	@Override
	protected void jsonToObject() throws JSONException {
		this.datas = new ArrayList<TheeMyLTWResponseData>();
		JSONObject jsonObject = this.reposonJson.getJSONObject("data");
		this.code =  jsonObject.getInt("code");
	   	this.msg =  jsonObject.getString("msg");
	   	// On any non-zero code, datas stays an empty list and is_end, total_record and
	   	// current_index keep their default values.
	   	if(this.code == 0){
	   		this.is_end = jsonObject.getBoolean("is_end");
	   		this.total_record = jsonObject.getString("total_record");
	   		this.current_index = jsonObject.getString("current_index");
	   		JSONArray jsonArray = jsonObject.getJSONArray("encouragement_list");
	   		for(int i=0;i<jsonArray.length();i++){
	   			this.datas.add(getTheeMyLTWResponseData(jsonArray.getJSONObject(i)));
	   		}
	   		return;
	   	}
	}
	
	public TheeMyLTWResponseData getTheeMyLTWResponseData(JSONObject jsonObject) throws JSONException{
		TheeMyLTWResponseData data = new TheeMyLTWResponseData();
		data.content = jsonObject.getString("content");
		data.username = jsonObject.getString("username");
		data.headImg = jsonObject.getString("headImg");
		JSONObject publishDate = jsonObject.getJSONObject("publishDate");
		
		data.date = publishDate.getString("date");
		data.day = publishDate.getString("day");
		data.hours = publishDate.getString("hours");
		data.minutes = publishDate.getString("minutes");
		data.month = publishDate.getString("month");
		data.nanos = publishDate.getString("nanos");
		data.seconds = publishDate.getString("seconds");
		// Only time is converted, through getDateToString; the other publishDate parts are stored
		// exactly as getString returns them.
		data.time = getDateToString(publishDate.getLong("time"));
		data.timezoneOffset = publishDate.getString("timezoneOffset");
		data.year = publishDate.getString("year");
		return data;
	}
	
	/**
	 * SimpleDateFormat uses the device's default time zone, so the same millisecond value prints
	 * differently on devices set to different zones.
	 */
	public String getDateToString(long time) {
		Date d = new Date(time);
		// The pattern has two spaces between the date and the time.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return sf.format(d);
	}
	
	public class TheeMyLTWResponseData{
		public String content , username, headImg, date ,day,
		hours,minutes,month,nanos,seconds,time,timezoneOffset,year;
		
		/**
		 * headImg is appended unchanged to the fixed host prefix, so a value like "/a.png" yields
		 * the host followed by /a.png. A value without a leading slash runs straight into the host
		 * name.
		 */
		public String getHeadImagePath(){
			return "http://www.app-server.example"+headImg;
		}
	}
}
