/*
 * Generic ListView adapter over a list: getView inflates the row layout once per recycled view and
 * keeps a BaseViewHolder in its tag. It then hands the holder and the item to the subclass's
 * convert.
 */
package com.example.yjf.tata.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 描述:ListView通用适配器,子类只需在convert里给条目赋值
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;
    protected Context mContext;
    protected int mLayoutId;

    public BaseCommonAdapter(List<T> datas, Context context, int layoutId) {
        mDatas = datas;
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // Recycled rows reuse the holder from their tag, so convert must set every view each time
        // or old values stay on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new BaseViewHolder(mContext, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    protected abstract void convert(BaseViewHolder holder, T item);
}
