/*
 * Binds FriendsData entries to rows showing a gender icon, a display name, a distance and a head
 * image, plus a pass view. Each row shows exactly one of two gender ImageViews, and the name falls
 * back from nickname to username. A click on the pass view sends the row's username to the static
 * FriendsFragment.frd. The list is the constructor's reference, and head bitmaps come only from
 * the JellyCache memory cache.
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
import com.zendefen.data.FriendsData;
import com.zendefen.side.menu.fragment.FriendsFragment;

import java.util.List;

import xyk.com.R;

public class FriendsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private JellyCache.LoadImage loadImage;
    private Resources resources;
    private List<FriendsData> list;

    public FriendsAdapter(Context context, List<FriendsData> list, JellyCache.LoadImage loadImage) {
        this.inflater = LayoutInflater.from(context);
        this.loadImage = loadImage;
        this.list = list;
        resources = context.getResources();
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHoder viewhoder = null;
        if (arg1 == null) {
            viewhoder = new ViewHoder();
            arg1 = inflater.inflate(R.layout.friends_frigment_listview_item, null);
            viewhoder.bt = (TextView) arg1
                    .findViewById(R.id.friends_pass);
            viewhoder.name = (TextView) arg1.findViewById(R.id.friends_fragment_name);
            viewhoder.num = (TextView) arg1.findViewById(R.id.friends_fragment_num);
            viewhoder.hander = (ImageView) arg1
                    .findViewById(R.id.friends_fragment_hander);
            viewhoder.wm = (ImageView) arg1.findViewById(R.id.friends_fragment_wm);
            viewhoder.man = (ImageView) arg1
                    .findViewById(R.id.friends_fragment_man);
            arg1.setTag(viewhoder);

        } else {
            viewhoder = (ViewHoder) arg1.getTag();
        }
        final FriendsData data = list.get(arg0);

        // Both visibilities are set on every bind because a recycled row keeps whatever its last
        // item left. Any value other than exactly "男" shows wm, and a null gender throws.
        if (data.gender.equals("男")) {
            viewhoder.man.setVisibility(View.VISIBLE);
            viewhoder.wm.setVisibility(View.GONE);
        } else {
            viewhoder.wm.setVisibility(View.VISIBLE);
            viewhoder.man.setVisibility(View.GONE);
        }
        // An empty nickname falls back to username; a null nickname throws here.
        if (!data.nickname.equals("")) {
            viewhoder.name.setText(list.get(arg0).nickname);
        } else {
            viewhoder.name.setText(list.get(arg0).username);
        }
        Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
        if (bitmap != null) {
            viewhoder.hander.setImageBitmap(bitmap);
        } else {
            viewhoder.hander.setImageDrawable(resources
                    .getDrawable(R.drawable.aaaaa));
        }
        // For example, a sum of 350 renders as "距离你350米".
        viewhoder.num.setText("距离你" + data.sum + "米");
        // Because data is final, the listener captures this row's own entry, and each bind
        // replaces the previous listener.
        viewhoder.bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FriendsFragment.frd.HttpPassInit(data.username);
            }
        });
        return arg1;
    }

    class ViewHoder {
        TextView name;
        ImageView wm;
        ImageView man;
        TextView num;
        ImageView hander;
        TextView bt;
    }
}
