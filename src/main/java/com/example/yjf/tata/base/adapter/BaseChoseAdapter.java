/*
 * Feeds a fixed string array to a spinner: the count and items come straight from the array, and
 * the position serves as the id.
 */
package com.example.yjf.tata.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 描述:下拉框(Spinner)的选项适配器
 */
public class BaseChoseAdapter extends BaseAdapter {
    private final String[] mItems;

    /**
     * Stores the array reference as given; it must be non-null because getCount reads its length.
     */
    public BaseChoseAdapter(String[] items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the platform dropdown row is a text view, which is why the cast below
            // works.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(mItems[position]);
        return convertView;
    }
}
