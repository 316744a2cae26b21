/*
 * Pager adapter with exactly two pages, each taken from FragmentFactory.getWdQuanZi by position.
 */
package com.example.yjf.tata.wode.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

/**
 * 描述:我的圈子(我创建的、我加入的)的页面适配器,页面来自 FragmentFactory.getWdQuanZi
 */
public class WdQuanZiFragmentAdapter extends FragmentPagerAdapter {
    public WdQuanZiFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getWdQuanZi(position);
    }

    @Override
    public int getCount() {
        // The pager asks only for positions 0 and 1, so this count must match the positions
        // getWdQuanZi handles.
        return 2;
    }
}
