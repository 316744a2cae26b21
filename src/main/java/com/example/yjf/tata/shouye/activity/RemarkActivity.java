/*
 * Shows the current user's comment list and opens the content each comment belongs to.
 * getDataFromNet posts the user_id stored in PrefUtils, parses the reply in the network callback,
 * and posts the result to App.handler. A reply with code 200 and non-empty content is wrapped in a
 * new RemarkAdapter on the ListView. The list loads once when listeners are set up and again on
 * each pull-to-refresh, with no paging. Tapping a row opens a detail screen chosen from the row's
 * type and main_id.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.shouye.bean.RemarkListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class RemarkActivity extends BaseActivity {


    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_list;
    private RefreshLayout refreshLayout;

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load starts here, not in onResume, so coming back to this screen does not
        // reload the list.
        getDataFromNet();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // After a 1500 ms delay the whole list is fetched again. finishRefresh runs as
                // soon as the request is sent, and the progress dialog covers the wait.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            //刷新完成
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Without a connection nothing is sent and no dialog is shown. A reply that is empty, fails to
     * parse, has a code other than 200, or has null or empty content leaves the current adapter
     * and rows in place.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/mesCommentList.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final RemarkListBean remarkListBean = JsonUtil.parseJsonToBean(string, RemarkListBean.class);

                                if (remarkListBean != null) {


                                    // The code is read on the callback side, and content is read
                                    // inside the posted runnable that decides whether to replace
                                    // the adapter.
                                    final int code = remarkListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {

                                                List<RemarkListBean.ContentBean> content = remarkListBean.getContent();
                                                if (content!=null&&content.size()>0){
                                                    // A new adapter is built for every successful reply
                                                    // and holds that reply's list. This replaces the
                                                    // rows from the earlier adapter.
                                                    lv_list.setAdapter(new RemarkAdapter(content));
                                                }



                                            }
                                        }
                                    });
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();

                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        tv_common_title.setText("评论");
    }

    @Override
    protected int initContentView() {
        return R.layout.only_shuaxin_activity;
    }
    /**
     * Wraps the list it is given. getCount calls size() on it, so the list must not be null, and
     * the only caller checks this before creating the adapter.
     */
    public class RemarkAdapter extends BaseAdapter{
        private List<RemarkListBean.ContentBean> content;

        public RemarkAdapter(List<RemarkListBean.ContentBean>contentBeans) {
            this.content = contentBeans;
        }
        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the row position, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SportMessageViewHoler sportMessageViewHoler;
            // Inflates a row only when no recycled view is offered and keeps its holder in the
            // view's tag. A recycled row reuses the holder, so every field below must be set again
            // for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.remark_list_item, null);
                sportMessageViewHoler = new SportMessageViewHoler(convertView);

                convertView.setTag(sportMessageViewHoler);
            } else {
                sportMessageViewHoler = (SportMessageViewHoler) convertView.getTag();
            }
            RemarkListBean.ContentBean contentBean = content.get(position);

            //comment_name评论的发布的名字
            final String comment_name = contentBean.getComment_name();
            //comment_time 评论的时间
            final String comment_time = contentBean.getComment_time();
            //发布者的头像
            String head_img = contentBean.getHead_img();
            //评论的图片
            String img = contentBean.getImg();
            //当前沓圈主的ID
            final int id = contentBean.getMain_id();
            //评论发布人的昵称
            String nick_name = contentBean.getNick_name();
           contentBean.getRead_status();
            //主id的来源类型（假如是城游的话主id就是城游ID）
           final String type1 = contentBean.getType();

            // Empty fields are reset, so a reused convertView does not keep the previous row's
            // image or text.
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(sportMessageViewHoler.ciHead);
            } else {
                Picasso.with(App.context).cancelRequest(sportMessageViewHoler.ciHead);
                sportMessageViewHoler.ciHead.setImageResource(R.mipmap.tata);
            }
            if (!TextUtils.isEmpty(img)) {
                Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(sportMessageViewHoler.ivPic);
            } else {
                Picasso.with(App.context).cancelRequest(sportMessageViewHoler.ivPic);
                sportMessageViewHoler.ivPic.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(nick_name)) {

                sportMessageViewHoler.tvName.setText(nick_name);
            } else {
                sportMessageViewHoler.tvName.setText("");
            }
            if (!TextUtils.isEmpty(comment_name)) {
                sportMessageViewHoler.tvZuoPin.setText(comment_name);
            } else {
                sportMessageViewHoler.tvZuoPin.setText("");
            }
            if (!TextUtils.isEmpty(comment_time)) {
                sportMessageViewHoler.tvDate.setText(comment_time);
            } else {
                sportMessageViewHoler.tvDate.setText("");
            }

            // A new listener is set on every bind, so it captures this row's type and id. Types
            // "0" and "2" open TuWenXiangQingActivity and types "1" and "3" open
            // GcVideoXiangQingActivity, both with "type_id". Type "4" opens TaTaYouJiActivity with
            // "id". Any other or empty type does nothing. For example, type "1" with main_id 42
            // sends type_id "42".
            sportMessageViewHoler.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(type1)) {
                        if ("0".equals(type1)) {
                            Intent intent = new Intent(RemarkActivity.this, TuWenXiangQingActivity.class);
                            intent.putExtra("type_id",id+"");
                            startActivity(intent);
                        } else if ("1".equals(type1)) {
                            Intent intent = new Intent(RemarkActivity.this, GcVideoXiangQingActivity.class);
                            intent.putExtra("type_id",id+"");
                            startActivity(intent);
                        } else if ("2".equals(type1)) {
                            Intent intent = new Intent(RemarkActivity.this, TuWenXiangQingActivity.class);
                            intent.putExtra("type_id",id+"");
                            startActivity(intent);
                        } else if ("3".equals(type1)) {
                            Intent intent = new Intent(RemarkActivity.this, GcVideoXiangQingActivity.class);
                            intent. putExtra("type_id",id+"");
                            startActivity(intent);
                        } else if ("4".equals(type1)) {
                            Intent intent = new Intent(RemarkActivity.this, TaTaYouJiActivity.class);
                            intent. putExtra("id",id+"");
                            startActivity(intent);
                        }
                    }
                }
            });

            return convertView;
        }
        /**
         * Caches the row's views, found by id in the inflated remark_list_item layout.
         */
        class SportMessageViewHoler{
            private CircleImageView ciHead;
            private TextView tvZuoPin;
           private TextView tvName;
            private TextView tvDate;
            private TextView tvRemark;
            private ImageView ivPic;
            private LinearLayout llAll;

            public SportMessageViewHoler(View inflate) {
                ciHead = (CircleImageView) inflate.findViewById(R.id.ciHead);
                tvZuoPin = (TextView) inflate.findViewById(R.id.tvZuoPin);
                tvName = (TextView) inflate.findViewById(R.id.tvName);
                tvDate = (TextView) inflate.findViewById(R.id.tvDate);
                tvRemark = (TextView) inflate.findViewById(R.id.tvRemark);
                ivPic = (ImageView) inflate.findViewById(R.id.ivPic);
                llAll=inflate.findViewById(R.id.llAll);
            }
        }
    }
}
