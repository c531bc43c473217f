/*
 * Screen for buying several songs at once. It reads an array of Music items from the launching
 * intent's "musicList" extra, shows them in a collapsible list and fills in a summary name. The
 * list adapter, the buy-cycle Spinner's selection listener and the confirm button's listener are
 * handed the same spinner, total-money field, song-name field, button or adapter, so those objects
 * are the state they share. onCreate must call initView, initData and addEventListener in that
 * order, since each step uses fields the previous one assigns.
 */
package com.zendefen.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.zendefen.account.adpter.BatchBuyMusicListAdapter;
import com.zendefen.account.listener.MusicBuyCycleOnItemSelectedListener;
import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;
import com.zendefen.gkjy.common.DataTypeConversionUtil;
import com.zendefen.gkjy.common.Function;
import com.zendefen.music.bean.Music;
import com.zendefen.music.listener.BatchBuyMusicButtonOnClickListener;

import java.util.List;

import xyk.com.R;

/**
 * 功能:批量购买歌曲页面
 */
public class BatchBuyMusicActivity extends Activity{
	private EditText txtMusicName;//多首音乐的那一首音乐
	private LinearLayout llBack;//返回按钮
	private LinearLayout llUnfoldMusicBuyList;//展开音乐列表
	private RelativeLayout llBuyMusicList;//音乐列表
	private Spinner musicBuyCycle;
	private EditText txtTotalMoney;
	private Button btnSurePay;
	private ListView lv;
	private BatchBuyMusicListAdapter adapter;//音乐列表的adapter
	private ArrayAdapter<CharSequence> buyCycleAdapter;
	private ImageView unfoldMusicListImg;
	/**
	 * Click counter for the unfold row; an even value means the next click shows the list.
	 */
	private int i = 0;
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	/***
	 * 控件初始化
	 */
	private void initView(){
		setContentView(R.layout.batch_buy_music);
		txtMusicName = (EditText)findViewById(R.id.txtBatchMusicName);
		llBack = (LinearLayout)findViewById(R.id.backLayout);
		llUnfoldMusicBuyList = (LinearLayout)findViewById(R.id.llUnfoldMusicBuyList);
		llBuyMusicList = (RelativeLayout)findViewById(R.id.llBuyMusicList);
		unfoldMusicListImg = (ImageView)findViewById(R.id.unfoldMusicListImg);
		musicBuyCycle = (Spinner)findViewById(R.id.spinnerBatchBuyCircle);
		txtTotalMoney = (EditText)findViewById(R.id.txtTotalMoney);
		lv = (ListView)findViewById(R.id.lvBuyMusicList);
		//控件view，listview的item的某些控件需要检测信息，需要获取此view
		
		btnSurePay = (Button)findViewById(R.id.btnMusicBatchPayNextStep);
	}
	
	/***
	 * 进来后初始化数据
	 */
	private void initData(){
		//Spinner的adapter
		buyCycleAdapter = ArrayAdapter.createFromResource(BatchBuyMusicActivity.this, R.array.buy_cycle, android.R.layout.simple_spinner_item);     
		buyCycleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		musicBuyCycle.setAdapter(buyCycleAdapter); 
		//ListView的adapter
		Parcelable[] array = getIntent().getParcelableArrayExtra("musicList");
		List<Music> list = DataTypeConversionUtil.parcelableArrayToList(array);
		adapter = new BatchBuyMusicListAdapter(BatchBuyMusicActivity.this,list,musicBuyCycle,txtTotalMoney,txtMusicName,btnSurePay);
		//计算ListView的适合高度，大于一定值的时候，将ListView的高度限制在一定范围内
		if(list.size()>4){
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = Function.dip2px(this, 280);
			lv.setLayoutParams(params);
		}
		//将adapter设置到listview中
		lv.setAdapter(adapter);
		//填充页面中控件的初始数据
		if(list!=null&&list.size()>0){
			Music m = list.get(0);
			// One song shows its name alone; three songs whose first is named A show "A 等3首歌曲".
			if(list.size()==1){
				txtMusicName.setText(""+m.getName());	
			}else if(list.size()>1){
				txtMusicName.setText(m.getName()+" 等"+list.size()+"首歌曲");	
			}
			
			//Spinner的事件监听器
			AdapterView.OnItemSelectedListener listener = new MusicBuyCycleOnItemSelectedListener(buyCycleAdapter,txtTotalMoney,adapter);
			musicBuyCycle.setOnItemSelectedListener(listener);
		}
	}
	/***
	 * 注册事件监听器
	 */
	private void addEventListener(){
		//返回Activity后退的事件监听器
		BackButtonEventListener listener = new BackButtonEventListener(BatchBuyMusicActivity.this);
		llBack.setOnClickListener(listener);
		//展开音乐列表事件监听器
		llUnfoldMusicBuyList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting from i = 0, the first click shows the list with the up arrow, the
				// second hides it with the down arrow, and the pattern repeats.
				if(i % 2 ==0){
					llBuyMusicList.setVisibility(View.VISIBLE);
					lv.setVisibility(View.VISIBLE);
					unfoldMusicListImg.setBackgroundResource(R.drawable.help_up);
					i++;
				}else{
					llBuyMusicList.setVisibility(View.GONE);
					lv.setVisibility(View.GONE);
					unfoldMusicListImg.setBackgroundResource(R.drawable.help_down);
					i++;
				}
			}
		});
		//确定按钮执行的事件
		btnSurePay.setOnClickListener(new BatchBuyMusicButtonOnClickListener(BatchBuyMusicActivity.this,adapter,musicBuyCycle));
	}
	
	@Override
	protected void onDestroy() {
		
		GlobalApplication.removeActivity(this);//将activity从队列中删除
		//我认为这一步很重要：让程序模拟一个空的Activity，这样可以让本Activity释放
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
	
}
