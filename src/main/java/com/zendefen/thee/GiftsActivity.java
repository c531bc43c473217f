/*
 * Gift screen: shows five fixed gifts in a grid and spends the user's points to send one to the
 * user named in the intent. initView requests the user's personal data, and getResult stores the
 * returned score in sroce. A gift tap compares that score with the gift's price and, if the score
 * covers it, sends a consumption request whose success closes the screen. Until the score reply
 * arrives, or if it fails, every tap reports too few points.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.ConsumptionAction;
import com.zendefen.action.PersonalCenterAction;
import com.zendefen.common.Constants;
import com.zendefen.data.PersonalCenterData;
import com.zendefen.response.ConsumptionResponse;
import com.zendefen.response.PersonalCenterResponse;
import com.zendefen.thee.adapter.GiftsActivityAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class GiftsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, NetObserver {

	private TextView getGold;
	private TextView Gold;
	private GridView Gifts;
	private TextView back;
	//礼物类型的数据对象
	private List<String> list;
	//礼物列表的适配器
	private GiftsActivityAdapter adapter;
	private NetManager manager;
	//对方用户名
	private String toUsername;
	//用户的积分
	private String sroce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gifts_activity);
 		initView();
	}

	public void initView() {
		getGold = (TextView) findViewById(R.id.GiftsActivity_getGold);
		Gold = (TextView) findViewById(R.id.GiftsActivity_Gold);
		Gifts = (GridView) findViewById(R.id.GiftsActivity_gridView1);
		back = (TextView) findViewById(R.id.GiftsActivity_back);
		
		getGold.setOnClickListener(this);
		back.setOnClickListener(this);
		
		list = new ArrayList<String>();
		// List order sets prices in onItemClick: the first gift costs 10 points and each next one
		// 10 more, up to 50 for the fifth.
		list.add("鲜花");
		list.add("暖心温水");
		list.add("润喉糖");
		list.add("抱枕");
		list.add("金话筒");
		adapter = new GiftsActivityAdapter(this, list);
		Gifts.setSelector(new ColorDrawable(Color.TRANSPARENT));
		Gifts.setAdapter(adapter);
		Gifts.setOnItemClickListener(this);
		//对方的用户名
		toUsername = getIntent().getStringExtra("toUsername");
		//获取用户的积分信息
		manager = NetManager.getManager();
		PersonalCenterAction action = new PersonalCenterAction(Constants.userName);
		PersonalCenterResponse response = new PersonalCenterResponse();
		Request request = new Request(action, response, Const.PERSONAL_CENTER_ACTION);
		// Request 288 fetches the score; until its reply arrives sroce stays null and no gift is sent.
		manager.excute(request, this, this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.GiftsActivity_back:
			finish();
			break;
		case R.id.GiftsActivity_getGold:
			// The score is fetched only in initView, so the label is not refreshed on return from
			// IntegralActivity.
			Intent intent = new Intent(GiftsActivity.this, IntegralActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//当用户的积分大于点击礼物的积分时候送礼给对方的方法
		if (sroce != null && Integer.valueOf(sroce) >= (position+1)*10) {
			// The action carries a fixed "send_flowers" tag, the gift name, the receiver and the
			// price as a string, e.g. "40".
			ConsumptionAction action = new ConsumptionAction("send_flowers", list.get(position), toUsername, ((position+1)*10)+"");
			ConsumptionResponse consumptionResponse = new ConsumptionResponse();
			Request request = new Request(action, consumptionResponse, Const.CONSUMPTION);
			manager.excute(request, this, this);
		}else{
			Toast.makeText(this, "当前积分不够", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.PERSONAL_CENTER_ACTION:
			//获取用户的个人中心信息，包括积分
			PersonalCenterResponse re = (PersonalCenterResponse) r.getResponse();
			PersonalCenterData data = re.data;
			Gold.setText("积分：" + data.getScore());
			// Kept as the string from the server and parsed again on every tap.
			sroce = data.getScore();
			break;
		case Const.CONSUMPTION:
			//送礼物
			ConsumptionResponse response = (ConsumptionResponse) r.getResponse();
			// Code 0 is success and closes the screen; any other code shows the server message and
			// keeps the grid open for another try.
			if (response.code == 0) {
				Toast.makeText(this, "送礼成功", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		
	}

	@Override
	public void rePost(Request r) {
		
	}
}
