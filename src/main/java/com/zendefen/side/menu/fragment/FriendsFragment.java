/*
 * Shows a paged list of users from FRIENDS_ACTION requests, using the same firstindex/maxresult
 * window and is_end rules as the other collection lists. A progress dialog covers the first load
 * and is dismissed when any reply, error or re-post arrives. HttpPassInit sends an
 * AttentionFriendsYesAction for one user name, shows the reply's message, and reloads the list
 * from the first page. Head images are queued for the visible rows whenever scrolling stops, and
 * for the whole list after a reply that leaves firstindex at 0. The static frd points to this
 * fragment from view creation until onDestroy.
 */
package com.zendefen.side.menu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.JellyCache;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.AttentionFriendsYesAction;
import com.zendefen.action.FriendsAction;
import com.zendefen.common.ProgressBarDiaLog;
import com.zendefen.data.FriendsData;
import com.zendefen.response.AttentionFriendsYesResponse;
import com.zendefen.response.FriendsResponse;
import com.zendefen.side.menu.adapter.FriendsAdapter;
import com.zendefen.thee.PersonalCentersActivity;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * @Description 医生：
 */
public class FriendsFragment extends Fragment implements NetObserver, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Set in onCreateView and set back to null in onDestroy, so holders of this reference must
     * check it for null.
     */
    public static FriendsFragment frd;
    private View view;
    private NetManager netManager;
    private XListView listview;
    private List<FriendsData> list;
    private FriendsAdapter adapter;
    private JellyCache.LoadImage loadImage;
    // 当前起始位置
    private int firstindex = 0;
    // 条数
    private int maxresult = 10;
    private String is_end;
    /**
     * Created in init and shown once there; getResult, notifyError and rePost each dismiss it.
     */
    private ProgressBarDiaLog diaLog;

    // 监听滑动状态
    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止滚动
                    // Positions count the header row at 0, so row i of list sits at position i + 1.
                    int start = Math.max(listview.getFirstVisiblePosition() - 1, 0);
                    // Example: with 20 rows and positions 0 to 6 visible, start is 0 and end is 6,
                    // so the loop covers rows 0 to 5, which are positions 1 to 6.
                    int end = listview.getLastVisiblePosition();
                    // 当前触控点 是否小于 总个数
                    if (end > adapter.getCount()) {
                        // With 3 rows and the footer visible at position 4, end is clamped from 4
                        // to 3, and the exclusive loop stops at row 2.
                        end = adapter.getCount();
                    }
                    for (int i = start; i < end; i++) {
                        FriendsData info = list.get(i);
                        loadImage.addTask(info.getHeadImagePath(), new ImageView(getActivity()),
                                false);
                    }
                    loadImage.doTask(imageDownloadOkHandler);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滚动时
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 拖动时

                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    // 下载完毕 通知页面更新数据
    private Handler imageDownloadOkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.doctor_fragment, null);
        netManager = NetManager.getManager();
        list = new ArrayList<FriendsData>();
        frd = this;
        init();
        return view;
    }

    public void init() {
        diaLog = new ProgressBarDiaLog(getActivity());
        loadImage = new JellyCache.LoadImage();
        listview = (XListView) view.findViewById(R.id.doctor_fragment_listview);
        adapter = new FriendsAdapter(getActivity(), list, loadImage);
        listview.setAdapter(adapter);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        // 首先让加载更多失效
        listview.setPullLoadEnable(false);
        listview.setOnScrollListener(onScrollListener);
        listview.setOnItemClickListener(this);
        diaLog.setshow("正在加载请稍候....");
        // The first page is requested as soon as the view is built, and there is no reload in
        // onResume.
        HttpInit();
    }

    public void HttpInit() {
        FriendsAction action = new FriendsAction(firstindex + "", maxresult
                + "");
        FriendsResponse response = new FriendsResponse();
        Request request = new Request(action, response, Const.FRIENDS_ACTION);
        netManager.excute(request, this, getActivity());

    }

    // 单个好友初始化请求
    public void HttpPassInit(String attention_user) {
        AttentionFriendsYesAction FriendsYesAction = new AttentionFriendsYesAction(attention_user);
        AttentionFriendsYesResponse FriendsYesResponse = new AttentionFriendsYesResponse();
        Request request = new Request(FriendsYesAction, FriendsYesResponse, Const.ATTENTION_FRIENDS_YES_ACTION);
        netManager.excute(request, this, getActivity());
    }

    @Override
    public void getResult(Request r) {
        // Both request types report here, and the dialog is dismissed after either one, including
        // types that match no case.
        int tyep = r.getType();
        switch (tyep) {
            case Const.FRIENDS_ACTION:
                if (firstindex == 0) {
                    list.clear();
                }
                FriendsResponse re = (FriendsResponse) r.getResponse();
                if (re.is_end.equals("false")) {
                    firstindex = maxresult;
                    maxresult = maxresult + 10;
                    listview.setPullLoadEnable(true);
                } else {
                    firstindex = 0;
                    maxresult = 10;
                    listview.setPullLoadEnable(false);
                }
                is_end = re.is_end;
                list.addAll(re.list);
                adapter.notifyDataSetChanged();
                onLoad();
                break;
            case Const.ATTENTION_FRIENDS_YES_ACTION:
                AttentionFriendsYesResponse res = (AttentionFriendsYesResponse) r.getResponse();
                Toast.makeText(getActivity(), res.msg + "", Toast.LENGTH_SHORT).show();
                // After a follow reply, the window is reset and the list is fetched again; because
                // firstindex is 0, getResult clears the old rows first.
                firstindex = 0;
                maxresult = 10;
                HttpInit();
                break;
        }
        diaLog.dismiss();
    }

    @Override
    public void notifyError(int type, int errorCode, String errorMsg) {
        diaLog.dismiss();
        // The window only advances on a reply, so a failed request just stops the spinners.
        onLoad();
    }

    @Override
    public void rePost(Request r) {
        diaLog.dismiss();
        onLoad();
    }

    @Override
    public void onRefresh() {
        firstindex = 0;
        maxresult = 10;
        HttpInit();
    }

    @Override
    public void onLoadMore() {
        // is_end comes from the latest FRIENDS_ACTION reply, and only "false" sends a request with
        // the advanced window.
        if (is_end.equals("false")) {
            HttpInit();
        } else {
            listview.stopLoadMore();
            Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoad() {
        // firstindex is still 0 only after a reply whose is_end was not "false" (the window is
        // reset), or after an error before any page advanced. A first-page reply with is_end
        // "false" moves it to 10 and skips this bulk queue.
        if (firstindex == 0) {
            for (int i = 0; i < list.size(); i++) {
                FriendsData data = list.get(i);
                loadImage.addTask(data.getHeadImagePath(), new ImageView(getActivity()), false);
            }
            // The handler redraws the list once the queued images are done.
            loadImage.doTask(imageDownloadOkHandler);
        }
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps outside callers from reaching this fragment after it
        // is destroyed.
        frd = null;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        Intent intent = new Intent(getActivity(), PersonalCentersActivity.class);
        // Position 0 is the list header, so the tapped row is arg2 - 1 in list.
        intent.putExtra("name", list.get(arg2 - 1).username);
        startActivity(intent);

    }
}
