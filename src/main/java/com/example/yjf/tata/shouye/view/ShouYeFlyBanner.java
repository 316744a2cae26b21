/*
 * Shows a list of image URLs as pages of a LoopViewPager, loads each with Glide and reports taps
 * by adapter position. setImagesUrl copies the URLs and installs a fresh BannerAdapter, which
 * reads the shared mUrls list for its count and images. Auto play is a self-rescheduling Runnable
 * posted on this view. startAutoPlay and stopAutoPlay set the mAutoPlay flag, and setImagesUrl
 * restarts the timer when the flag is set, so startAutoPlay may be called before or after the
 * images arrive.
 */
package com.example.yjf.tata.shouye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:首页轮播图,自动翻页,点击回调图片位置
 */
public class ShouYeFlyBanner extends LoopViewPager {
    private static final int INTERVAL = 3000;
    private final List<String> mUrls = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mAutoPlay;

    /**
     * Moves one page forward and posts itself again, so a single post keeps paging every INTERVAL
     * milliseconds until removeCallbacks drops it.
     */
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1);
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ShouYeFlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The URLs are copied into mUrls, so later changes to the caller's list have no effect. A null
     * list throws from addAll.
     */
    public void setImagesUrl(List<String> urls) {
        mUrls.clear();
        mUrls.addAll(urls);
        setAdapter(new BannerAdapter());
        if (mAutoPlay) {
            startAutoPlay();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 描述:开始自动翻页(多于一张图时)
     */
    public void startAutoPlay() {
        mAutoPlay = true;
        // Removing any pending task first keeps repeated calls from stacking several timers that
        // would page faster than INTERVAL.
        removeCallbacks(mPlayTask);
        // With zero or one image nothing is scheduled, but mAutoPlay stays true, so a later
        // setImagesUrl with more images starts paging.
        if (mUrls.size() > 1) {
            postDelayed(mPlayTask, INTERVAL);
        }
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mPlayTask);
    }

    /**
     * 描述:高度不是固定值时用180dp
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, at a density of 3.0 the height becomes 540 pixels.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (180 * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(mUrls.get(position)).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(imageView);
            // The listener is read at tap time, so it may be set before or after the images.
            imageView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
            container.addView(imageView);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem removes it directly.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
