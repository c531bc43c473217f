/*
 * Shows EnshrineData entries as rows with an image, a title and content text, using the
 * experts_listview_item layout. The list comes in through the constructor and SetList can swap it,
 * but neither triggers a refresh, so the caller must call notifyDataSetChanged. Images are read
 * only from the JellyCache memory cache, with gril_one as the placeholder.
 */
package com.zendefen.side.menu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvozo.net.JellyCache;
import com.zendefen.data.EnshrineData;

import java.util.List;

import xyk.com.R;

public class EnshrineKnowledgeAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private JellyCache.LoadImage loadImage;
    private List<EnshrineData> list;

    public EnshrineKnowledgeAdapter(Context context, List<EnshrineData> list, JellyCache.LoadImage loadImage) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.loadImage = loadImage;
    }

    /**
     * Replaces the reference only; passing null makes getCount throw on the next layout.
     */
    public void SetList(List<EnshrineData> list) {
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHoder viewhoder = null;
        // New rows inflate the layout and cache their three children in a holder on the tag;
        // recycled rows take that holder back from the tag.
        if (arg1 == null) {
            viewhoder = new ViewHoder();
            arg1 = inflater.inflate(R.layout.experts_listview_item, null);
            viewhoder.img = (ImageView) arg1.findViewById(R.id.experts_listview_item_img);
            viewhoder.title = (TextView) arg1.findViewById(R.id.experts_listview_item_title);
            viewhoder.text = (TextView) arg1.findViewById(R.id.experts_listview_item_text);
            arg1.setTag(viewhoder);
        } else {
            viewhoder = (ViewHoder) arg1.getTag();
        }
        EnshrineData data = list.get(arg0);
        // On a miss the placeholder is set explicitly, so a recycled row never keeps the previous
        // entry's bitmap.
        Bitmap bitmap = loadImage.getMemoryCache().getBitmapFromCache(data.getHeadImagePath());
        if (bitmap != null) {
            viewhoder.img.setImageBitmap(bitmap);
        } else {
            viewhoder.img.setImageResource(R.drawable.gril_one);
        }
        viewhoder.title.setText(data.title);
        viewhoder.text.setText(data.content);

        return arg1;
    }

    class ViewHoder {
        ImageView img;
        TextView title;
        TextView text;
    }
}
