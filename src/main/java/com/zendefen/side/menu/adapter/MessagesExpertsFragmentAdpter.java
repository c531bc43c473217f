/*
 * Binds ConsultationListData entries to rows showing the advice time, a description, a nickname
 * and a head image, with the sL view always hidden. Rows are recycled through a holder on the view
 * tag, and getList swaps the list by reference, so the caller must notify the adapter afterwards.
 * Head bitmaps come only from the JellyCache memory cache, with aaaaa as the fallback. advice_time
 * is compared with today's yyyy-MM-dd string to choose between the text after the date and the
 * date itself.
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
import com.zendefen.response.ConsultationListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyk.com.R;

public class MessagesExpertsFragmentAdpter extends BaseAdapter {
    private LayoutInflater inflater;
    private Resources resources;
    private JellyCache.LoadImage loadImage;
    /**
     * Produces today's date as ten characters, matching the length of advice_time's date prefix.
     */
    private SimpleDateFormat sd;
    private List<ConsultationListResponse.ConsultationListData> list;

    public MessagesExpertsFragmentAdpter(Context context, JellyCache.LoadImage loadImage) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.loadImage = loadImage;
        list = new ArrayList<>();
        sd = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void getList(List<ConsultationListResponse.ConsultationListData> list) {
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
            convertView = inflater.inflate(R.layout.participate_attention_fragment_adpter_itmes, null);

            holder.time = (TextView) convertView.findViewById(R.id.ParticipateAttentionFragmentAdpter_time);
            holder.title = (TextView) convertView.findViewById(R.id.ParticipateAttentionFragmentAdpter_details);
            holder.where = (TextView) convertView.findViewById(R.id.ParticipateAttentionFragmentAdpter_where);
            holder.head = (ImageView) convertView.findViewById(R.id.ParticipateAttentionFragmentAdpter_head);
            holder.sL = (TextView) convertView.findViewById(R.id.ParticipateAttentionFragmentAdpter_sL);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsultationListResponse.ConsultationListData data = list.get(position);
        // advice_time needs at least 16 characters or substring throws. A match on the first 10
        // shows indexes 10 to 15; otherwise the 10-character date prefix is shown.
        if (data.advice_time.substring(0,10).equals(sd.format(new Date()))){
            holder.time.setText(data.advice_time.substring(10,16));
        }else {
            holder.time.setText(data.advice_time.substring(0,10));
        }
        holder.title.setText(data.description);
        holder.where.setText(data.nickname);
        // Cache lookup only; a miss sets aaaaa so a recycled row drops the earlier head image.
        Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
        if (bitmap!=null){
            holder.head.setImageBitmap(bitmap);
        }else {
            holder.head.setImageDrawable(resources
                    .getDrawable(R.drawable.aaaaa));
        }
        // Hidden on every bind, so no row in this adapter ever shows sL, recycled or new.
        holder.sL.setVisibility(View.GONE);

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
