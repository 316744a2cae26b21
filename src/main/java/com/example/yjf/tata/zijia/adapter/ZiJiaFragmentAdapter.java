/*
 * Supplies a two-page ViewPager with fragments built by FragmentFactory.getZiJia for positions 0
 * and 1. FragmentPagerAdapter asks getItem only for pages not already held by the FragmentManager.
 */
package com.example.yjf.tata.zijia.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

public class ZiJiaFragmentAdapter extends FragmentPagerAdapter {
    public ZiJiaFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getZiJia(position);
    }

    @Override
    public int getCount() {
        // Must match the positions FragmentFactory.getZiJia can build.
        return 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates, so removal follows FragmentPagerAdapter's default detach behaviour.
        super.destroyItem(container, position, object);
    }
}
