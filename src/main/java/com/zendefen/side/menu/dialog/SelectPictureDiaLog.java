/*
 * A centered dialog with three tappable text rows. The constructor inflates the layout, sends
 * clicks on all three rows to onClick, widens the first row and places the window. A tap on row
 * one or two calls a static activity instance picked by where, passing 1 or 2, and every tap then
 * dismisses the dialog. Row three only dismisses it.
 */
package com.zendefen.side.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendefen.side.menu.AuthenticationActivity;
import com.zendefen.side.menu.PersonalCenterActivity;
import com.zendefen.thee.TheeHelpActivity;
import com.zendefen.thee.common.DataInfo;

import xyk.com.R;

/**
 * 选择图片框
 */
public class SelectPictureDiaLog extends Dialog implements View.OnClickListener {
	private Context context;
	
	private TextView tx_one;
	private TextView tx_two;
	private TextView tx_there;
	/**
	 * Selects the target: 1 calls AuthenticationActivity, 2 calls PersonalCenterActivity. For row
	 * one only 3 reaches TheeHelpActivity, but for row two any other value does.
	 */
	private int where;//判断是那个页面调用
	
	public SelectPictureDiaLog(Context context,int where) {
		super(context,R.style.MyDialog);
		setContentView(R.layout.select_picture_dialog);
		setCanceledOnTouchOutside(true);
		this.where = where;
		this.context = context;
		
		
		tx_one = (TextView)findViewById(R.id.SelectPictureDiaLog_button1);
		tx_two = (TextView)findViewById(R.id.SelectPictureDiaLog_button2);
		tx_there = (TextView)findViewById(R.id.SelectPictureDiaLog_button3);
		
		tx_one.setOnClickListener(this);
		tx_two.setOnClickListener(this);
		tx_there.setOnClickListener(this);
		
		// Must run after tx_one is found above, because it reads that view's layout params.
		SetLayoutWhith();
		setshow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SelectPictureDiaLog_button1:
			if (where == 1) {
				AuthenticationActivity.activity.getPictrue(1);
			}else if (where == 2) {
				PersonalCenterActivity.activity.setHead(1);
			}else if (where == 3) {
				TheeHelpActivity.instance.IntentImageGrid(1);
			}
			break;
		case R.id.SelectPictureDiaLog_button2:
			if (where == 1) {
				AuthenticationActivity.activity.getPictrue(2);
			}else if (where == 2) {
				PersonalCenterActivity.activity.setHead(2);
			}else{
				TheeHelpActivity.instance.IntentImageGrid(2);
			}
			break;

		default:
			break;
		}
		// Runs for every click, so row three, which matches no case, just closes the dialog.
		dismiss();
	}
	
	/**
	 * 设置布局位置
	 */
	public void setshow() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Sets the y offset from the gravity position to whatever DataInfo.height holds;
		// onWindowAttributesChanged then applies the edited params.
		wl.y = DataInfo.height;
		onWindowAttributesChanged(wl);
	}
	
	/**
	 * 设置布局的宽度
	 */
	public void SetLayoutWhith(){
		// The cast needs the row's parent to be a LinearLayout. The width becomes DataInfo.width
		// minus 40 pixels.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tx_one.getLayoutParams();
		params.width = DataInfo.width - 40;
		tx_one.setLayoutParams(params);
		
	}
	
}
