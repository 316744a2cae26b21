/*
 * Lets the user pick one of the device's videos from a two-column staggered grid and hands the
 * choice back to the calling screen as an activity result. initData loads the list once from
 * AppUtils.getVideoList, and the inner adapter reads that shared videoList field directly to size
 * and fill each cell. Every exit path ends with setResult(222) and finish. A tapped cell returns
 * its url and duration under "video_url" and "video_time", while the title-bar back button and the
 * hardware back key return the same keys holding empty strings.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.VideoListBean;
import com.example.yjf.tata.utils.AppUtils;

import java.math.BigDecimal;
import java.util.List;

public class ChooseVideoActivity extends BaseActivity
{

    /**
     * Filled once in initData and may be null, in which case getItemCount reports zero and the
     * grid stays empty.
     */
    private List<VideoListBean> videoList;
    private LinearLayout ll_common_back;
    private TextView tv_title;
    private RecyclerView recyclerview;

    @Override
    protected void initView()
    {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        recyclerview = view.findViewById(R.id.recyclerview);
    }

    @Override
    protected void initListener()
    {
        // The title-bar back button still reports result code 222, but with empty url and duration
        // strings, so the caller gets the same extras whether or not a video was picked.
        ll_common_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent();
                intent.putExtra("video_url", "");
                intent.putExtra("video_time", "");
                setResult(222, intent);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Mirrors the title-bar back handler: the empty-string result is set before finish so it
        // reaches the caller; every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent();
            intent.putExtra("video_url", "");
            intent.putExtra("video_time", "");
            setResult(222, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData()
    {
        videoList = AppUtils.getVideoList(this);
        tv_title.setText("选择视频");

        // Two vertical columns whose cells may differ in height.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ChooseVideoAdapter adapter = new ChooseVideoAdapter();
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected int initContentView()
    {
        return R.layout.choose_video_activity;
    }

    public class ChooseVideoAdapter extends RecyclerView.Adapter<ChooseVideoAdapter.ViewHolder>
    {

        @Override
        public int getItemCount()
        {
            if (videoList != null)
            {
                return videoList.size();
            }
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_video_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position)
        {
            // A null entry leaves the holder's views and click listener untouched.
            final VideoListBean bean = videoList.get(position);
            if (bean != null)
            {
                final String url1 = bean.getUrl1();
                final String duration1 = bean.getDuration1();
                long size1 = bean.getSize1();
                // The divisor 1024 carries two decimal places. Dividing by a power of two always
                // gives a terminating decimal, so divide without a MathContext cannot throw here.
                BigDecimal bigDecimal = new BigDecimal(1024).setScale(2, BigDecimal.ROUND_UP);
                //字节两次除以1024换算为兆字节，每一步都保留两位小数
                BigDecimal decimal = new BigDecimal(size1).setScale(2, BigDecimal.ROUND_UP).divide(bigDecimal).setScale(2, BigDecimal.ROUND_UP).divide(bigDecimal).setScale(2, BigDecimal.ROUND_UP);
                // Worked example: 1,000,000 bytes becomes 976.5625, rounded up to 976.57, then
                // 0.9536..., rounded up to 0.96, and is shown as "0.96M". ROUND_UP means any
                // nonzero remainder raises the last kept digit.
                holder.tv_size.setText(decimal + "M");
                holder.tv_time.setText(duration1);
                // Loads the thumbnail from the video URL through Glide, bound to the application
                // context.
                Glide.with(App.context).load(url1).into(holder.imageView);

                // The listener captures this row's url and duration, so rebinding a recycled
                // holder replaces it with the new row's values.
                holder.rl_all.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("video_url", url1);
                        intent.putExtra("video_time", duration1);
                        setResult(222, intent);
                        finish();
                    }
                });

            }


        }


        /**
         * Looks up the cell's child views once, at creation, so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imageView, iv_xuanzhong;
            TextView tv_time, tv_size;
            RelativeLayout rl_all;

            public ViewHolder(View view)
            {
                super(view);
                imageView = view.findViewById(R.id.imageView);
                iv_xuanzhong = view.findViewById(R.id.iv_xuanzhong);
                tv_time = view.findViewById(R.id.tv_time);
                tv_size = view.findViewById(R.id.tv_size);
                rl_all = view.findViewById(R.id.rl_all);
            }
        }
    }
}
