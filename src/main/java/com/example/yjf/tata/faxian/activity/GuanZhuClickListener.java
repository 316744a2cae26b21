/*
 * Forwards each click on the attached view to the activity's guanzhu method, passing the id
 * captured when the listener was built.
 */
package com.example.yjf.tata.faxian.activity;

import android.view.View;

class GuanZhuClickListener implements View.OnClickListener {
    private final QuanXiangQingActivity activity;
    private final String followerId;

    GuanZhuClickListener(QuanXiangQingActivity activity, String followerId) {
        this.activity = activity;
        this.followerId = followerId;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; only the stored id reaches the activity.
        activity.guanzhu(followerId);
    }
}
