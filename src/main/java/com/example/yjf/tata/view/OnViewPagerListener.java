package com.example.yjf.tata.view;

/**
 * 描述:MyLayoutManager整页滑动的回调
 */
public interface OnViewPagerListener {
    /** 第一页显示出来 */
    void onInitComplete();

    /** 页面滑出,isNext 是否向下滑 */
    void onPageRelease(boolean isNext, int position);

    /** 选中了一页,isBottom 是否最后一页 */
    void onPageSelected(int position, boolean isBottom);
}
