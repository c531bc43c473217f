/*
 * Builds a one-row, horizontally scrolling strip of four function entries and places it directly
 * below a title bar inside a RelativeLayout, starting invisible. The constructor builds the view
 * tree from the outside in: the inflated title_menu layout holds a HorizontalScrollView, which
 * holds a LinearLayout, which holds a GridView. That GridView's width is set to one column per
 * entry. Item taps go to whatever listener setListener installed, and showMenu and hideMenu only
 * switch visibility.
 */
package com.zendefen.gkjy.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendefen.music.adapter.MainFunctionMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyk.com.R;

/**
 * 标题菜单
 */
public class TitleMenu {
	private static final String TAG = "SystemSettingsEventListener";
	private AdapterView.OnItemClickListener listener;
	
	private RelativeLayout titleMenulayout;
	
	/**
	 * Static, so it is shared by all instances. getGridView writes it and getLinearLayout reads it
	 * when the grid is added.
	 */
	private static int width;
	private static int columnWidthPx = 0;
	private static int columnWidthDip = 90; // 菜单项宽度
	
	/**
	 * May be called at any time, because taps read the field when they happen.
	 */
	public void setListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param titleLayout
	 * @param titleBar
	 */
	public TitleMenu(Activity context,ViewGroup titleLayout,View titleBar) {
		super();
		titleMenulayout = buildContentView(context);
		// INVISIBLE rather than GONE, so the strip keeps its place in the layout while it is
		// hidden.
		titleMenulayout.setVisibility(View.INVISIBLE);
		int	refId	= titleBar.getId();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Places the strip under titleBar. For this rule to take effect, titleLayout must be the
		// RelativeLayout that also holds titleBar as a child.
		params.addRule(RelativeLayout.BELOW,refId);
		titleLayout.addView(titleMenulayout, params);
	}
	
	/**
	 * 自定义弹出窗体布局
	 * @Method: buildContentView
	 * @param context
	 * @return
	 */
	private RelativeLayout buildContentView(Activity context) {
		// 设置窗体内容布局
	    RelativeLayout  menuContent  = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.title_menu, null);
	    HorizontalScrollView hsv = new HorizontalScrollView(context);
		// The scroll bar is inset and disabled, so the strip scrolls without showing a bar.
		hsv.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		hsv.setHorizontalScrollBarEnabled(false); 
	    LinearLayout row = getLinearLayout(context);
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	    params.addRule(RelativeLayout.CENTER_VERTICAL);
	    hsv.addView(row,params);
	    menuContent.addView(hsv,params);
		return   menuContent;
	}
	
	/**
	 * 水平滚动布局
	 * @Method: getLinearLayout
	 * @param context
	 * @return
	 */
	private LinearLayout getLinearLayout(Activity context){
		LinearLayout layout = new LinearLayout(context);
		// The grid must be built before the addView below, because getGridView is what sets the
		// static width used there.
		GridView gridView =	getGridView(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The grid gets the full row width instead of the screen width, so the enclosing scroll
		// view can scroll when the row is wider than the screen.
		layout.addView(gridView, new LayoutParams( width, LayoutParams.WRAP_CONTENT));
		return layout;
	}
	
	/**
	 *  设置GridView
	 * @Method: getGridView
	 * @param context
	 * @return
	 */
	private GridView getGridView(Activity context){
		GridView menu =	new GridView(context);
		// columnWidthDip holds a dp value of 90, and columnWidthPx receives the converted pixel
		// value.
		columnWidthPx = Function.dip2px(context, columnWidthDip); // 组件宽度
		menu.setColumnWidth(columnWidthPx);
		menu.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// With AUTO_FIT the column count follows the grid's own width, and that width is exactly
		// one column per entry, so all entries land in one row.
		menu.setNumColumns(GridView.AUTO_FIT);
		menu.setGravity(Gravity.CENTER);  
		List<Map<String, Object>> functionList = buildMenuData();
		// Example: if dip2px turns 90 dp into 180 px, then four entries give 180 × 4 = 720 px.
		width = columnWidthPx * functionList.size();
		MainFunctionMenuAdapter adapter	= new MainFunctionMenuAdapter(context, functionList );
		menu.setAdapter(adapter);
		menu.setOnItemClickListener(new TitleMenuOnItemClickListener());
		return menu;
	}
	
	/**
	 * 设置菜单数据
	 * @Method: buildMenuData
	 * @return
	 */
	public List<Map<String, Object>> buildMenuData(){
		// Each entry is a map with a txt label and an img drawable id. The number of entries added
		// here sets the grid width computed in getGridView.
		List<Map<String, Object>>    list =   new ArrayList<Map<String, Object>>();
		Map<String, Object> stressTest=new HashMap<String, Object>();
		stressTest.put("txt", "压力测试");
		stressTest.put("img", R.drawable.yaliceshi);
		list.add(stressTest);
		Map<String, Object> period=new HashMap<String, Object>();
		period.put("txt", "姨妈私密");
		period.put("img", R.drawable.shengliqi);
		list.add(period);
		Map<String, Object> freePhone=new HashMap<String, Object>();
		freePhone.put("txt", "免费电话");
		freePhone.put("img", R.drawable.free_phone);
		list.add(freePhone);
		Map<String, Object> myFriends=new HashMap<String, Object>();
		myFriends.put("txt", "我的好友");
		myFriends.put("img", R.drawable.my_friends);
		list.add(myFriends);
		return list;
	}
	
	/**
	 * 显示菜单
	 * @Method: showMenu
	 */
	public void showMenu() {
		titleMenulayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏菜单
	 * @Method: hideMenu
	 */
	public void hideMenu() {
		titleMenulayout.setVisibility(View.INVISIBLE);
	}
	

	 class TitleMenuOnItemClickListener implements AdapterView.OnItemClickListener {
		
		TitleMenuOnItemClickListener(){}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps that arrive before setListener is called, or after it is set to null, are
			// dropped.
			if (listener != null) {
				listener.onItemClick(parent, view, position, id);
			}
		}

	}
	
}
