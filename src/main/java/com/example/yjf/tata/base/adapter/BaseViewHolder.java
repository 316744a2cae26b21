/*
 * Caches a row's child views by id and offers chained setters; the adapter creates one per
 * inflated row.
 */
package com.example.yjf.tata.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;

/**
 * 描述:BaseCommonAdapter的ViewHolder,缓存条目里的控件
 */
public class BaseViewHolder {
    private final Context mContext;
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(Context context, View convertView) {
        mContext = context;
        mConvertView = convertView;
    }

    /**
     * Looks up each id once and stores the result; a missing id stores null, so it is looked up
     * again on every call.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        TextView textView = (TextView) getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 描述:加载网络图片
     */
    public BaseViewHolder setPic(int viewId, String url) {
        ImageView imageView = (ImageView) getView(viewId);
        // The same image shows while loading and on failure, so a failed load looks like a missing
        // picture.
        Glide.with(mContext).load(url).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(imageView);
        return this;
    }
}
