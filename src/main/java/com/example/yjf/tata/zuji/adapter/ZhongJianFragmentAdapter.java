/*
 * Serves a fixed set of three pager pages, each fragment obtained from
 * FragmentFactory.getZhongJian by its position, while page removal is left entirely to
 * FragmentPagerAdapter.
 */
package com.example.yjf.tata.zuji.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

public class ZhongJianFragmentAdapter extends FragmentPagerAdapter {
    public ZhongJianFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    @Override
    public Fragment getItem(int i) {
        return FragmentFactory.getZhongJian(i);
    }

    @Override
    public int getCount() {
        // Only positions 0, 1 and 2 are passed to getItem, so the factory must have a page for
        // each of them.
        return 3;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
