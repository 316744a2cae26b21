/*
 * Lists the videos returned by AppUtils.getVideoList in a three-column staggered grid, each cell
 * showing a Glide-loaded thumbnail from the video URL, its duration text and its size in
 * megabytes. Tapping a cell hands that URL and duration back to the caller under result code 222
 * and closes the screen; the title bar's back control and the hardware back key return the same
 * code with both extras set to empty strings. initView must run before initListener and initData,
 * because both use the views it looks up.
 */
package com.example.yjf.tata.message.tatamsg;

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

public class ChooseVideoImageActivity extends BaseActivity {

    private LinearLayout ll_common_back;
    private TextView tv_title;
    private RecyclerView recyclerview;
    private List<VideoListBean> videoList;

    @Override
    protected void initView() {

        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);

        recyclerview = view.findViewById(R.id.recyclerview);

    }

    @Override
    protected void initListener() {

        // Sends result code 222 just as a selection does; only the empty extras differ.
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("video_url", "");
                intent.putExtra("video_time", "");
                setResult(222, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; the result is set before finish so it reaches the
        // caller, and every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
    protected void initData() {
        // Loaded once here; the adapter reads this field directly, so it is assigned before the
        // adapter is attached.
        videoList = AppUtils.getVideoList(this);
        tv_title.setText("选择视频");
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        ChooseAdapter adapter = new ChooseAdapter();
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected int initContentView() {
        return R.layout.choose_video_activity;
    }


    public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            // A null list is shown as an empty grid rather than failing.
            if (videoList != null) {
                return videoList.size();
            }
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.choose_video_list_item, viewGroup, false);
            return new ViewHolder(inflate);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {

            VideoListBean videoListBean = videoList.get(i);
            if (videoListBean != null) {

                // Declared final so the click listener below can capture this item's values.
                final String url = videoListBean.getUrl1();
                final String time = videoListBean.getDuration1();

                long size1 = videoListBean.getSize1();
                // Divides by 1024 twice, rounding up to two decimals after each step; since 1024
                // is a power of two the exact divide always terminates. For 1,000,000: 976.5625
                // rounds up to 976.57, then 976.57 / 1024 = 0.9536… rounds up to 0.96, shown as
                // 0.96M.
                BigDecimal decimal = new BigDecimal(1024).setScale(2, BigDecimal.ROUND_UP);
                BigDecimal num = new BigDecimal(size1).setScale(2, BigDecimal.ROUND_UP).divide(decimal).setScale(2, BigDecimal.ROUND_UP).divide(decimal).setScale(2, BigDecimal.ROUND_UP);
                holder.tv_size.setText(num + "M");

                holder.tv_time.setText(time);
                Glide.with(App.context).load(url).into(holder.imageView);

                // A new listener replaces any set on this recycled holder, so the result carries
                // the bound item's URL and duration.
                holder.rl_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("video_url", url);
                        intent.putExtra("video_time", time);
                        setResult(222, intent);
                        finish();
                    }
                });
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView iv_xuanzhong;
            TextView tv_time;
            TextView tv_size;
            RelativeLayout rl_all;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                iv_xuanzhong = itemView.findViewById(R.id.iv_xuanzhong);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_size = itemView.findViewById(R.id.tv_size);
                rl_all = itemView.findViewById(R.id.rl_all);
            }
        }
    }
}
