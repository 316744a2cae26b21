/*
 * Shows an insurance page: a title bar titled "保险" with a right-hand "我的保险" text, and a WebView
 * that loads a fixed page in initData. Both the back area and the right-hand text close the
 * activity. The title views are looked up inside the included title_include layout. An inner
 * RecyclerView adapter reports a fixed row count and inflates a list item layout.
 */
package com.example.yjf.tata.zijia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView;

public class InsureActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_title;
    private TextView tv_wenxintishi;
    private WebView wv_produce;

    @Override
    protected void initView() {
        // All three title-bar views are found inside title_include, so the layout must include
        // that block with these ids.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        wv_produce = (WebView) view.findViewById(R.id.wv_produce);


    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText("保险");
        tv_wenxintishi.setText("我的保险");

        wv_produce.loadUrl("http://www.insure-site.example/");
    }

    @Override
    protected int initContentView() {
        return R.layout.insure_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            // Tapping "我的保险" finishes the activity, the same as the back area.
            case R.id.tv_wenxintishi:
                finish();

                break;
        }
    }

    /**
     * Adapter with a fixed count of ten rows. Each holder caches the item's background image and
     * container, which are found once when the holder is created.
     */
    public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {


        @Override
        public LocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载子布局
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_shipin_list_item, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            holder.video_teach_bg = (RoundImageView) itemView.findViewById(R.id.video_teach_bg);
            holder.rl_video_item = (RelativeLayout) itemView.findViewById(R.id.rl_video_item);

            return holder;
        }

        /**
         * Binding leaves each row as inflated, so every row shows the layout's default content.
         */
        @Override
        public void onBindViewHolder(LocationAdapter.ViewHolder holder, int position) {

        }


        @Override
        public int getItemCount() {
            return 10;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rl_video_item;
            RoundImageView video_teach_bg;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
