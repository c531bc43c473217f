/*
 * Binds MessageBoardData entries to rows showing a time, the message content, the sender nickname,
 * a head image and a fixed man_wm icon. Rows are recycled through a holder on the view tag, and
 * getList replaces the list by reference without refreshing. Head bitmaps come only from the
 * JellyCache memory cache, with aaaaa as the fallback. Each createTime is compared with today's
 * date, so same-day messages show the text after the date and older ones show only the date.
 */
package com.zendefen.side.menu.adapter;

import android.annotation.SuppressLint;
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
import com.zendefen.response.MessageBoardResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyk.com.R;

public class BlessingFriendFragmentAdpter extends BaseAdapter {
    private LayoutInflater inflater;
    private JellyCache.LoadImage loadImage;
    private Resources resources;
    private List<MessageBoardResponse.MessageBoardData> list;
    /**
     * Formats today as yyyy-MM-dd, ten characters, the same length as the date prefix cut from
     * createTime.
     */
    private SimpleDateFormat sd;
    public BlessingFriendFragmentAdpter(Context context, JellyCache.LoadImage loadImage) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.loadImage = loadImage;
        list = new ArrayList<>();
        sd = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Replaces the list reference only; call notifyDataSetChanged afterwards, and never pass null,
     * or getCount throws.
     */
    public  void getList(List<MessageBoardResponse.MessageBoardData> list){
        this.list = list;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.blessing_friend_fragment_adpter_itmes, null);
            holder.time=(TextView)convertView.findViewById(R.id.BlessingFriendFragmentAdpter_time);
            holder.title=(TextView)convertView.findViewById(R.id.BlessingFriendFragmentAdpter_details);
            holder.where=(TextView)convertView.findViewById(R.id.BlessingFriendFragmentAdpter_where);
            holder.head=(ImageView)convertView.findViewById(R.id.BlessingFriendFragmentAdpter_head);
            holder.see=(ImageView)convertView.findViewById(R.id.BlessingFriendFragmentAdpter_see);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        MessageBoardResponse.MessageBoardData data=list.get(position);
        // createTime must be at least 16 characters long or substring throws. When its first 10
        // characters equal today's formatted date, the six characters at indexes 10 to 15 are
        // shown; otherwise only the 10-character date prefix is shown.
        if (data.createTime.substring(0,10).equals(sd.format(new Date()))){
            holder.time.setText(data.createTime.substring(10,16));
        }else {
            holder.time.setText(data.createTime.substring(0,10));
        }
        holder.title.setText(data.content);
        holder.where.setText(data.fromUserNickName);
        // A cache miss must still set the aaaaa drawable, because a recycled row would otherwise
        // keep the previous sender's bitmap.
        Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
        if (bitmap!=null){
            holder.head.setImageBitmap(bitmap);
        }else {
            holder.head.setImageDrawable(resources
                    .getDrawable(R.drawable.aaaaa));
        }
        // Every row gets this same drawable, whatever the message data holds.
        holder.see.setImageDrawable(resources.getDrawable(R.drawable.man_wm));
        return convertView;
    }

    private class ViewHolder {
        public TextView time;
        public TextView title;
        public TextView where;
        public ImageView head;
        public ImageView see;
    }
}
