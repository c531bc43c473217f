package com.zendefen.thee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.action.SAAAction;
import com.zendefen.common.Constants;
import com.zendefen.response.SAARsponse;
import com.zendefen.thee.CustomControl.SetViewPager;
import com.zendefen.thee.adapter.SaaListViewAdapter;
import com.zendefen.thee.adapter.SaaViewPagerAdapter;
import com.zendefen.thee.common.DataInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyk.com.R;

/**
 * Paged questionnaire. Questions arrive in batches starting at offset 0, and each answer is
 * stored by index in DataInfo.fractions, where "-99999" marks an unanswered question.
 */
public class SAActivity extends Activity implements View.OnClickListener,
		NetObserver {

	private SetViewPager viewPager;// 定义视图

	private TextView next, back, where, shang;

	private NetManager netManager;// 数据接口

	private SaaViewPagerAdapter adapter;// 自定义适配器
	private SaaListViewAdapter adapter2;

	private List<Map<String, String>> list;
	private List<View> views;

	/**
	 * The offset of the most recently requested batch, advanced by Constants.pageSize
	 * each time.
	 */
	private int offset = 0;// 偏移量
	private int total;// 总共题目数量
	private boolean is_end = false;
	private TextView title;
	private String type_id;//量表类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sa_activity);
		next = (TextView) findViewById(R.id.SAActivity_next);
		title = (TextView) findViewById(R.id.SAActivity_title);
		viewPager = (SetViewPager) findViewById(R.id.SAActivity_viewpager);
		where = (TextView) findViewById(R.id.SAActivity_where);
		shang = (TextView) findViewById(R.id.SAActivity_shang);
		back = (TextView) findViewById(R.id.SAActivity_back);
		title.setText(getIntent().getStringExtra("Name"));
		type_id=getIntent().getStringExtra("type_id");
		views = new ArrayList<View>();
		adapter = new SaaViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
		init();
	}

	public void init() {
		netManager = NetManager.getManager();
		SAAAction action = new SAAAction("0", Constants.pageSizeText, type_id);
		SAARsponse re = new SAARsponse();
		Request request = new Request(action, re, Const.ADD_SAA);
		netManager.excute(request, this, this);
		// 界面初始化
		shang.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		shang.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SAActivity_back:// 返回键
			finish();
			break;
		case R.id.SAActivity_shang:// 上一题
			if (viewPager.getCurrentItem() > 0) {
				// When moving back from page 1 to page 0, the previous button is hidden.
				if (viewPager.getCurrentItem() == 1) {
					shang.setVisibility(View.INVISIBLE);
				}
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
				where.setText((viewPager.getCurrentItem() + 1) + "/" + total);
				// Stepping back always restores the "next" label, in case it was showing the
				// finish text.
				next.setText(getResources().getString(R.string.saa3));
			}
			break;
		case R.id.SAActivity_next:// 下一题
			shang.setVisibility(View.VISIBLE);
			// Every tap on next makes the previous button visible again.
			if (viewPager.getCurrentItem() + 1 < total) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				where.setText((viewPager.getCurrentItem() + 1) + "/" + total);
				if (viewPager.getCurrentItem() + 1 == total) {
					next.setText(getResources().getString(R.string.Psychology5));
				} else {
					// A new batch is prefetched when the page just reached ends a batch, for
					// example pages 10, 20 and so on when Constants.pageSize is 10, unless the
					// server has said is_end.
					if ((viewPager.getCurrentItem() + 1) % Constants.pageSize == 0
							&& is_end == false) {
						offset = offset + Constants.pageSize;
						netManager = NetManager.getManager();
						SAAAction action = new SAAAction(offset + "",
								Constants.pageSizeText, type_id);
						SAARsponse re = new SAARsponse();
						Request request = new Request(action, re,
								Const.ADD_SAA);
						netManager.excute(request, this, this);
					}
				}

			} else if (total > 0) {
				// Reaching the last page and tapping again totals the scores (before the first batch
				// has come there is nothing to total). The first unanswered question, whose value is
				// negative, stops the submit and names its number.
				int score = 0;
				for (int i = 0; i < total; i++) {
					int answer = Integer.valueOf(DataInfo.fractions.get(i));
					if (answer < 0) {
						Toast.makeText(SAActivity.this, "你第" + (i + 1) + "题还没有做",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						score = score + answer;
					}
				}
				Intent intent = new Intent(SAActivity.this,
						MeasurementActivity.class);
				intent.putExtra("type_id", type_id);
				intent.putExtra("score", score + "");
				intent.putExtra("TS", total + "");
				startActivity(intent);
				// This cleanup happens before finish, and fractions is left as it is.
				total = 0;
				offset = 0;
				list.clear();
				views.clear();
				finish();
			}

			break;
		default:

			break;
		}
	}

	@Override
	public void getResult(Request r) {
		switch (r.getType()) {
		case Const.ADD_SAA:
			SAARsponse sa = (SAARsponse) r.getResponse();
			is_end = sa.is_end;
			for (int i = 0; i < sa.datas.size(); i++) {

				// 加载视图
				View view = LayoutInflater.from(this).inflate(
						R.layout.sa_published, null);
				ListView listView = (ListView) view
						.findViewById(R.id.sa_published_listView1);
				TextView textView = (TextView) view
						.findViewById(R.id.sa_published_textView1);
				// 加载数据
				textView.setText((offset + i + 1) + "."
						+ sa.datas.get(i).content + "");
				// Each question gets its own option list. The list field keeps only the last
				// question's list.
				list = new ArrayList<Map<String, String>>();
				for (int j = 0; j < sa.datas.get(i).answers.size(); j++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("name", sa.datas.get(i).answers.get(j).content);
					map.put("score", sa.datas.get(i).answers.get(j).score);
					list.add(map);
				}
				views.add(view);
				// The adapter gets the global question index, offset + i, so that answers land in
				// the right slot of fractions.
				if (offset == 0) {
					adapter2 = new SaaListViewAdapter(SAActivity.this, list, i);
				} else {
					adapter2 = new SaaListViewAdapter(SAActivity.this, list,
							offset + i);
				}
				listView.setAdapter(adapter2);
			}
			adapter.notifyDataSetChanged();
			// total_record is taken from each batch reply, and the last value received wins.
			total = sa.total_record;
			// fractions is filled only on the first batch, one slot per question. It is static, so
			// an earlier run's answers are cleared first.
			if (offset == 0) {
				DataInfo.fractions.clear();
				for (int i = 0; i < total; i++) {
					// 初始化值
					DataInfo.fractions.add("-99999");
				}
				where.setText("1/" + total);
			} else {
				where.setText(offset + "/" + total);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void notifyError(int type, int errorCode, String errorMsg) {

	}

	@Override
	public void rePost(Request r) {

	}

}
