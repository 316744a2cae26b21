/*
 * Supplies a pager with five fragments, each built by FragmentFactory.getFaxian for its position;
 * destroyItem only defers to FragmentPagerAdapter, which keeps created fragments in the
 * FragmentManager.
 */
package com.example.yjf.tata.faxian;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

public class FxFragmentAdapter extends FragmentPagerAdapter {
    public FxFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getFaxian(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Fixed at five pages, so getFaxian is only asked for positions 0 to 4.
        return 5;
    }
}
