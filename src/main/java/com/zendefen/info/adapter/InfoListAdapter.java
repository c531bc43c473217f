/*
 * Binds a list of Info items to list rows. Each row shows a thumbnail loaded through the caller's
 * Volley ImageLoader, a title, and content rendered from HTML. The list and the loader are handed
 * in by the caller and kept as fields. getView reuses recycled rows through a ViewHolder stored as
 * the row's tag, so the child-view lookups run only when a row is first inflated.
 */
package com.zendefen.info.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zendefen.info.bean.Info;

import java.util.List;

import xyk.com.R;

/**
 * 资讯列表的Adapter
 */
public class InfoListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ImageLoader mImageLoader;

    public List<Info> getinfoList() {
        return infoList;
    }

    private List<Info> infoList;

    public InfoListAdapter(Activity context, List<Info> infoList, ImageLoader imageLoader) {
        this.infoList = infoList;
        inflater = LayoutInflater.from(context);
        this.mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly, so they
        // rely on the list view asking only for positions below this count.
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id, so an id follows the slot rather than the item if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Info info = infoList.get(position);

        ViewHolder holder;
        // A null convertView means there is no recycled row. The row is inflated, and its three
        // child views are found once and cached in a holder tagged onto the row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.info_list_item, null);
            holder.infoThumbView = (NetworkImageView) convertView.findViewById(R.id.infoThumbView);
            holder.title = (TextView) convertView.findViewById(R.id.infoItemTitle);
            holder.content = (TextView) convertView.findViewById(R.id.infoItemContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every call, including for reused rows, so a recycled row
        // shows only the current item's data.
        holder.infoThumbView.setImageUrl(info.getImg_url(), mImageLoader);
        holder.title.setText(info.getTitle());
        // The content string is parsed as HTML, so tags in it show as styled text instead of raw
        // markup.
        holder.content.setText(Html.fromHtml(info.getContent()));

        return convertView;
    }

    static class ViewHolder {
        public NetworkImageView infoThumbView;
        public TextView title;
        public TextView content;
    }

}
