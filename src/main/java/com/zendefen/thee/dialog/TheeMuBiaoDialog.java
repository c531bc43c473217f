/*
 * Lets the user pick a year from a spinner and enter a school name, then sends both to the server
 * through the shared NetManager with this dialog as observer. The spinner offers a prompt entry
 * followed by three years starting at the current one, and onItemSelected keeps the chosen year in
 * a field. Save needs both values before it builds a SetSchoolAction request. When the reply
 * carries code 0, getResult passes the saved text to a TheeMuBiaoActivity.GetModify instance and
 * closes the dialog.
 */
package com.zendefen.thee.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.SetSchoolAction;
import com.zendefen.response.SetSchoolResponse;
import com.zendefen.thee.TheeMuBiaoActivity;
import com.zendefen.thee.adapter.TheeMuBiaoDialogAdpter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import xyk.com.R;

public class TheeMuBiaoDialog extends Dialog implements View.OnClickListener,
		NetObserver, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private Context context;
	private EditText editText;
	private TextView save, cancel;
	private Spinner spinner;
	private NetManager netManager;
	private ImageView back;
	/**
	 * Holds the text read at the last save, so that getResult passes on exactly what was sent.
	 */
	private String content;
	private TheeMuBiaoActivity.GetModify getModify;
	private List<String> list;
	private TheeMuBiaoDialogAdpter adpter;
	//选中年份
	private String year = "";

	public TheeMuBiaoDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.thee_mubiao_dialog);
		netManager = NetManager.getManager();
		back = (ImageView) findViewById(R.id.TheeMuBiaoDialog_back);
		save = (TextView) findViewById(R.id.TheeMuBiaoDialog_save);
		cancel = (TextView) findViewById(R.id.TheeMuBiaoDialog_cancel);
		editText = (EditText) findViewById(R.id.TheeMuBiaoDialog_edittext);
		spinner = (Spinner) findViewById(R.id.TheeMuBiaoDialog_spinner1);
		back.bringToFront();
		getModify = new TheeMuBiaoActivity.GetModify();
		//年份适配器
		list = new ArrayList<String>();
		// Builds the spinner entries: index 0 is the prompt, followed by the current year Y, then
		// Y+1 and Y+2.
		Calendar calendar = Calendar.getInstance();
		int Year = calendar.get(Calendar.YEAR);
		list.add("请选择年份");
		for (int i = 0; i < 3; i++) {
			// Year + i is added as integers before the string is joined, so each entry is the
			// numeric sum and not the two numbers side by side.
			list.add(Year + i + "");
		}
		adpter = new TheeMuBiaoDialogAdpter(getContext(),list);
		spinner.setAdapter(adpter);
		init();
	}

	public void init() {
		back.setOnClickListener(this);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
		spinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TheeMuBiaoDialog_back:
			this.dismiss();
			break;
		case R.id.TheeMuBiaoDialog_cancel:
			this.dismiss();
			break;
		case R.id.TheeMuBiaoDialog_save:
			//内容
			content = editText.getText().toString();
			// The year is checked first, so when both values are missing only the time message
			// shows; the text length is not trimmed.
			if(year.length()>0){
				if (content.length() > 0) {
					SetSchoolAction setSchoolAction = new SetSchoolAction(content,year);
					SetSchoolResponse setSchoolResponse = new SetSchoolResponse();
					Request request = new Request(setSchoolAction,
							setSchoolResponse, Const.SET_SCHOOL_ACTION);
					netManager.excute(request, this, context);
				} else {
					Toast.makeText(getContext(), "学校不能为空", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getContext(), "时间不能为空", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.SET_SCHOOL_ACTION:
			SetSchoolResponse setSchoolResponse = (SetSchoolResponse) r
					.getResponse();
			// Only code 0 counts as success; any other code shows the server message and keeps the
			// dialog open for another try.
			if (setSchoolResponse.code == 0) {
				Toast.makeText(getContext(), "" + setSchoolResponse.msg,
						Toast.LENGTH_SHORT).show();
				getModify.SetOnModifyInterface(content);
				this.dismiss();
			} else {
				Toast.makeText(getContext(), "" + setSchoolResponse.msg,
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Network failures are ignored and show nothing, so the dialog simply stays open.
	 */
	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {

	}

	@Override
	public void rePost(Request r) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the prompt. Selecting it is ignored, so once a year has been chosen, going
		// back to the prompt keeps the earlier year.
		if (position > 0) {
			year = list.get(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
