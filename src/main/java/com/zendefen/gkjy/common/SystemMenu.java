/*
 * Builds the app's side menu as a popup and wires each row of it to an action. The constructor
 * inflates the menu layout, attaches the row listeners and wraps the view in a PopupWindowView 70
 * dp high; showMenu, hideMenu and IsHideMenu delegate to that popup. Most rows start an activity
 * through the Context given to the constructor, and the exit row opens a confirmation dialog. The
 * praise row sends a network request with this object as its NetObserver, so the reply returns
 * through getResult and is shown as a toast. A back key press on the panel also hides the popup.
 */
package com.zendefen.gkjy.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.about.activity.AboutActivity;
import com.zendefen.about.activity.SystemHelpActivity;
import com.zendefen.account.activity.AcountActivity;
import com.zendefen.account.activity.HeartCoachActivity;
import com.zendefen.action.PraiseAction;
import com.zendefen.common.GlobalApplication;
import com.zendefen.feedback.activity.FeedbackActivity;
import com.zendefen.login.listener.NoParamJumpEventListener;
import com.zendefen.response.PraiseResponse;
import com.zendefen.side.menu.AttentionFriendsActivity;
import com.zendefen.side.menu.AuthenticationActivity;
import com.zendefen.side.menu.EnshrineActivity;
import com.zendefen.side.menu.FocusOnActivity;
import com.zendefen.side.menu.InvitationCodeActivity;
import com.zendefen.side.menu.PersonalCenterActivity;
import com.zendefen.side.menu.TopicRecordsActivity;
import com.zendefen.side.menu.fragment.BlessingFriendFragment;
import com.zendefen.system.activity.ApplicationSetup;
import com.zendefen.telphone.activity.FreeTelphoneActivity;
import com.zendefen.thee.TheeLTWActivity;

import xyk.com.R;

/**
 * 侧边栏菜单
 */
public class SystemMenu implements NetObserver{
	private AdapterView.OnItemClickListener listener;
	/**
	 * Context given to the constructor. It is used by the rows wired with
	 * NoParamJumpEventListener, by the praise request, by the exit dialog and by the result toast.
	 */
	private Context contexts;
	/**
	 * Created once in the constructor; every show, hide and query call depends on it being
	 * non-null.
	 */
	private PopupWindowView popupMenu;
	
	/**
	 * Fetched from NetManager.getManager() on each praise tap; it stays null until the first tap.
	 */
	private NetManager netManager;
	
	public SystemMenu(Context  context ) {
		super();
		// Must be assigned before buildContentView runs, because several listeners built there
		// read this field rather than the parameter.
		contexts = context;
		if (popupMenu == null) {
			//自定义弹出窗体布局
			ViewGroup	contentView	= buildContentView(context);
			// The height is 70 dp converted to pixels for this device; the width argument passed
			// to the popup is 0.
			int height = Function.dip2px(context, 70);
			popupMenu 	= new PopupWindowView(contentView, 0, height);
		}
	}
	
	/**
	 * 自定义弹出窗体布局
	 * @Method: buildContentView
	 * @param context
	 * @return
	 */
	public ViewGroup buildContentView(final Context context) {
		// 设置窗体内容布局
    	LayoutInflater inflater = LayoutInflater.from(context);
	    // Inflated with no parent, so the view has no container until the popup takes it.
	    ViewGroup  broadside_view  = (ViewGroup) inflater.inflate(R.layout.broadside_module, null);
	    LinearLayout panel = (LinearLayout) broadside_view.findViewById(R.id.cebianlan);
	    // An empty listener still makes the panel clickable, so taps on its background are
	    // consumed here instead of reaching views behind it.
	    panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	    panel.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int action = event.getAction();
				// Only the key-down half of a back press hides the menu. Returning false leaves
				// the event unconsumed, so other handlers still receive it.
				if(action==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK){
					popupMenu.hideMenu();
				}
				return false;
			}
		});
	    
	    //个人中心
	    LinearLayout LlUserCenter = (LinearLayout) broadside_view.findViewById(R.id.llUserCenter);
	    LlUserCenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Anonymous listeners use the method's context parameter; the constructor passes
				// the same object that it stores in contexts.
				Intent intent = new Intent(context,PersonalCenterActivity.class);
				context.startActivity(intent);
			}
		});
	    
	    //主题记录
	    LinearLayout llRechargePay = (LinearLayout) broadside_view.findViewById(R.id.llRechargePay);
	    llRechargePay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,TopicRecordsActivity.class);
				context.startActivity(intent);
			}
		});
	    
	    //关注好友
	    LinearLayout llJYNews = (LinearLayout) broadside_view.findViewById(R.id.llJYNews);
	    llJYNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AttentionFriendsActivity.class);
				context.startActivity(intent);
			}
		});
	    
	    //认证
	    LinearLayout llDaYiMa = (LinearLayout) broadside_view.findViewById(R.id.llDaYiMa);
	    llDaYiMa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AuthenticationActivity.class);
				context.startActivity(intent);
			}
		});
	    
	    //祝福居友
	    LinearLayout zhuf = (LinearLayout) broadside_view.findViewById(R.id.zhuf);
	    zhuf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,BlessingFriendFragment.class); 
				context.startActivity(intent);
			}
		});
	    
	    //我的所关注
	    LinearLayout myxi = (LinearLayout) broadside_view.findViewById(R.id.myxi);
	    myxi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FocusOnActivity.class); 
				context.startActivity(intent);
			}
		});
	    
	    //我的收藏
	    LinearLayout llEnshrine = (LinearLayout) broadside_view.findViewById(R.id.llEnshrine);
	    // These rows hand the stored Context and the target activity class to
	    // NoParamJumpEventListener instead of building the Intent inline.
	    llEnshrine.setOnClickListener(new NoParamJumpEventListener(contexts, EnshrineActivity.class));
	    
	    //我的账户
	    LinearLayout llAccount = (LinearLayout) broadside_view.findViewById(R.id.llAccount);
	    llAccount.setOnClickListener(new NoParamJumpEventListener(contexts, AcountActivity.class));
	    
	    //随手晒
	    LinearLayout llWall = (LinearLayout) broadside_view.findViewById(R.id.llWall);
	    llWall.setOnClickListener(new NoParamJumpEventListener(contexts, TheeLTWActivity.class));
	    
	    //心脏教练
	    LinearLayout llHeartCoach = (LinearLayout) broadside_view.findViewById(R.id.llHeartCoach);
	    llHeartCoach.setOnClickListener(new NoParamJumpEventListener(contexts, HeartCoachActivity.class));
	    
	    //免费电话
	    LinearLayout llFreePhone = (LinearLayout) broadside_view.findViewById(R.id.llFreePhone);
	    llFreePhone.setOnClickListener(new NoParamJumpEventListener(contexts, FreeTelphoneActivity.class));
	    
	    //说明
	    LinearLayout llUseHelp = (LinearLayout) broadside_view.findViewById(R.id.llUseHelp);
	    llUseHelp.setOnClickListener(new NoParamJumpEventListener(contexts, SystemHelpActivity.class));
	   
	    //邀请码
	    LinearLayout InvitationCode = (LinearLayout) broadside_view.findViewById(R.id.InvitationCode);
	    InvitationCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,InvitationCodeActivity.class); 
				context.startActivity(intent);
			}
		});
	    
	    //意见反馈
	    LinearLayout llFeedback = (LinearLayout) broadside_view.findViewById(R.id.llFeedback);
	    llFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FeedbackActivity.class);
				context.startActivity(intent);
			}
		});
	    
	    //关于我们
	    LinearLayout llAboutApp = (LinearLayout) broadside_view.findViewById(R.id.llAboutApp);
	    llAboutApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AboutActivity.class);
				context.startActivity(intent);
			}
		});
	    
	    //赞我精彩
	    LinearLayout Praise = (LinearLayout) broadside_view.findViewById(R.id.Praise);
	    Praise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request pairs a PraiseAction with an empty PraiseResponse under the
				// Const.PRAISE type. Passing SystemMenu.this as the observer routes the reply to
				// getResult, which matches on that same type.
				netManager = NetManager.getManager();
				PraiseAction action		= new PraiseAction();
				PraiseResponse response 	= new PraiseResponse();
				Request request 	= new Request(action, response, Const.PRAISE);

				netManager.excute(request, SystemMenu.this, contexts);
				System.out.println("aaaa");
			}
		});
	    
	    //系统设置
	    LinearLayout llSystemSetting = (LinearLayout) broadside_view.findViewById(R.id.llSystemSetting);
		llSystemSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ApplicationSetup.class);
				context.startActivity(intent);
			}
		});
	    
	    //退出应用
	    LinearLayout llExitApp = (LinearLayout) broadside_view.findViewById(R.id.llExitApp);
	    llExitApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the stored Context, the same one the menu rows start activities from.
				exitAppAlertDialog(contexts );
			}
		});
		return broadside_view;
	}
	
	/**
	 * Static, so it can be called without a menu instance. Each call builds and shows a new Dialog
	 * with the protocolDialog style.
	 */
	public static void exitAppAlertDialog(Context context) {
		final Dialog exitDialog = new Dialog(context, R.style.protocolDialog);
		LayoutInflater lf = LayoutInflater.from(context);
		RelativeLayout sw_layout = (RelativeLayout) lf.inflate(
				R.layout.shrew_exit_dialog, null);
		sw_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageButton okButton = (ImageButton) sw_layout.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Confirm hands off to GlobalApplication.exitApp.
				GlobalApplication.exitApp();
			}
		});
		ImageButton cancelButton = (ImageButton) sw_layout.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel only closes this dialog.
				exitDialog.cancel();
			}
		});
		// The content is sized to 300 by 150 dp, converted to pixels for this device, and added
		// with those fixed params.
		int width = Function.dip2px(context, 300);
		int height = Function.dip2px(context, 150);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				width, height);
		exitDialog.addContentView(sw_layout, params);
		exitDialog.show();
	}
	
	/**
	 * 显示菜单
	 * @Method: showMenu
	 */
	public void showMenu() {
		 // Delegates to the popup built in the constructor; SystemMenu keeps no visibility state
		 // of its own.
		 popupMenu.showMenu();
	}
	
	/**
	 * 隐藏菜单
	 * @Method: hideMenu
	 */
	public void hideMenu() {
		popupMenu.hideMenu();
	}
	
	/**
	 * 判断弹出窗口是否隐藏
	 * @return: boolean
	 */
	public boolean IsHideMenu() {
		// The answer comes straight from the popup.
		return popupMenu.IsHideMenu();
	}
	

	 class TitleMenuOnItemClickListener implements AdapterView.OnItemClickListener {
		
		TitleMenuOnItemClickListener(){}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (listener != null) {
				listener.onItemClick(parent, view, position, id);
			}
		}

	}

	/**
	 * Errors get no handling here, so a failed praise request produces no message.
	 */
	@Override
	public void notifyError(int type, int errorType, String message) {
		
	}

	@Override
	public void rePost(Request r) {
		
	}

	@Override
	public void getResult(Request r) {
		// Requests are told apart by type. Only PRAISE is handled; any other type falls to the
		// default and is ignored.
		switch (r.getType()) {
		case Const.PRAISE:
		{
			// The cast holds because the praise request was built with a PraiseResponse. Its msg
			// text is shown as a short toast on the stored Context.
			PraiseResponse praiseResponse = (PraiseResponse)r.getResponse();
			Toast.makeText(contexts, praiseResponse.msg, Toast.LENGTH_SHORT).show();
			
		}
		break;
		
		default:
			break;
		}
		
	}
	
}
