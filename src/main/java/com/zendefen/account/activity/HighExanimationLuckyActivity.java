/*
 * Shows today's almanac fortune. onCreate builds a date line from the device clock, sizes the star
 * RatingBar and sends a HUANGLI_ACTION request through the NetManager from getManager(), with this
 * activity as observer. When getResult receives that reply, it sets the star rating and drinks
 * text and adds one inflated row per good item and per bad item to their containers. A click on
 * the back row finishes the screen, and a click on the want_qiuqian view opens RankActivity.
 */
package com.zendefen.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.HuangLiAction;
import com.zendefen.response.HuangLiResponse;

import java.util.Date;

import xyk.com.R;

/**
 * 功能: 今日黄历运势界面
 */
public class HighExanimationLuckyActivity extends Activity implements NetObserver,View.OnClickListener{
	NetManager netManager;
	RatingBar starBar;
	
	LinearLayout okContainer;
	LinearLayout nookContainer;
	TextView drinkTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highexanimation_lucky_layout);
		findViewById(R.id.want_qiuqian).setOnClickListener(this);
		netManager = NetManager.getManager();
		starBar = (RatingBar)findViewById(R.id.yellow_star);
		llBack = (LinearLayout) findViewById(R.id.llMusicTitleLeftImg);
		
		drinkTextView = (TextView)findViewById(R.id.seat_cntent);
		
		// The bitmap is decoded only to read its pixel height, which becomes the RatingBar's
		// height, and it is recycled right after.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.small_star);
		
		
		llBack.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,bitmap.getHeight());
		bitmap.recycle();
		
		starBar.setLayoutParams(lp);

		TextView today = (TextView)findViewById(R.id.today_info);
		Date curDate = new Date(System.currentTimeMillis());
		// Date.getYear() counts from 1900 and getMonth() from 0, hence the +1900 and +1.
		String info = String.format("今天是%1$s年%2$s月%3$s日", curDate.getYear()+1900, curDate.getMonth()+1, curDate.getDate());
		String dayString = "";
		// getDay() gives 0 for Sunday through 6 for Saturday; Sunday maps to 天, so the line ends
		// with 星期天.
		switch (curDate.getDay()) {
		case 0:
			dayString ="天";
			break;
		case 1:
			dayString ="一";
			break;	
		
		case 2:
			dayString ="二";
			break;
		case 3:
			dayString ="三";
			break;
		case 4:
			dayString ="四";
			break;
		case 5:
			dayString ="五";
			break;
		case 6:
			dayString ="六";
			break;

		default:
			break;
		}
		today.setText(info+" 星期"+dayString);
		okContainer = (LinearLayout)findViewById(R.id.okdocontainer);
		nookContainer = (LinearLayout)findViewById(R.id.nookdocontainer);
		// The request is sent after both containers are assigned, so getResult can add rows to
		// them.
		getData();
	}

	public void getData(){
		HuangLiAction action = new HuangLiAction();
		HuangLiResponse response = new HuangLiResponse();
		// HUANGLI_ACTION is the request type, and getResult only handles replies with this same type.
		Request request = new Request(action, response, Const.HUANGLI_ACTION);
		netManager.excute(request, this,this);
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {

	}

	@Override
	public void getResult(Request request) {
		int type = request.getType();
		switch (type) {
		case Const.HUANGLI_ACTION:
			HuangLiResponse response = (HuangLiResponse)request.getResponse();
			starBar.setRating(response.fortune);
			drinkTextView.setText(response.drinks);
			int i;
			// Good items get title colour RGB(20,215,199) and bad items RGB(243,118,156). Rows are
			// appended, so each call adds to the rows already shown.
			for(i = 0;i<response.goodItemList.size();i++){
				okContainer.addView(getViewByData(response.goodItemList.get(i),20,215,199));
			}
			for(i = 0;i<response.badItemList.size();i++){
				nookContainer.addView(getViewByData(response.badItemList.get(i),243,118,156));
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void rePost(Request request) {

	}

	public View getViewByData(HuangLiResponse.HuangLiItem data,int r,int g,int b){
		// The row is inflated with no parent and gets default layout parameters when added to a
		// container; the title colour is always fully opaque.
		View view = LayoutInflater.from(this).inflate(R.layout.luckitem_layout, null);
		TextView titleView = ((TextView)view.findViewById(R.id.title));
		titleView.setText(data.itemName);
		titleView.setTextColor(Color.argb(255, r, g, b));
		TextView contentView = (TextView)view.findViewById(R.id.content);
		contentView.setText(data.itemDes);
		return view;
	}
	private LinearLayout llBack;
	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through and do nothing.
		switch(v.getId()){
		case R.id.llMusicTitleLeftImg:
			finish();
			break;
		case R.id.want_qiuqian:
			Intent intent = new Intent(HighExanimationLuckyActivity.this,RankActivity.class);	
			startActivity(intent);
			break;
		}
		
	}

}
