/*
 * Feeds a ListView with one row per AttentionData entry, showing a gender icon, description, name,
 * treatment count, field, praise count and a head image. The list starts empty and getList
 * replaces it wholesale, so the caller must call notifyDataSetChanged before the rows redraw.
 * getView reuses rows through a holder kept in the view tag and reads head bitmaps only from the
 * JellyCache memory cache. A click on the pass view goes to the static AttentionFragment.fragment
 * with the row position.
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
import com.zendefen.response.AttentionFragmentResponse;
import com.zendefen.side.menu.fragment.AttentionFragment;

import java.util.ArrayList;
import java.util.List;

import xyk.com.R;

public class AttentionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private JellyCache.LoadImage loadImage;
    private Resources resources;
    /**
     * Backing rows, held by reference; if getList is handed null, getCount throws on the next
     * layout.
     */
    private List<AttentionFragmentResponse.AttentionData> list;


    public AttentionAdapter(Context context,
                            JellyCache.LoadImage loadImage) {
        this.loadImage = loadImage;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<AttentionFragmentResponse.AttentionData>();
        resources = context.getResources();
    }

    /**
     * Stores the caller's list itself with no copy and no refresh, so later changes to that list
     * appear only after the adapter is notified.
     */
    public void getList(List<AttentionFragmentResponse.AttentionData> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Rows are inflated with a null parent, which drops the layout params of the item root; the
     * matching lint warnings are silenced here.
     */
    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        ViewHoder hoder = null;
        // A null convertView means a brand-new row: inflate it and cache every child in a holder
        // on its tag. Otherwise the tag already holds the holder from that first inflate.
        if (arg1 == null) {
            hoder = new ViewHoder();
            arg1 = inflater.inflate(R.layout.attention_fragment_listview_item, null);

            hoder.Gender = (ImageView) arg1
                    .findViewById(R.id.AttentionAdapter_Gender);
            hoder.good = (TextView) arg1.findViewById(R.id.AttentionAdapter_good);
            hoder.name = (TextView) arg1.findViewById(R.id.AttentionAdapter_name);
            hoder.Number = (TextView) arg1
                    .findViewById(R.id.AttentionAdapter_Number);
            hoder.Occupation = (TextView) arg1
                    .findViewById(R.id.AttentionAdapter_Occupation);
            hoder.pass = (TextView) arg1.findViewById(R.id.AttentionAdapter_pass);
            hoder.Praise = (TextView) arg1
                    .findViewById(R.id.AttentionAdapter_Praise);
            hoder.head = (ImageView) arg1.findViewById(R.id.AttentionAdapter_head);

            arg1.setTag(hoder);
        } else {
            hoder = (ViewHoder) arg1.getTag();
        }
        final AttentionFragmentResponse.AttentionData data = list.get(position);
        // Any value other than exactly "男", empty included, gets the man_wm icon; a null gender
        // throws here.
        if (data.gender.equals("男")) {
            hoder.Gender.setImageDrawable(resources
                    .getDrawable(R.drawable.gender_man));
        } else {
            hoder.Gender.setImageDrawable(resources
                    .getDrawable(R.drawable.man_wm));
        }
        // A new listener is set on every bind and replaces the old one, so a recycled row reports
        // its current position, not the one it was first built for.
        hoder.pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AttentionFragment.fragment.setNoPass(position);
            }
        });
        hoder.good.setText(data.description);
        hoder.name.setText(data.real_name);
        hoder.Number.setText("医治患者：" + data.treatment_num);
        hoder.Occupation.setText(data.good_field);
        hoder.Praise.setText("赞:" + data.praise_num);
        // Only the memory cache is read and nothing is fetched here. A miss shows the aaaaa
        // drawable, which also clears any bitmap a recycled row still holds; the real image
        // appears only when getView runs again after the cache is filled.
        Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
        if (bitmap!=null){
            hoder.head.setImageBitmap(bitmap);
        }else {
            hoder.head.setImageDrawable(resources
                    .getDrawable(R.drawable.aaaaa));
        }
        return arg1;
    }

    private class ViewHoder {
        public TextView name;
        public ImageView Gender;
        public TextView Number;
        public TextView Praise;
        public TextView Occupation;
        public TextView good;
        public TextView pass;
        public ImageView head;
    }
}
