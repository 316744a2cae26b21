/*
 * Lists the reviews of one goods item. initData takes goods_id from the Intent and, if AppUtils
 * reports a connection, POSTs it to the review-list endpoint. The parsed bean is handed to
 * App.handler, which on code 200 writes the review count into tv_up and, for a non-empty list,
 * attaches a DiZhiAdapter. The adapter binds each review's rating, avatar, nickname, time and text
 * through a view holder kept in the row's tag. Tapping an avatar opens ChengYuanXiangQingActivity
 * for that reviewer.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.wode.xiaodian.bean.GoodsPingJiaListBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

public class PingJIaLIstActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_up;
    private ListView lv_shangpin_leimu;
    /**
     * Read in initData before getData runs, so both the request and the log line use it.
     */
    private String goods_id;

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_shangpinleimu_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        // tv_up is the header that receives the review count once data arrives.
        tv_up = (TextView)view.findViewById(R.id.tv_up);
        lv_shangpin_leimu = (ListView) view.findViewById(R.id.lv_shangpin_leimu);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        goods_id = getIntent().getStringExtra("goods_id");
        tv_common_title.setText("商品评价");


        getData();
    }

    private void getData() {
        // Without a connection only a toast is shown and no request is sent, so the list stays
        // empty.
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/tt_order/goodsEvaluateList.do")
                    .addParams("goods_id", goods_id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            // Logs the raw body followed by goods_id under the tag devlog.
                            Log.i("devlog", "parseNetworkResponse: "+string+"goods_id"+goods_id);
                            if (!TextUtils.isEmpty(string)) {
                                final GoodsPingJiaListBean goodsPingJiaListBean = JsonUtil.parseJsonToBean(string, GoodsPingJiaListBean.class);
                                // JSON parsing happens before the post; only reading the parsed
                                // bean and touching views run inside the Runnable.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any code other than 200 leaves both the header and the
                                        // list unchanged.
                                        if (200 == goodsPingJiaListBean.getCode()) {
                                            GoodsPingJiaListBean.ContentBean content = goodsPingJiaListBean.getContent();
                                            if (content != null) {
                                                //返回数据
                                                String reviews_num = content.getReviews_num();
                                                // With reviews_num "3" the header reads "宝贝评价（3）".
                                                tv_up.setText("宝贝评价（" + reviews_num + "）");
                                                List<GoodsPingJiaListBean.ContentBean.ReviewsListBean> reviews_list = content.getReviews_list();
                                                if (reviews_list != null) {
                                                    // A null or empty list sets no adapter, so the
                                                    // ListView keeps whatever it showed before.
                                                    if (reviews_list.size() > 0) {
                                                        // A new adapter is built for each successful
                                                        // response and keeps a reference to the parsed list.
                                                        DiZhiAdapter dizhiAdapter = new DiZhiAdapter(reviews_list);
                                                        lv_shangpin_leimu.setAdapter(dizhiAdapter);

                                                        }

                                                }
                                            }
                                        }

                                    }
                                });

                            }
                            return string;
                        }

                        // getData opens no progress dialog, so neither callback has anything to
                        // close.
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        } else {
            showToastShort("请检查网络是否连接");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }


    /**
     * Binds review entries to rows of the ListView; it is only created for a non-null, non-empty
     * list, which getCount and getItem depend on.
     */
    public class DiZhiAdapter extends BaseAdapter {
        private List<GoodsPingJiaListBean.ContentBean.ReviewsListBean> reviews_list;

        public DiZhiAdapter(List<GoodsPingJiaListBean.ContentBean.ReviewsListBean> reviews_list) {
            this.reviews_list = reviews_list;
        }

        @Override
        public int getCount() {
            return reviews_list.size();
        }

        @Override
        public Object getItem(int position) {
            return reviews_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, since review entries carry no id that is used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RescueViewHoler rescueViewHoler = null;
            // A row is inflated only when the ListView supplies no recycled view; the holder is
            // stored as the tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.xd_pingjia_list_item, null);
                rescueViewHoler = new RescueViewHoler(convertView);
                convertView.setTag(rescueViewHoler);

            } else {
                rescueViewHoler = (RescueViewHoler) convertView.getTag();
            }
            if (reviews_list.size() > 0) {
                GoodsPingJiaListBean.ContentBean.ReviewsListBean reviewsListBean = reviews_list.get(position);
                if (reviewsListBean != null) {
                    //评星星
                    String all_evaluate = reviewsListBean.getAll_evaluate();
                    // The rating arrives as text and is parsed to a float, e.g. "4.5" sets the
                    // bar's rating to 4.5; an empty value leaves the bar as it was.
                    if (!TextUtils.isEmpty(all_evaluate)) {
                        rescueViewHoler.rb_pingjia_star.setRating(Float.parseFloat(all_evaluate));
                    }
                    //头像
                    String head_img = reviewsListBean.getHead_img();

                    // Declared final so the avatar click listener below can capture it.
                    final String user_id = reviewsListBean.getUser_id();

                    //评论内容
                    String comment_content = reviewsListBean.getComment_content();

                    // The avatar load is bound to this activity through Glide.with, not to the
                    // application context.
                    if (!TextUtils.isEmpty(head_img)) {
                        Glide
                                .with(PingJIaLIstActivity.this)
                                .load(head_img)
                                .into(rescueViewHoler.civ_head_pingjia);
                    }
                    rescueViewHoler.tv_content_pingjia.setText(comment_content);

                    rescueViewHoler.tv_name_pingjia.setText(reviewsListBean.getNick_name());
                    rescueViewHoler.tv_time.setText(reviewsListBean.getEvaluate_time());


                    // A fresh listener is attached on every bind, replacing the one a recycled row
                    // carried from its earlier position, so a tap opens the reviewer shown now.
                    rescueViewHoler.civ_head_pingjia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reviews without a user_id ignore the tap.
                            if (!TextUtils.isEmpty(user_id)) {
                                Intent intent = new Intent(PingJIaLIstActivity.this, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", user_id);
                                startActivity(intent);
                            }
                        }
                    });
                }

            }
            return convertView;

        }

        /**
         * Holds the row's child views, looked up once when the row is inflated.
         */
        class RescueViewHoler {
            private CircleImageView civ_head_pingjia;
            private TextView tv_name_pingjia;
            private TextView tv_time;
            private RatingBar rb_pingjia_star;
            private TextView tv_content_pingjia;

            public RescueViewHoler(View souceView) {
                tv_name_pingjia = (TextView) souceView.findViewById(R.id.tv_name_pingjia);
                tv_time = (TextView) souceView.findViewById(R.id.tv_time);
                rb_pingjia_star = (RatingBar) souceView.findViewById(R.id.rb_pingjia_star);
                tv_content_pingjia = (TextView) souceView.findViewById(R.id.tv_content_pingjia);
                civ_head_pingjia = (CircleImageView) souceView.findViewById(R.id.civ_head_pingjia);
            }
        }
    }
}
