/*
 * Collects a subject, a target and a current value and sends them to the server, either as a new
 * record or as an edit of an existing one, depending on the Where string given at construction.
 * Save checks the three fields, wraps an action and response pair in a Request, and hands it to
 * the shared NetManager with this dialog as observer. On a reply, getResult shows the server
 * message, closes the dialog and makes TheeMuBiaoActivity.instance reload its target scores.
 * notifyError and rePost only show a toast and leave the dialog open.
 */
package com.zendefen.thee.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.AddSchoolAction;
import com.zendefen.action.ModifyAction;
import com.zendefen.response.AddSchoolResponse;
import com.zendefen.response.ModifyResponse;
import com.zendefen.thee.TheeMuBiaoActivity;

import xyk.com.R;

public class AddSubjectDiaoLog extends Dialog implements View.OnClickListener,NetObserver {
    private TextView save,cancel;
    private EditText subjectEdit,targetEdit,currentEdit;
    private Context context;
    private NetManager netManager;
    private ImageView back;
    /**
     * Mode switch: the exact string "add" selects the add request, and any other value selects
     * modify and is passed to ModifyHttpinit as the record id.
     */
    private String Where;
    /**
     * dialog
     * @param context Context
     * @param Where 要做什么值为”add”为添加，其它为修改
     */
    public AddSubjectDiaoLog(Context context,String Where) {
        super(context,R.style.MyDialog);
        setCanceledOnTouchOutside(false);
        // The layout must be set before the findViewById lookups below, which search inside it.
        setContentView(R.layout.add_subject);
        this.context=context;
        this.Where=Where;
        save=(TextView)findViewById(R.id.AddSubjectDiaLog_save);
        cancel=(TextView)findViewById(R.id.AddSubjectDiaLog_cancel);
        subjectEdit=(EditText)findViewById(R.id.AddSubjectDiaLog_edittext);
        targetEdit=(EditText)findViewById(R.id.AddSubjectDiaLog_edittext1);
        currentEdit=(EditText)findViewById(R.id.AddSubjectDiaLog_edittext2);
        back=(ImageView)findViewById(R.id.AddSubjectDiaLog_back);
        netManager=NetManager.getManager();
        back.bringToFront();
        // In modify mode only the label changes; the click still reaches the same save case in
        // onClick.
        if(!Where.equals("add")){
        	save.setText("修改");
        }
        
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        back.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.AddSubjectDiaLog_back:
        	this.dismiss();
			break;
		case R.id.AddSubjectDiaLog_cancel:
			this.dismiss();
			break;
		case R.id.AddSubjectDiaLog_save:
			String subject=subjectEdit.getText().toString();
			String target=targetEdit.getText().toString();
			String current=currentEdit.getText().toString();
			// All three fields must be non-empty, and any empty one shows the same incomplete-data
			// toast and sends nothing; lengths are not trimmed, so spaces count as input.
			if(subject.length()>0){
				if(target.length()>0){
					if(current.length()>0){
						if(Where.equals("add")){
							AddSchoolAction addSchoolAction=new AddSchoolAction(subject,target,current);
							AddSchoolResponse addSchoolResponse=new AddSchoolResponse();
							Request request=new Request(addSchoolAction, addSchoolResponse, Const.ADD_SCHOOL_ACTION);
							// The reply comes back to getResult with type ADD_SCHOOL_ACTION.
							netManager.excute(request, this, context);
						}else{//修改
							ModifyHttpinit(Where,subject,target,current);
						}
					}else{
						Toast.makeText(getContext(), "数据不完整", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getContext(), "数据不完整", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getContext(), "数据不完整", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}
	/**
	 * 修改HTTP
	 */
	public void ModifyHttpinit(String id,String subject,String target,String current){
		ModifyAction modifyAction=new ModifyAction(id, subject, target, current);
		ModifyResponse modifyResponse=new ModifyResponse();
		Request request=new Request(modifyAction, modifyResponse, Const.MODIFY);
		netManager.excute(request, this, context);
	}
	@Override
	public void getResult(Request r) {
		// Both branches close the dialog and reload the activity without checking a response code,
		// so any reply counts as done.
		switch (r.getType()) {
		case Const.ADD_SCHOOL_ACTION:
			AddSchoolResponse addSchoolResponse=(AddSchoolResponse)r.getResponse();
			dismiss();
			Toast.makeText(getContext(), addSchoolResponse.msg, Toast.LENGTH_SHORT).show();
			// Requires TheeMuBiaoActivity.instance to be set while this dialog is showing.
			TheeMuBiaoActivity.instance.TargetScoreHttpinit();
			break;
		case Const.MODIFY://修改
			ModifyResponse modifyResponse=(ModifyResponse) r.getResponse();
			Toast.makeText(context, "" +modifyResponse.msg, Toast.LENGTH_SHORT).show();
			this.dismiss();
			TheeMuBiaoActivity.instance.TargetScoreHttpinit();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {
		// The dialog stays open with the entered values, so the user can press save again.
		Toast.makeText(getContext(), "添加失败，请重新提交！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void rePost(Request r) {
		Toast.makeText(getContext(), "添加失败，请重新提交！", Toast.LENGTH_SHORT).show();
	}
}
