/*
 * Lists the user's collected articles one page at a time. onResume resets the paging window and
 * calls httpinit, which sends firstindex and maxresult as strings in an EnshrineAction through
 * NetManager. getResult appends the reply's rows, advances the window while the reply's is_end is
 * "false", and turns pull-to-load on or off to match. Pull-to-refresh resets the window, while
 * load-more repeats the request with the advanced window. When scrolling stops, the visible rows'
 * head images are queued on JellyCache.LoadImage, and imageDownloadOkHandler redraws the list once
 * they are done. Tapping a row opens InfoDetialActivity with that row's fields.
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
import com.zendefen.action.EnshrineAction;
import com.zendefen.data.EnshrineData;
import com.zendefen.info.activity.InfoDetialActivity;
import com.zendefen.response.EnshrineResponse;
import com.zendefen.side.menu.adapter.EnshrineKnowledgeAdapter;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

/**
 * @Description 收藏-知识：
 */
public class EnshrineKnowledgeFragment extends Fragment implements
        NetObserver, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View view;
    private NetManager netManager;
    private XListView listview;
    private List<EnshrineData> list;
    private EnshrineKnowledgeAdapter adapter;
    private JellyCache.LoadImage loadImage;
    // 当前起始位置
    private int firstindex = 0;

    // 条数
    private int maxresult = 10;
    /**
     * Holds the is_end string from the latest reply, where "false" means more pages remain;
     * onLoadMore reads it to decide whether to send another request.
     */
    private String is_end;

    // 监听滑动状态
    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止滚动
                    // 为去除list头布局,-1
                    int start = listview.getFirstVisiblePosition() - 1;
                    // Example: with 10 rows, the footer can be visible at position 11, giving end
                    // 10; the clamp below turns that into 9, the last valid index into list.
                    int end = listview.getLastVisiblePosition() - 1;
                    // 当前触控点 是否小于 总个数
                    if (end >= adapter.getCount()) {
                        end = adapter.getCount() - 1;
                    }
                    // When the header is on screen, the first visible position is 0 and start
                    // becomes -1, so the max keeps the loop from indexing below row 0.
                    for (int i = Math.max(start, 0); i <= end; i++) {
                        EnshrineData info = list.get(i);
                        loadImage.addTask(info.getHeadImagePath(),
                                new ImageView(getActivity()), false);
                    }
                    // Every call queues the visible rows again, and the handler is told once the
                    // queued batch finishes.
                    loadImage.doTask(imageDownloadOkHandler);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滚动时
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 拖动时

                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };

    // 下载完毕 通知页面更新数据
    private Handler imageDownloadOkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Redraws all rows so that images finished since the last draw appear.
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.enshrine_fragment_listview, null);
        netManager = NetManager.getManager();
        list = new ArrayList<EnshrineData>();
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the window on every resume means that coming back to this screen reloads from
        // the first page, and getResult clears the old rows because firstindex is 0.
        firstindex = 0;
        maxresult = 10;
        httpinit();

    }

    public void init() {
        loadImage = new JellyCache.LoadImage();
        //隐藏上面布局
        view.findViewById(R.id.list_title).setVisibility(View.GONE);

        listview = (XListView) view
                .findViewById(R.id.enshrine_fragment_listview_lt);
        adapter = new EnshrineKnowledgeAdapter(getActivity(), list, loadImage);
        listview.setAdapter(adapter);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        // 首先让加载更多失效,当收藏的文章多于十条的时候,开启加载更多
        listview.setPullLoadEnable(false);
        listview.setOnItemClickListener(this);
        // 设置滚动监听
        listview.setOnScrollListener(onScrollListener);
    }

    public void httpinit() {
        EnshrineAction enshrineAction = new EnshrineAction(firstindex + "",
                maxresult + "");
        EnshrineResponse enshrineResponse = new EnshrineResponse();
        // 执行网络请求的方法 参数一 请求action类，参数二 请求Response类
        // 参数三 接口识别标记，自定义（获取Request对象时会用到，根据标记确定是哪一个接口的数据）
        Request request = new Request(enshrineAction, enshrineResponse, Const.ENSHTINE_ACTION);
        netManager.excute(request, this, getActivity());
    }

    @Override
    public void getResult(Request r) {
        int type = r.getType();
        switch (type) {
            case Const.ENSHTINE_ACTION:

                // Only a first-page reply clears the list; later pages are appended to it.
                if (firstindex == 0) {
                    list.clear();
                }
                EnshrineResponse re = (EnshrineResponse) r.getResponse();
                if (re.is_end.equals("false")) {
                    // Window trace: the first request sends 0/10; a "false" reply moves it to
                    // 10/20; the next "false" moves it to 20/30. A reply that is not "false"
                    // resets it to 0/10.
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
                // The adapter is handed the same list object it was built with, followed by a
                // redraw.
                adapter.SetList(list);
                adapter.notifyDataSetChanged();
                // Stops both the refresh and the load-more indicators, whichever one started this
                // request.
                onLoad();
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyError(int type, int errorCode, String errorMsg) {
        // The window only advances on a reply, so after a failure the next attempt asks for the
        // same page again.
        onLoad();
    }

    @Override
    public void rePost(Request r) {
        onLoad();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0/10 makes the reply replace the list rather than extend it.
        firstindex = 0;
        maxresult = 10;
        httpinit();
    }

    @Override
    public void onLoadMore() {
        if (is_end.equals("false")) {
            httpinit();
        } else {
            listview.stopLoadMore();
            Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Both indicators are stopped because this method serves refresh replies and load-more
        // replies alike.
        listview.setRefreshTime("刚刚");
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // 为去除list头布局,-1
        int i = arg2 - 1;
        Intent intent = new Intent();
        intent.setClass(getActivity(), InfoDetialActivity.class);
        // Every extra is read from the same row i, so the detail screen shows the row that was
        // tapped.
        intent.putExtra("title", list.get(i).title);
        intent.putExtra("created_date", list.get(i).created_date);
        intent.putExtra("content", list.get(i).content);
        intent.putExtra("img_url", list.get(i).img_url);
        intent.putExtra("where", "1");
        intent.putExtra("id", list.get(i).id);
        startActivity(intent);
    }
}
