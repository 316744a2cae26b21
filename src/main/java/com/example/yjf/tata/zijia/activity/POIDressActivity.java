/*
 * Keeps the parent's search-and-pick flow but swaps the layout and title, and returns the pick
 * with Activity.RESULT_OK instead of 333.
 */
package com.example.yjf.tata.zijia.activity;

import android.app.Activity;

import com.example.yjf.tata.R;

/**
 * 描述: 路书每一站选地点(extra type "lushu"),从附近的景点里搜索选择,
 * 带回 latitude、longitude、address、name
 */
public class POIDressActivity extends InternetPOIActivity {

    @Override
    protected int initContentView() {
        return R.layout.poi_dress_activity;
    }

    @Override
    protected String title() {
        return "选择地点";
    }

    @Override
    protected int resultCode() {
        return Activity.RESULT_OK;
    }
}
