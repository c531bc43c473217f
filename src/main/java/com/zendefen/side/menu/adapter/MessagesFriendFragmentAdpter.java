/*
 * Binds MessagesFriendData entries to rows showing a time, the content, the sender nickname, a
 * head image and an unread badge in the sL view. Rows are recycled through a holder on the view
 * tag, and getList swaps the list by reference without a refresh. Head bitmaps come only from the
 * JellyCache memory cache, with aaaaa as the fallback. createTime decides between the text after
 * the date for today and the date prefix for older messages, and notReadCount decides whether the
 * badge shows and what it reads.
 */
package com.zendefen.side.menu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.net.JellyCache;
import com.zendefen.data.MessagesFriendData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyk.com.R;

public class MessagesFriendFragmentAdpter extends BaseAdapter {
    private LayoutInflater inflater;
    private Resources resources;
    private JellyCache.LoadImage loadImage;
    /**
     * Formats today as yyyy-MM-dd, ten characters, compared against createTime's first ten.
     */
    private SimpleDateFormat sd;
    private List<MessagesFriendData> list;

    public MessagesFriendFragmentAdpter(Context context, JellyCache.LoadImage loadImage) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.loadImage = loadImage;
        list = new ArrayList<>();
        sd = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Replaces the list reference only; call notifyDataSetChanged afterwards, and a null list
     * makes getCount throw.
     */
    public void getList(List<MessagesFriendData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.my_attention_fragment_adpter_itmes, null);

            holder.time = (TextView) convertView.findViewById(R.id.MyAttentionFragmentAdpter_time);
            holder.title = (TextView) convertView.findViewById(R.id.MyAttentionFragmentAdpter_details);
            holder.where = (TextView) convertView.findViewById(R.id.MyAttentionFragmentAdpter_where);
            holder.head = (ImageView) convertView.findViewById(R.id.MyAttentionFragmentAdpter_head);

            convertView.setTag(holder);
            // This lookup runs after setTag, which still works because the tag holds the same
            // holder object that is filled here.
            holder.sL = (TextView) convertView.findViewById(R.id.MyAttentionFragmentAdpter_sL);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessagesFriendData data = list.get(position);
        // createTime must be at least 16 characters long or substring throws. A same-day message
        // shows indexes 10 to 15, and any other message shows the 10-character date.
        if (data.createTime.substring(0, 10).equals(sd.format(new Date()))) {
            holder.time.setText(data.createTime.substring(10, 16));
        } else {
            holder.time.setText(data.createTime.substring(0, 10));
        }
        holder.title.setText(data.content);
        holder.where.setText(data.fromUserNickName);
        // A cache miss sets aaaaa, so a recycled row never keeps the previous sender's bitmap.
        Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
        if (bitmap != null) {
            holder.head.setImageBitmap(bitmap);
        } else {
            holder.head.setImageDrawable(resources
                    .getDrawable(R.drawable.aaaaa));
        }
        // unread badge, capped at 99
        if (data.notReadCount > 0) {
            // For example, 150 shows "99" and 42 shows "42". Zero or less hides the view and also
            // clears its text, so a recycled row never carries an old count.
            if (data.notReadCount > 99) {
                holder.sL.setVisibility(View.VISIBLE);
                holder.sL.setText("99");
            } else {
                holder.sL.setVisibility(View.VISIBLE);
                holder.sL.setText("" + data.notReadCount);
            }
        } else {
            holder.sL.setVisibility(View.GONE);
            holder.sL.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView time;
        public TextView title;
        public TextView where;
        public ImageView head;
        public TextView sL;
    }
}
