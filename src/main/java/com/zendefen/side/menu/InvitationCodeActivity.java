/*
 * Lets the user submit an invitation code. A non-empty entry is wrapped in a
 * FillInvitationCodeAction and sent through the shared NetManager, and the reply's message is
 * shown as a toast. The activity is its own click listener and network observer, so getResult
 * receives the reply by its FILLINVITATION type.
 */
package com.zendefen.side.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.FillInvitationCodeAction;
import com.zendefen.response.FillInvitationCodeResponse;

import xyk.com.R;

/**
 * 填写邀请码页面
 */
public class InvitationCodeActivity extends Activity implements NetObserver,
		View.OnClickListener {

	private NetManager netManager;
	//编辑内容
	private EditText content;
	//提交
	private TextView confirmation ,back;
	//获取输入内容
	private String Getcontent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_code_activity);
		initView();
	}

	public void initView() {
		content = (EditText) findViewById(R.id.InvitationCodeActivity_Content);
		confirmation = (TextView) findViewById(R.id.InvitationCodeActivity_Confirmation);
		back = (TextView)findViewById(R.id.InvitationCodeActivity_back);
		confirmation.setOnClickListener(this);
		back.setOnClickListener(this);
		netManager = NetManager.getManager();
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.FILLINVITATION:

			FillInvitationCodeResponse response = (FillInvitationCodeResponse) r
					.getResponse();
			// Whatever msg the response carries is shown, without checking any result code.
			Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
			break;

		}
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {

	}

	@Override
	public void rePost(Request r) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.InvitationCodeActivity_Confirmation:
			// The text is taken as typed, so spaces count toward the length test below and are
			// sent with the code.
			Getcontent = content.getText().toString();
			/**
			 * 判断EditText是否为空
			 */
			if(Getcontent.length()>0){
				
				FillInvitationCodeAction action = new FillInvitationCodeAction(
						Getcontent);
				FillInvitationCodeResponse response = new FillInvitationCodeResponse();
				Request request = new Request(action, response,
						Const.FILLINVITATION);
				// This activity is passed as both context and observer, so the reply comes back to
				// getResult.
				netManager.excute(request, this, this);
			} else {
				
				Toast.makeText(this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.InvitationCodeActivity_back:
			finish();
			break;
		}

	}

}
