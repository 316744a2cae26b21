/*
 * Lets a horizontal swipe slide a view off screen to the right and a reverse swipe slide it back,
 * comparing each gesture's down and up X positions against a threshold of one fifth of the screen
 * width.
 */
package com.example.yjf.tata.faxian.tencentlive.roomutil.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * 描述: 直播间聊天区的侧滑 向右滑把聊天区移出屏幕 (清屏), 向左滑再移回来
 */
public class SwipeAnimationController {
    /**
     * Example: a 1080 px wide screen gives 216 px, so only swipes longer than that toggle the
     * view.
     */
    private final int minSwipe;
    private View animationView;
    private float downX;
    private boolean hidden;

    public SwipeAnimationController(Context context) {
        minSwipe = context.getResources().getDisplayMetrics().widthPixels / 5;
    }

    public void setAnimationView(View view) {
        animationView = view;
    }

    public boolean processEvent(MotionEvent event) {
        // With no view set, events are not consumed, so they fall through to other handlers.
        if (animationView == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the net distance between down and up counts; move events are ignored, so the
            // gesture's path does not matter.
            float dx = event.getX() - downX;
            if (!hidden && dx > minSwipe) {
                hidden = true;
                // Shifts the view right by its own width over 300 ms; translationX keeps its
                // layout slot unchanged.
                animationView.animate().translationX(animationView.getWidth()).setDuration(300).start();
            } else if (hidden && dx < -minSwipe) {
                hidden = false;
                animationView.animate().translationX(0).setDuration(300).start();
            }
        }
        // Every event is consumed once a view is set, including the ones that toggle nothing.
        return true;
    }
}
