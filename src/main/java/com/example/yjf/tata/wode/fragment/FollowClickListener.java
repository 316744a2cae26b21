/*
 * Holds one user id and, on each click, passes it to the fragment's guanzhu, which posts a follow
 * request with the current user as fans_id.
 */
package com.example.yjf.tata.wode.fragment;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    private final WdQuanZiFragment fragment;
    private final String follower_id;

    FollowClickListener(WdQuanZiFragment fragment, String follower_id) {
        this.fragment = fragment;
        this.follower_id = follower_id;
    }

    @Override
    public void onClick(View view) {
        fragment.guanzhu(follower_id);
    }
}
