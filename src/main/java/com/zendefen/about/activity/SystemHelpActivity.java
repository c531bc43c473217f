/*
 * Help page with five question rows. Tapping a row toggles its answer panel and swaps the row's
 * arrow between help_up and help_down. Each row keeps its own tap counter, and the counter's
 * parity gives the row's state. The back layout closes the page through BackButtonEventListener.
 */
package com.zendefen.about.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendefen.common.BackButtonEventListener;
import com.zendefen.common.GlobalApplication;

import xyk.com.R;

public class SystemHelpActivity extends Activity {
	private LinearLayout llBack;
	/**
	 * Question rows, arrow images and answer panels come in matching sets of five. initView binds
	 * them by id, and addEventListener pairs them.
	 */
	private RelativeLayout rlFirstQ,rlSecondQ,rlThirdQ,rlFouthQ,rlFifthQ;
	private ImageView img01,img02,img03,img04,img05;
	private LinearLayout llFirstA,llSecondA,llThirdA,llFouthA,llFifthA;
	/**
	 * Click counters, one per question. An even count means the answer is hidden, so the next tap
	 * shows it; an odd count hides it. For example, after two taps firstTaps is 2 and the answer is
	 * hidden again.
	 */
	private int firstTaps = 0,secondTaps = 0,thirdTaps = 0,fourthTaps = 0,fifthTaps = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		addEventListener();
		GlobalApplication.addActivity(this);
	}

	private void initView() {
		// setContentView has to come before the lookups. An id missing from system_help leaves its
		// field null, and addEventListener then fails on it.
		this.setContentView(R.layout.system_help);
		llBack = (LinearLayout) this.findViewById(R.id.llSystenHelpBack);
		rlFirstQ = (RelativeLayout) this.findViewById(R.id.rlFirstQ);
		llFirstA = (LinearLayout) this.findViewById(R.id.llFirstA);
		img01 = (ImageView) this.findViewById(R.id.img01);
		rlSecondQ = (RelativeLayout) this.findViewById(R.id.rlSecondQ);
		llSecondA = (LinearLayout) this.findViewById(R.id.llSecondA);
		img02 = (ImageView) this.findViewById(R.id.img02);
		rlThirdQ = (RelativeLayout) this.findViewById(R.id.rlThirdQ);
		llThirdA = (LinearLayout) this.findViewById(R.id.llThirdA);
		img03 = (ImageView) this.findViewById(R.id.img03);
		rlFouthQ = (RelativeLayout) this.findViewById(R.id.rlFouthQ);
		llFouthA = (LinearLayout) this.findViewById(R.id.llFouthA);
		img04 = (ImageView) this.findViewById(R.id.img04);
		rlFifthQ = (RelativeLayout) this.findViewById(R.id.rlFifthQ);
		llFifthA = (LinearLayout) this.findViewById(R.id.llFifthA);
		img05 = (ImageView) this.findViewById(R.id.img05);
	}

	private void addEventListener() {
		BackButtonEventListener bl = new BackButtonEventListener(this);
		// A shared BackButtonEventListener handles the back layout.
		llBack.setOnClickListener(bl);
		
		rlFirstQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The counter increments in both branches, so it counts every tap. Example: the
				// third tap sees 2 and shows the answer again. The first tap sets VISIBLE whatever
				// visibility the layout declares.
				if (firstTaps%2==0) {
					llFirstA.setVisibility(View.VISIBLE);
					img01.setBackgroundResource(R.drawable.help_up);
					firstTaps++;
				} else {
					// Odd count: hides the panel and points the arrow down.
					llFirstA.setVisibility(View.GONE);
					img01.setBackgroundResource(R.drawable.help_down);
					firstTaps++;
				}
			}
		});
		
		rlSecondQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same parity toggle as the first row, applied to llSecondA and img02.
				if (secondTaps%2==0) {
					llSecondA.setVisibility(View.VISIBLE);
					img02.setBackgroundResource(R.drawable.help_up);
					secondTaps++;
				} else {
					llSecondA.setVisibility(View.GONE);
					img02.setBackgroundResource(R.drawable.help_down);
					secondTaps++;
				}
			}
		});
		
		rlThirdQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same parity toggle, applied to llThirdA and img03.
				if (thirdTaps%2==0) {
					llThirdA.setVisibility(View.VISIBLE);
					img03.setBackgroundResource(R.drawable.help_up);
					thirdTaps++;
				} else {
					llThirdA.setVisibility(View.GONE);
					img03.setBackgroundResource(R.drawable.help_down);
					thirdTaps++;
				}
			}
		});
		
		rlFouthQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same parity toggle, applied to llFouthA and img04.
				if (fourthTaps%2==0) {
					llFouthA.setVisibility(View.VISIBLE);
					img04.setBackgroundResource(R.drawable.help_up);
					fourthTaps++;
				} else {
					llFouthA.setVisibility(View.GONE);
					img04.setBackgroundResource(R.drawable.help_down);
					fourthTaps++;
				}
			}
		});
		
		rlFifthQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle for the fifth row. Java % on a negative odd count gives -1, not 0,
				// so the else branch still handles odd counts if a counter wraps past
				// Integer.MAX_VALUE.
				if (fifthTaps%2==0) {
					llFifthA.setVisibility(View.VISIBLE);
					img05.setBackgroundResource(R.drawable.help_up);
					fifthTaps++;
				} else {
					llFifthA.setVisibility(View.GONE);
					img05.setBackgroundResource(R.drawable.help_down);
					fifthTaps++;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		// Replaces the help layout with view_null before super.onDestroy.
		setContentView(R.layout.view_null);
		super.onDestroy();
	}

}
