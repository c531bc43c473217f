/*
 * Dial-pad fragment: it inflates its layout, then, once the host activity exists, binds twelve
 * keys (digits 0 to 9, * and #) to dialListener instances that share one EditText. A thirteenth
 * key deletes the character before the cursor. All views are found through
 * getActivity().findViewById, so they are searched in the activity's whole view tree, which by
 * then contains this fragment's view.
 */
package com.zendefen.telphone.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendefen.common.BaseFragment;
import com.zendefen.telphone.listener.dialListener;

import xyk.com.R;

/**
 * 通话记录的点击事件
 *
 */
public class CallRecordFragment extends BaseFragment{
	
	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself; passing true would make inflate return the container instead of the fragment's own
	 * view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//获取此Fragment的Ui
		View view = inflater.inflate(R.layout.call_record_fragment, container, false);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Lookups are done here rather than in onCreateView because they go through the activity,
		// whose content now holds this fragment's view. numInput is final so that the anonymous
		// delete listener below can capture it.
		final EditText numInput = (EditText)getActivity().findViewById(R.id.txtShowNum);
		super.onActivityCreated(savedInstanceState);
		/**
		 * 1的点击事件
		 */
		LinearLayout ll1 = (LinearLayout)getActivity().findViewById(R.id.num1);
		// Each key gets its own dialListener carrying the activity, the shared input field and
		// that key's text, so all twelve keys work on one field.
		dialListener listener1 = new dialListener(getActivity(),numInput,"1");
		ll1.setOnClickListener(listener1);
		/**
		 * 2的点击事件
		 */
		LinearLayout ll2 = (LinearLayout)getActivity().findViewById(R.id.num2);
		dialListener listener2 = new dialListener(getActivity(),numInput,"2");
		ll2.setOnClickListener(listener2);
		/**
		 * 3的点击事件
		 */
		LinearLayout ll3 = (LinearLayout)getActivity().findViewById(R.id.num3);
		dialListener listener3 = new dialListener(getActivity(),numInput,"3");
		ll3.setOnClickListener(listener3);
		/**
		 * 4的点击事件
		 */
		LinearLayout ll4 = (LinearLayout)getActivity().findViewById(R.id.num4);
		dialListener listener4 = new dialListener(getActivity(),numInput,"4");
		ll4.setOnClickListener(listener4);
		/**
		 * 5的点击事件
		 */
		LinearLayout ll5 = (LinearLayout)getActivity().findViewById(R.id.num5);
		dialListener listener5 = new dialListener(getActivity(),numInput,"5");
		ll5.setOnClickListener(listener5);
		/**
		 * 6的点击事件
		 */
		LinearLayout ll6 = (LinearLayout)getActivity().findViewById(R.id.num6);
		dialListener listener6 = new dialListener(getActivity(),numInput,"6");
		ll6.setOnClickListener(listener6);
		/**
		 * 7的点击事件
		 */
		LinearLayout ll7 = (LinearLayout)getActivity().findViewById(R.id.num7);
		dialListener listener7 = new dialListener(getActivity(),numInput,"7");
		ll7.setOnClickListener(listener7);
		/**
		 * 8的点击事件
		 */
		LinearLayout ll8 = (LinearLayout)getActivity().findViewById(R.id.num8);
		dialListener listener8 = new dialListener(getActivity(),numInput,"8");
		ll8.setOnClickListener(listener8);
		/**
		 * 9的点击事件
		 */
		LinearLayout ll9 = (LinearLayout)getActivity().findViewById(R.id.num9);
		dialListener listener9 = new dialListener(getActivity(),numInput,"9");
		ll9.setOnClickListener(listener9);
		/**
		 * 0的点击事件
		 */
		LinearLayout ll0 = (LinearLayout)getActivity().findViewById(R.id.numZero);
		dialListener listener0 = new dialListener(getActivity(),numInput,"0");
		ll0.setOnClickListener(listener0);
		/**
		 * 星号的点击事件
		 */
		LinearLayout llXing = (LinearLayout)getActivity().findViewById(R.id.numXing);
		// The * and # keys use the same listener type as the digits, differing only in the key
		// text passed in.
		dialListener listenerXing = new dialListener(getActivity(),numInput,"*");
		llXing.setOnClickListener(listenerXing);
		/**
		 * 井号的点击事件
		 */
		LinearLayout llJin = (LinearLayout)getActivity().findViewById(R.id.numJin);
		dialListener listenerJin = new dialListener(getActivity(),numInput,"#");
		llJin.setOnClickListener(listenerJin);
		/**
		 * 删除按钮的点击事件
		 */
		LinearLayout llDelNum = (LinearLayout)getActivity().findViewById(R.id.delInputNum);
		// Unlike the keys, delete is handled inline, because it edits the existing text at the
		// cursor instead of passing a fixed key text.
		llDelNum.setOnClickListener(new OnClickListener() {
			
			// A cursor at 0 has nothing before it, so the click is ignored. Example: with text 135
			// and the cursor at 2, delete(1, 2) removes the 3, leaving 15 with the cursor at 1.
			@Override
			public void onClick(View v) {
				//获取光标位置
				int index = numInput.getSelectionStart();
				//判断是否为零
				if(index != 0){
					//获取输入框里面的值
					Editable editable = numInput.getText();
					//进行删除操作
					editable.delete(index-1, index);
				}
				
			}
		});
		
	}
	
	
	
	

}
