/*
 * Shows the user's target school, how many others chose the same school, and per-subject current
 * versus target scores with an overall completion percentage. Each onStart sends a school-name
 * request and a score request, and getResult routes every reply by its request type. A successful
 * school-name reply triggers a same-school count request. A score reply with is_end "false"
 * re-requests with a larger maxresult until "true" arrives; then the percentage is shown and
 * maxresult is reset. The static instance and the static where label let GetModify and other code
 * reach the live screen.
 */
package com.zendefen.thee;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.MuBiaoDeleteAction;
import com.zendefen.action.SameSchoolAction;
import com.zendefen.action.TargetScoreAction;
import com.zendefen.action.UniversityNameAction;
import com.zendefen.data.TargetScoreData;
import com.zendefen.gkjy.common.SysUtil;
import com.zendefen.response.MuBiaoDeleteResponse;
import com.zendefen.response.SameSchoolResponse;
import com.zendefen.response.TargetScoreResponse;
import com.zendefen.response.UniversityNameResponse;
import com.zendefen.thee.adapter.TheeMuBiaoActivityGridViewAdpter;
import com.zendefen.thee.common.ListViewUtility;
import com.zendefen.thee.common.ModifyInterface;
import com.zendefen.thee.dialog.AddSubjectDiaoLog;
import com.zendefen.thee.dialog.TheeMuBiaoDialog;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class TheeMuBiaoActivity extends Activity implements View.OnClickListener,NetObserver{

	private TextView back;//返回按钮  
	private TextView zjkm;//增加课目
	/**
	 * Static so the static nested GetModify can write to it without an activity reference; it
	 * holds the label of the most recently created activity.
	 */
	private static TextView where;//目标院校
	private TextView xg;//修改目标
	private TextView fx;//目标分享
	private TextView fx1;//成绩分享
	private TextView sl;//同校人数
	private TextView sl1;//完成百分比
	private ListView listview;
	
	
	private List<String> listString;
	private TheeMuBiaoActivityGridViewAdpter adpter;
	private ListViewUtility utility;
	
	private int firstindex=0;
	/**
	 * Row count sent with the score request; it grows by 5 after each send and is set to 5 when
	 * is_end is "true". Example: sends 20, 25, 30 until the end is reached; the next refresh then
	 * starts at 5.
	 */
	private int maxresult=20;
	private String id;
	
	private List<TargetScoreData> list;
	private NetManager netManager;
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static TheeMuBiaoActivity instance=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		setContentView(R.layout.activity_thee_mu_biao);
		netManager=NetManager.getManager();
		
		back=(TextView) findViewById(R.id.TheeMuBiaoActivity_back);
		zjkm=(TextView) findViewById(R.id.TheeMuBiaoActivity_zjkm);
		where=(TextView) findViewById(R.id.TheeMuBiaoActivity_where);
		xg=(TextView) findViewById(R.id.TheeMuBiaoActivity_xG);
		fx=(TextView) findViewById(R.id.TheeMuBiaoActivity_Fx);
		fx1=(TextView) findViewById(R.id.TheeMuBiaoActivity_Fx1);
		sl=(TextView) findViewById(R.id.TheeMuBiaoActivity_shul);
		sl1=(TextView) findViewById(R.id.TheeMuBiaoActivity_shul1);
		
		listview=(ListView) findViewById(R.id.TheeMuBiaoActivity_ListView);		
		
		// 创建自定义的适配器对象	
		listString=new ArrayList<String>();
		// The resource titles fill the adapter before any scores arrive.
		String[] titles=getResources().getStringArray(R.array.title);
		for (String string : titles) {
			listString.add(string);
		}
		adpter=new TheeMuBiaoActivityGridViewAdpter(this, listString);
		utility=new ListViewUtility();
		listview.setAdapter(adpter);
		
		// Sizes the ListView to its rows; this is repeated after each score update so the height
		// follows the new rows.
		utility.setListViewHeightBasedOnChildren(listview);
		
		back.setOnClickListener(this);
		zjkm.setOnClickListener(this);
		xg.setOnClickListener(this);
		fx.setOnClickListener(this);
		fx1.setOnClickListener(this);
		
	
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}



	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so coming back from the dialogs or the share screen reloads both
		// values.
		UniversityNameHttpinit();
		TargetScoreHttpinit();
	}



	/**
	 * 获取目标院校名称
	 */
	public void UniversityNameHttpinit(){
		UniversityNameAction action=new UniversityNameAction();
		UniversityNameResponse response=new UniversityNameResponse();
		Request request=new Request(action, response, Const.UUIVERSITY_NAME_ACTION);
		netManager.excute(request, this, this);
	}
	/**
	 * 获取成绩信息
	 */
	public void TargetScoreHttpinit(){
		// firstindex stays 0 here, so each retry asks for a larger window from the start rather
		// than a next page.
		TargetScoreAction action=new TargetScoreAction(firstindex+"", maxresult+"");
		TargetScoreResponse response=new TargetScoreResponse();
		Request request=new Request(action, response, Const.TARGET_SCORE_ACTION);
		netManager.excute(request, this, this);
		// Incremented after excute, so the request already sent carries the previous value.
		maxresult=maxresult+5;
	}
	/**
	 * 删除目标科目
	 */
	public void DeleteHttpinit(String id){
		// The delete reply is handled in getResult, which shows its msg and reloads the scores.
		MuBiaoDeleteAction action=new MuBiaoDeleteAction(id);
		MuBiaoDeleteResponse response=new MuBiaoDeleteResponse();
		Request request=new Request(action, response, Const.MUBIAO_DELETE_ACTION);
		netManager.excute(request, this, this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TheeMuBiaoActivity_back://返回
			finish();
			break;

		case R.id.TheeMuBiaoActivity_zjkm://增加科目
			
			AddSubjectDiaoLog subjectDialog=new AddSubjectDiaoLog(this, "add");
			subjectDialog.show();
			break;
		case R.id.TheeMuBiaoActivity_xG://修改目标
			TheeMuBiaoDialog muBiaoDialog=new TheeMuBiaoDialog(this);
			muBiaoDialog.show();
			
			break;
		case R.id.TheeMuBiaoActivity_Fx://目标分享
			
			SysUtil.showShare(this);
			break;
		case R.id.TheeMuBiaoActivity_Fx1:///成绩分享
			SysUtil.showShare(this);
			break;
		default:
			break;
		}
	}

	
	/**
	 * 显示完成百分比
	 */
	public void  SetSl1TextView(String tx){
		sl1.setText(tx);
	}
	
	
	/**
	 * @param list
	 * @return 当前获取总分数
	 */
	public int getCurrentZong(List<TargetScoreData> list){
		// Each current string is parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException; an empty list gives 0. Example: "80" and "90" give 170.
		int zong_current=0;
		for(int k=0;k<list.size();k++){
			zong_current+=Integer.valueOf(list.get(k).current);
		}
		return zong_current;
	}
	
	
	/**
	 * 
	 * @param list
	 * @return 获取设定总分数
	 */
	public int getTargetZong(List<TargetScoreData> list){
		int zong_target=0;
		for(int k=0;k<list.size();k++){
			zong_target+=Integer.valueOf(list.get(k).target);
		}
		return zong_target;
	}
	
	@Override
	public void getResult(Request r) {
		Log.v("getResult","请求成功");
		switch (r.getType()) {
		case Const.UUIVERSITY_NAME_ACTION://院校名字
			UniversityNameResponse universityResponse=(UniversityNameResponse) r.getResponse();
			// Only code "0" sets the label and sends the same-school request; any other code
			// leaves both untouched.
			if(universityResponse.data.code.equals("0")){
				where.setText(universityResponse.data.college);
				
				/**
				 * 获取同校人数
				 */
				SameSchoolAction action=new SameSchoolAction(universityResponse.data.college);
				SameSchoolResponse response=new SameSchoolResponse();//同校统计数量
				Request request=new Request(action, response, Const.SAME_SCHOOL_ACTION);
				netManager.excute(request, this, this);
			}
			
			break;
		case Const.SAME_SCHOOL_ACTION://同校人数
			SameSchoolResponse sameSchoolResponse=(SameSchoolResponse) r.getResponse();			
			if(sameSchoolResponse.data.code.equals("0")){
				// Any code other than "0" shows "0" rather than keeping the old count.
				sl.setText(sameSchoolResponse.data.count);
			}else {
				sl.setText("0");
			}
			break;
		case Const.TARGET_SCORE_ACTION://设定分数数组
				TargetScoreResponse scoreResponse=(TargetScoreResponse) r.getResponse();
				// A value that is neither "false" nor "true" skips both the retry and the
				// percentage, but the adapter is still updated below.
				if(scoreResponse.is_end.equals("false")){
					TargetScoreHttpinit();
				}else if(scoreResponse.is_end.equals("true")){
					// Float division, then truncation. Example: current 170, target 200 gives 0.85
					// × 100 = 85, shown as "85%". A target sum of 0 yields Infinity, which the int
					// cast turns into Integer.MAX_VALUE, or NaN when the current sum is also 0,
					// which casts to 0.
					float percent=((float)getCurrentZong(scoreResponse.list)/getTargetZong(scoreResponse.list))*100;
					SetSl1TextView((int)(percent)+"%");
					
					list=scoreResponse.list;
					
					/**
					 * 复位以便于刷新数据
					 */
					maxresult=5;
					
				}
				// Runs for every score reply, including intermediate "false" ones, so the rows
				// show the latest partial list.
				adpter.SetAdapterList(scoreResponse.list, getCurrentZong(scoreResponse.list), getTargetZong(scoreResponse.list));
				adpter.notifyDataSetChanged();
				utility.setListViewHeightBasedOnChildren(listview);
			break;
		case Const.MUBIAO_DELETE_ACTION://删除目标科目成功
			
			MuBiaoDeleteResponse deleteResponse=(MuBiaoDeleteResponse) r.getResponse();
			// Appending "" turns a null msg into the text "null" instead of failing.
			Toast.makeText(this, deleteResponse.msg+"", Toast.LENGTH_SHORT).show();
			TargetScoreHttpinit();
			break;
		default:
			break;
		}
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// Errors and reposts are only logged; no retry or on-screen message follows.
		Log.v("notifyError","访问异常");
	}

	@Override
	public void rePost(Request r) {
		Log.v("rePost","频繁请求");
	}

	/**
	 * Writes the name it receives into the static where label.
	 */
	public static class GetModify implements ModifyInterface{

		@Override
		public void SetOnModifyInterface(String name) {
			
			where.setText(name);			
		}
		
	}



	

}
