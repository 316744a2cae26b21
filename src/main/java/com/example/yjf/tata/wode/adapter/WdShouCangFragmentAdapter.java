/*
 * Supplies the pages of a two-tab pager: each position is handed to FragmentFactory.getWdShouCang,
 * and the page count is fixed at two.
 */
package com.example.yjf.tata.wode.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

/**
 * 描述:我的收藏(商品、路书)的页面适配器,页面来自 FragmentFactory.getWdShouCang
 */
public class WdShouCangFragmentAdapter extends FragmentPagerAdapter {
    public WdShouCangFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getWdShouCang(position);
    }

    @Override
    public int getCount() {
        // Fixed at 2, so getItem is only asked for positions 0 and 1.
        return 2;
    }
}
