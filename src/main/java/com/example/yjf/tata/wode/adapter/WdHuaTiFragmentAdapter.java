/*
 * Pager adapter with exactly two pages, each taken from FragmentFactory.getWdHuaTi by position.
 */
package com.example.yjf.tata.wode.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

/**
 * 描述:我的话题(我参与的、我发起的)的页面适配器,页面来自 FragmentFactory.getWdHuaTi
 */
public class WdHuaTiFragmentAdapter extends FragmentPagerAdapter {
    public WdHuaTiFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getWdHuaTi(position);
    }

    @Override
    public int getCount() {
        // The pager asks only for positions 0 and 1, so this count must match the positions
        // getWdHuaTi handles.
        return 2;
    }
}
