/*
 * Shows gift rows stacked vertically, with at most MAX_SHOW on display, and each row's tag holding
 * the bean it shows. put() merges a gift into the row whose bean checkUnique matches; failing
 * that, it inflates a new row or queues the gift. Each row has one pending exit Runnable in kicks,
 * rescheduled on every merge. kick clears the tag, plays outAnim, removes the row once the
 * animation ends and feeds queued gifts back through put. put drops gifts until setGiftAdapter has
 * been called.
 */
package com.example.yjf.tata.faxian.tencentlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.example.yjf.tata.R;
import com.example.yjf.tata.faxian.tencentlive.bean.GiftIdentify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 礼物连击展示区 同一用户的同一礼物在逗留时间内合并为连击, 最多同时展示两条, 其余排队;
 * 逗留时间到了就出场, 再展示排队的礼物. 每条礼物的视图由 GiftAdapter 填充
 */
public class RewardLayout extends LinearLayout {
    private static final int MAX_SHOW = 2;
    private GiftAdapter<GiftIdentify> adapter;
    /**
     * FIFO queue of gifts that found no free row; gifts are not merged with each other while they
     * wait here.
     */
    private final List<GiftIdentify> waiting = new ArrayList<>();
    /**
     * Maps each row to its scheduled exit so a merge can cancel it and schedule a new one.
     */
    private final Map<View, Runnable> kicks = new HashMap<>();

    public interface GiftAdapter<T extends GiftIdentify> {
        View onInit(View view, T bean);

        View onUpdate(View view, T oldBean, T newBean);

        /** 出场完毕 */
        void onKickEnd(T bean);

        /** 进场动画 */
        void addAnim(View view);

        AnimationSet outAnim();

        /** 是否同一用户的同一礼物 (可以连击) */
        boolean checkUnique(T oldBean, T newBean);

        /** 展示用的礼物副本 */
        T generateBean(T bean);

        /** 连击结束 */
        void onComboEnd(T bean);
    }

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("unchecked")
    public void setGiftAdapter(GiftAdapter<? extends GiftIdentify> adapter) {
        // Unchecked cast: the adapter must accept whichever GiftIdentify type is later passed to
        // put.
        this.adapter = (GiftAdapter<GiftIdentify>) adapter;
    }

    public void put(GiftIdentify gift) {
        if (adapter == null) {
            return;
        }
        // Only rows with a non-null tag can merge. A row in its exit animation has a null tag, so
        // the same gift arriving then starts a new row.
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            GiftIdentify shown = (GiftIdentify) item.getTag();
            if (shown != null && adapter.checkUnique(shown, gift)) {
                adapter.onUpdate(item, shown, gift);
                kickLater(item, shown);
                return;
            }
        }
        // Example: with two tagged rows shown, a third distinct gift waits here until kick frees a
        // row.
        if (showing() >= MAX_SHOW) {
            waiting.add(gift);
            return;
        }
        // The row keeps the adapter's generated bean, while later merges pass each new incoming
        // gift to onUpdate alongside it.
        GiftIdentify bean = adapter.generateBean(gift);
        View item = LayoutInflater.from(getContext()).inflate(R.layout.live_gift_item_layout, this, false);
        adapter.onInit(item, bean);
        addView(item);
        adapter.addAnim(item);
        kickLater(item, bean);
    }

    /** 展示中 (未出场) 的条数 */
    private int showing() {
        // Counts only tagged rows. Example: two rows shown and one exiting gives 1, so a new gift
        // gets a row even though three children exist.
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() != null) {
                count++;
            }
        }
        return count;
    }

    /** 从现在起逗留 theGiftStay 毫秒后出场 */
    private void kickLater(final View item, GiftIdentify bean) {
        // Refreshed on every show or merge; SendGiftBean.compareTo orders by this time.
        bean.setTheLatestRefreshTime(System.currentTimeMillis());
        item.setTag(bean);
        // Cancels the previous exit so a merge restarts the stay. Example: stay 3000 ms, merge at
        // 2000 ms, so the row now leaves at 5000 ms instead of 3000 ms.
        removeCallbacks(kicks.get(item));
        Runnable kick = () -> kick(item);
        kicks.put(item, kick);
        postDelayed(kick, bean.getTheGiftStay());
    }

    private void kick(final View item) {
        final GiftIdentify bean = (GiftIdentify) item.getTag();
        kicks.remove(item);
        // Clearing the tag first takes the row out of merging and out of showing(), and it also
        // lets the pending removal recognise an exiting row.
        item.setTag(null);
        adapter.onComboEnd(bean);
        AnimationSet out = adapter.outAnim();
        item.startAnimation(out);
        // Removal waits for the out animation's duration hint, so the row finishes fading before
        // it leaves the layout.
        postDelayed(() -> {
            removeView(item);
            adapter.onKickEnd(bean);
            // Refills freed slots in arrival order. The showing() check keeps put from sending a
            // gift straight back to the queue, and a queued gift matching a shown row merges into
            // it instead of taking a slot.
            while (!waiting.isEmpty() && showing() < MAX_SHOW) {
                put(waiting.remove(0));
            }
        }, out.computeDurationHint());
    }
}
