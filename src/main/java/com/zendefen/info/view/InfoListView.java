/*
 * Builds the screen that lists news items of one type. getView inflates the layout, finds the
 * list, the header title and the type image, and creates an InfoListHandler that is given the
 * list, the title view, the value 5 and the shared image loader. initData then shows the type's
 * image, starts loading items for the type id through InfoListServiceImpl, which is handed the
 * same handler, and also records the type id on the handler. Call getView before initData, because
 * initData uses the views and the handler that initView creates. Tapping a row opens
 * InfoDetialActivity with that item's fields as extras.
 */
package com.zendefen.info.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zendefen.info.activity.InfoDetialActivity;
import com.zendefen.info.bean.Info;
import com.zendefen.info.bean.InfoListHandler;
import com.zendefen.info.bean.InfoType;
import com.zendefen.info.cache.ImageCacheManager;
import com.zendefen.info.service.InfoListService;
import com.zendefen.info.service.InfoListServiceImpl;

import xyk.com.R;

/**
 * 查看资讯列表的View
 */
public class InfoListView {

    private Activity context;

    /**
     * Public and created in initView, so it stays null until getView has run.
     */
    public InfoListHandler handler;

    private ListView listView;

    private TextView infoTitle;

    private NetworkImageView infoTypeImg;

    private ImageLoader imageLoader;

    /**
     * @param context 上下文
     */
    public InfoListView(Activity context) {
        this.context = context;
    }

    /**
     * 获得当前View
     *
     * @return 当前View
     */
    public View getView() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.info_listview, null);
        initView(view);
        // The listener is attached after initView because listView is only assigned there.
        listView.setOnItemClickListener(new myListViewListener());
        return view;
    }

    /**
     * 初始化View
     *
     * @param view 当前View
     */
    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.infoListView);
        // Removes the separator lines between list rows.
        listView.setDivider(null);
        infoTitle = (TextView) view.findViewById(R.id.firstInfoTitle);
        infoTypeImg = (NetworkImageView) view.findViewById(R.id.infoTypeImg);
        imageLoader = ImageCacheManager.getInstance().getImageLoader();
        // Built here so it shares the same image loader instance as the type image.
        handler = new InfoListHandler(context, listView, infoTitle, 5, imageLoader);
    }

    /**
     * 初始化数据
     *
     * @param infoType 资讯类型
     */
    public void initData(InfoType infoType) {
        // Any exception, including a null infoType or a call made before getView, is caught and
        // only printed, so the screen is left without data.
        try {
            infoTypeImg.setImageUrl(infoType.getImgUrl(), imageLoader);
            InfoListService infoService = new InfoListServiceImpl(context, handler);
            infoService.initInfoList(infoType.getTypeId());
            handler.setTypeId(infoType.getTypeId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  资讯列表点击事件
     */
    public class myListViewListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the item from whichever adapter is currently set on the list. The cast assumes
            // that adapter returns Info items, as InfoListAdapter does.
            Info info = (Info) listView.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(context, InfoDetialActivity.class);
            // Each field goes in a separate extra under a string key, so the detail activity must
            // read these exact keys.
            intent.putExtra("title", info.getTitle());
            intent.putExtra("created_date", info.getCreated_date());
            intent.putExtra("content", info.getContent());
            intent.putExtra("img_url", info.getImg_url());
            intent.putExtra("id", info.getId());
            context.startActivity(intent);
        }

    }


}
