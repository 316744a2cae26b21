/*
 * Pager adapter that asks FragmentFactory for the page at each position and takes the page count
 * from its COUNT constant; the base class keeps created pages and reuses them.
 */
package com.example.yjf.tata.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

/**
 * 描述:首页底部五个tab的Pager,页面来自 FragmentFactory.getShouYe
 */
public class MyBasePagerAdapter extends FragmentPagerAdapter {
    public MyBasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getShouYe(position);
    }

    @Override
    public int getCount() {
        return FragmentFactory.COUNT;
    }
}
