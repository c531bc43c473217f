/*
 * Shows the user's collected audio tracks in an XListView. On creation it reads a locally stored
 * collection list. If that list is empty, it asks MyCollectionMusicServiceImpl for the collection
 * using the auth id and user name. The reply comes back as a Message on handler, which parses the
 * "respData" JSON and installs a fresh MyCollectAdapter. refresh() runs MyCollectAsyncTask, which
 * deletes the local list, waits half a second and sends the same request. PassHttpInit sends a
 * separate NetManager request, and getResult shows its message as a toast.
 */
package com.zendefen.side.menu.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.dalvozo.net.Const;
import com.dalvozo.net.NetManager;
import com.dalvozo.net.NetObserver;
import com.dalvozo.net.Request;
import com.zendefen.CustomControl.XListView;
import com.zendefen.action.InfoDetiaPassAction;
import com.zendefen.common.Constants;
import com.zendefen.common.ReLoginUtil;
import com.zendefen.music.adapter.MyCollectAdapter;
import com.zendefen.music.bean.Music;
import com.zendefen.music.bean.MyCollectJsonFile;
import com.zendefen.music.listener.ServiceMyCollectionMusicSyncListener;
import com.zendefen.music.service.MyCollectionMusicService;
import com.zendefen.music.service.MyCollectionMusicServiceImpl;
import com.zendefen.response.InfoDetiaPassResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyk.com.R;

/**
 * @Description 收藏-音频：
 */
public class EnshrineAudioFragment extends Fragment implements NetObserver, XListView.IXListViewListener {
    private View view;
    private NetManager netManager;
    /**
     * Static handle to the fragment whose view was created most recently; init assigns it on every
     * view creation and nothing in this class clears it.
     */
    public static EnshrineAudioFragment instance;
    private XListView listview;

    private List<Music> musicList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.enshrine_fragment_listview, null);
        // init has to run first, because initData uses listview, which init looks up.
        init();
        initData();
        return view;
    }

    /**
     * 下拉刷新收藏音频数据
     */
    public void refresh() {
        Log.e("result", "000000000000000000000000000");
        new MyCollectAsyncTask().execute();
    }

    private void initData() {
        // An empty stored list is the only case that goes to the network, and size() needs the
        // read to return a list rather than null.
        musicList = MyCollectJsonFile.readCollectList(getActivity());
        if (musicList.size() > 0) {
            MyCollectAdapter adapter = new MyCollectAdapter(getActivity(), musicList, false);
            listview.setAdapter(adapter);
        } else {
            requestData();
        }
    }

    private void requestData() {
        MyCollectionMusicService myCollectionMusicService = new MyCollectionMusicServiceImpl(
                getActivity());

        ServiceMyCollectionMusicSyncListener listener = new ServiceMyCollectionMusicSyncListener(
                handler);

        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("auth_id", Constants.AUTH_ID);
        params.put("username", Constants.userName);
        // The listener forwards the outcome to handler, which acts on what codes -3 and 0 only and
        // ignores every other code.
        myCollectionMusicService.getMyCollectionMusic(params, listener);
    }

    // 取消收藏的请求
    public void PassHttpInit(String Pass_id) {
        InfoDetiaPassAction infoPassAction = new InfoDetiaPassAction(Pass_id);
        InfoDetiaPassResponse PassResponse = new InfoDetiaPassResponse();
        // The PASS_INFO_DETIAL_ACTION tag is what getResult switches on to recognise this reply.
        Request request = new Request(infoPassAction, PassResponse, Const.PASS_INFO_DETIAL_ACTION);
        netManager.excute(request, this, getActivity());
    }

    public void init() {
        instance = this;
        netManager = NetManager.getManager();
        listview = (XListView) view.findViewById(R.id.enshrine_fragment_listview_lt);

        // The listener is registered even though both pull gestures are turned off just below, so
        // onRefresh and onLoadMore fire only if a gesture is enabled later.
        listview.setXListViewListener(this);

        // 首先让加载更多失效
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
    }


    /**
     * 处理收藏音频请求的结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // -3:认证失败,重新登录， 0：收藏请求成功
            if (msg.what == -3) {
                ReLoginUtil.reLogin(getActivity());
            } else if (msg.what == 0) {
                MyCollectionMusicService myCollectionMusicService = new MyCollectionMusicServiceImpl(getActivity());
                String string = msg.getData().getString("respData");
                // The parsed list replaces musicList outright, so the old rows are dropped rather
                // than merged.
                musicList = myCollectionMusicService.analyzeJsonStr(string);

                // A new adapter is built on every successful reply instead of updating the
                // existing one.
                BaseAdapter adapter = new MyCollectAdapter(getActivity(), musicList, false);

                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void getResult(Request r) {
        int type = r.getType();
        switch (type) {
            case Const.PASS_INFO_DETIAL_ACTION:
                InfoDetiaPassResponse Presponse = (InfoDetiaPassResponse) r.getResponse();
                Toast.makeText(getActivity(), Presponse.msg + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * refresh executes it with no arguments, and the Music parameters are not read.
     */
    public class MyCollectAsyncTask extends AsyncTask<Music, Void, Void> {

        @Override
        protected Void doInBackground(Music... params) {
            try {
                MyCollectJsonFile.deleteCollectList(getActivity());

                // If the thread is interrupted during this pause, requestData is skipped, because
                // the catch below only prints the trace.
                Thread.sleep(500);
                requestData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("result", "1111111111111111111111111");
            // The task finishes as soon as the request has been started, so onPostExecute closes
            // the refresh header before handler has received the new list.
            return null;
        }

        // The list's views are touched on the main thread, once the request is started.
        @Override
        protected void onPostExecute(Void result) {
            // 收回刷新完成部件
            listview.stopRefresh();

            // 刷新成功后显示刷新成功时间
            listview.setRefreshTime("刚刚");
        }

    }

    /**
     * Network errors and re-posts for the cancel request are ignored, so no toast appears in those
     * cases.
     */
    @Override
    public void notifyError(int type, int errorCode, String errorMsg) {

    }

    @Override
    public void rePost(Request r) {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh takes the same path as refresh(): the local list is deleted and then
        // fetched again.
        refresh();
    }

    @Override
    public void onLoadMore() {

    }
}
