/*
 * Shows the current user's incoming join requests as a pull-to-refresh list and sends an accept or
 * refuse decision for each one. getDataFromNet posts the stored user_id. When the reply has code
 * 200 and a non-empty content list, it installs a new ZuJiMessAdapter holding that list. Each
 * row's accept and refuse buttons call isAgree with the row's id. isAgree posts the decision and,
 * on code 200, calls getDataFromNet again, so the row is rebuilt with its new status label.
 * initListener uses the views that initView looks up, so it has to run after initView.
 */
package com.example.yjf.tata.shouye.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.shouye.bean.FootMessageBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class ZuJiMessageActivity extends BaseActivity {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_list;
    private RefreshLayout refreshLayout;

    @Override
    protected int initContentView() {
        return R.layout.only_shuaxin_activity;
    }

    @Override
    protected void initView() {
        // The back button and title live inside the included title bar, so they are found through
        // title_include rather than directly on the root view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {

        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The first load starts here, after the back listener is set, and relies on lv_list
        // already being assigned by initView.
        getDataFromNet();

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The 1500 ms delay runs before connectivity is checked. Both branches call
                // finishRefresh and setNoMoreData(false), so the refresh header is closed whether
                // or not the device is online.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // getDataFromNet only starts an asynchronous request, so finishRefresh
                            // on the next line runs before the new list arrives.
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false); //取消掉全部加载完毕
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false); //取消掉全部加载完毕
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

    }

    /**
     * When there is no connection this returns at once, with no progress dialog and no message.
     * When online, the dialog shown here is dismissed by either onError or onResponse.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            //获取数据
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/message/joinFootList.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed in this callback, and every view change
                            // is posted through App.handler so it runs on that handler's thread
                            // rather than here.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final FootMessageBean footMessageBean = JsonUtil.parseJsonToBean(json, FootMessageBean.class);
                                if (footMessageBean != null) {
                                    final int code = footMessageBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A new adapter is set only for code 200 with at least
                                            // one entry. With any other code or an empty list,
                                            // lv_list keeps whatever adapter it already had, so
                                            // rows already on screen stay there.
                                            if (200 == code) {
                                                final List<FootMessageBean.ContentBean> content = footMessageBean.getContent();
                                                if (content != null) {
                                                    if (content != null && content.size() > 0) {
                                                        lv_list.setAdapter(new ZuJiMessAdapter(content));
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // The raw JSON returned here is what onResponse receives, and
                            // onResponse only dismisses the progress dialog.
                            return json;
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

        tv_common_title.setText("足迹消息");

    }

    /**
     * Backs the list with the content list it was built with. getCount calls content.size()
     * without a null check, and the one caller always passes a non-empty list. Item ids are simply
     * positions.
     */
    public class ZuJiMessAdapter extends BaseAdapter {
        private List<FootMessageBean.ContentBean> content;

        public ZuJiMessAdapter(List<FootMessageBean.ContentBean> content) {
            this.content = content;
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
            return position;
        }

        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            ZuJiMessageViewHoler zuJiMessageViewHoler;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the view's tag is reused, so findViewById runs once per row view.
            if (converView == null) {
                converView = LayoutInflater.from(App.context).inflate(R.layout.zuji_message_list_item_layout, null);
                zuJiMessageViewHoler = new ZuJiMessageViewHoler(converView);
                converView.setTag(zuJiMessageViewHoler);
            } else {
                zuJiMessageViewHoler = (ZuJiMessageViewHoler) converView.getTag();
            }

            if (content != null) {
                FootMessageBean.ContentBean contentBean = content.get(position);
                if (contentBean != null) {
                    final String head_img = contentBean.getHead_img();
                    final String nick_name = contentBean.getNick_name();
                    final String foot_name = contentBean.getFoot_name();
                    final String foot_status = contentBean.getFoot_status();
                    final int id = contentBean.getId();

                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context)
                                .load(head_img)
                                .error(R.mipmap.logo_guanfang)
                                .placeholder(R.mipmap.logo_guanfang)
                                .into(zuJiMessageViewHoler.ciHead);
                    }
                    if (!TextUtils.isEmpty(nick_name)) {
                        zuJiMessageViewHoler.tvName.setText(nick_name);
                    }
                    if (!TextUtils.isEmpty(foot_name)) {
                        zuJiMessageViewHoler.tvContent.setText(foot_name);
                    }

                    // Both status views are hidden first so that a recycled row does not keep the
                    // previous row's state. Status "0" then shows the accept/refuse buttons, "1"
                    // shows the agreed label, "2" shows the refused label, and any other value
                    // leaves both hidden.
                    zuJiMessageViewHoler.llNoOrOk.setVisibility(View.GONE);
                    zuJiMessageViewHoler.tvState.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(foot_status)) {
                        if ("0".equals(foot_status)) {
                            zuJiMessageViewHoler.llNoOrOk.setVisibility(View.VISIBLE);
                        } else if ("1".equals(foot_status)) {
                            zuJiMessageViewHoler.tvState.setVisibility(View.VISIBLE);
                            zuJiMessageViewHoler.tvState.setText("已同意");
                        } else if ("2".equals(foot_status)) {
                            zuJiMessageViewHoler.tvState.setVisibility(View.VISIBLE);
                            zuJiMessageViewHoler.tvState.setText("已拒绝");
                        }
                    }
                    // The listeners are set again on every bind so that each one captures this
                    // row's id. For example, a row with id 42 posts "42" with status "1" on accept
                    // and "2" on refuse.
                    zuJiMessageViewHoler.tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isAgree(id + "", PrefUtils.getParameter("user_id"), "1"); //同意
                        }
                    });
                    zuJiMessageViewHoler.tvNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isAgree(id + "", PrefUtils.getParameter("user_id"), "2"); //拒绝
                        }
                    });


                }
            }
            return converView;
        }

        /**
         * Holds the row's views so that getView can fill a recycled row without looking them up
         * again.
         */
        class ZuJiMessageViewHoler {

            private CircleImageView ciHead;
            private TextView tvName;
            private TextView tvContent;
            private TextView tvLookContent;
            private TextView tvOk;
            private TextView tvNo;
            private LinearLayout llNoOrOk;
            private TextView tvState;


            public ZuJiMessageViewHoler(View view) {
                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                tvLookContent = (TextView) view.findViewById(R.id.tvLookContent);
                tvContent = (TextView) view.findViewById(R.id.tvContent);
                tvState = (TextView) view.findViewById(R.id.tvState);
                tvOk = (TextView) view.findViewById(R.id.tvOk);
                tvNo = (TextView) view.findViewById(R.id.tvNo);
                tvName = (TextView) view.findViewById(R.id.tvName);
                llNoOrOk = (LinearLayout) view.findViewById(R.id.llNoOrOk);
            }
        }
    }

    /**
     * Posts the decision for one request: the entry id, the current user_id and foot_status, which
     * the call sites set to "1" for agree and "2" for refuse. No progress dialog is shown, and
     * onError and onResponse do nothing, so a failed request gives no feedback.
     */
    private void isAgree(String id, String user_id, String foot_status) {

        if (AppUtils.IsHaveInternet(App.context)) {

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/agreeOrRefuseJoinFoot.do")
                    .addParams("id",id)
                    .addParams("user_id", user_id)
                    .addParams("foot_status",foot_status)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();

                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On success the whole list is fetched again, which
                                            // replaces the adapter and shows the new agreed or
                                            // refused label in place of the buttons.
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            // The server's msg is shown whether or not the code
                                            // was 200.
                                            Toast.makeText(ZuJiMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }
}
