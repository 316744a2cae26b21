/*
 * Loads the current user's list of incoming requests, shows how many are untreated, and lets the
 * user accept or dismiss them one by one or all at once. Each server call is an OkHttpUtils form
 * POST; the response body is read and parsed in parseNetworkResponse, and views are only changed
 * inside a Runnable posted to App.handler. A 200 reply from either update endpoint calls
 * getDataFromNet again, so the header count and the list always come from a fresh load. Accepting
 * a single row also sends a first text message to the caller through V2TIMManager. Tapping an
 * accepted row opens ChatActivity with a C2C ChatInfo.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.shouye.bean.DaZhaoHuListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.lidroid.xutils.util.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * @description 描述  打招呼页面
 */

public class DaZhaoHuActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    /**
     * Replaced by a new DaZhaoHuAdapter on every successful load, not updated in place.
     */
    private AdListView lv_list;
    /**
     * Header text, rewritten only when a load returns code 200 with non-null content.
     */
    private TextView tvZhaoHu;
    private TextView tvAllHuLve;
    private TextView tvAllAgree;
    private RefreshLayout refreshLayout;

    @Override
    protected void initView() {
        // The back button and title live inside the included title layout, so they are looked up
        // through R.id.title_include rather than from the root view.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        tvZhaoHu = view.findViewById(R.id.tvZhaoHu);
        tvAllHuLve = view.findViewById(R.id.tvAllHuLve);
        tvAllAgree = view.findViewById(R.id.tvAllAgree);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {
        // These listeners use the views found in initView, so initView must run first or these
        // calls meet null fields.
        ll_common_back.setOnClickListener(this);
        tvAllHuLve.setOnClickListener(this);
        tvAllAgree.setOnClickListener(this);

        // First load of the list; later loads come from pull-to-refresh and from successful single
        // or batch updates.
        getDataFromNet();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Connectivity is checked after a 1500 ms delay. The refresh indicator is closed
                // right after getDataFromNet starts its asynchronous request, not when the data
                // arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Resets the no-more-data state in both branches so the next pull
                            // behaves the same whether or not this one was online.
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
     * Returns at once when offline, with no dialog and no toast. Otherwise the progress dialog
     * opens before the request and is closed by whichever of onError or onResponse runs.
     */
    private void getDataFromNet() {
        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }

        showProgressDialog(false);
        String url = "http://203.0.113.1:8082/tt/message/callList.do";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read and parsed in this callback; every view change below
                        // waits for the Runnable posted to App.handler.
                        String result = response.body().string();
                        Log.i("dazhaohu", "parseNetworkResponse: " + result);
                        if (!TextUtils.isEmpty(result)) {
                            final DaZhaoHuListBean callListBean = JsonUtil.parseJsonToBean(result, DaZhaoHuListBean.class);
                            if (callListBean != null) {
                                // Copied into final locals so the anonymous Runnable can capture
                                // them.
                                final int code = callListBean.getCode();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any code other than 200, a null content, or a null
                                        // callList leaves the header and the list showing the
                                        // previous load.
                                        if (200 == code) {
                                            DaZhaoHuListBean.ContentBean content = callListBean.getContent();
                                            if (content != null) {
                                                int untreated_num = content.getUntreated_num();
                                                // Example: untreated_num 3 gives the header 您有3个打招呼.
                                                tvZhaoHu.setText("您有" + untreated_num + "个打招呼");

                                                List<DaZhaoHuListBean.ContentBean.CallListBean> callList = content.getCallList();
                                                if (callList != null) {
                                                    // A new adapter per load means rows shown come only
                                                    // from the latest response.
                                                    DaZhaoHuAdapter adapter = new DaZhaoHuAdapter(callList);
                                                    lv_list.setAdapter(adapter);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        // The raw string becomes the object passed to onResponse, which only
                        // closes the dialog.
                        return result;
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

    @Override
    protected void initData() {
        tv_common_title.setText("打招呼");
    }

    @Override
    public void onClick(View v) {
        // Both batch buttons act on every request of the stored user_id; tvAllAgree sends agree
        // code 2 and tvAllHuLve sends 3.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvAllAgree:
                chuliAll(PrefUtils.getParameter("user_id"), "2");
                break;
            case R.id.tvAllHuLve:
                chuliAll(PrefUtils.getParameter("user_id"), "3");
                break;
            default:
                break;
        }
    }

    /**
     * 批量处理  agree (2 同意 3忽略)
     */
    private void chuliAll(String user_id, String agree) {
        // Offline taps are dropped with no message.
        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }

        String url = "http://203.0.113.1:8082/tt/message/updateAllCall.do";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("user_id", user_id)
                .addParams("agree", agree)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // No progress dialog is opened here, so onError and onResponse have
                        // nothing to close.
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            final CallSuccessBean chuliAllBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                            if (chuliAllBean != null) {
                                final int code = chuliAllBean.getCode();
                                final String msg = chuliAllBean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only 200 triggers a reload; the server's msg is toasted
                                        // for every parsed reply, whether it succeeded or not.
                                        switch (code) {
                                            case 200:
                                                getDataFromNet();
                                                break;
                                        }
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return result;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    /**
     * 单个处理 or 同意 or 忽略
     */
    private void chuli(String id, String user_id, String agree) {
        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }

        // Same flow as chuliAll, limited to one request by its id. The adapter passes the row's
        // own user_id field rather than the stored preference.
        String url = "http://203.0.113.1:8082/tt/message/updateCall.do";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("id", id)
                .addParams("user_id", user_id)
                .addParams("agree", agree)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            final CallSuccessBean chuliBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                            if (chuliBean != null) {
                                final int code = chuliBean.getCode();
                                final String msg = chuliBean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A 200 reply reloads the whole list, which also updates
                                        // the untreated count in the header.
                                        switch (code) {
                                            case 200:
                                                getDataFromNet();
                                                break;
                                        }
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return result;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    protected int initContentView() {
        // Layout id for this screen.
        return R.layout.dazhaohu_activity;
    }


    /**
     * Binds each CallListBean to a recycled row and wires its taps to the profile screen, the chat
     * screen and chuli. It keeps the list it is given and calls size and get on it directly, so
     * that list must not be null.
     */
    public class DaZhaoHuAdapter extends BaseAdapter {


        private List<DaZhaoHuListBean.ContentBean.CallListBean> callList;

        public DaZhaoHuAdapter(List<DaZhaoHuListBean.ContentBean.CallListBean> callList) {
            this.callList = callList;
        }

        @Override
        public int getCount() {
            return callList.size();
        }

        @Override
        public Object getItem(int position) {
            return callList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids are only meaningful within one adapter
            // instance.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DaZhaoHuViewHoler holer = null;
            if (convertView == null) {
                // A freshly inflated row gets a holder stored as its tag; recycled rows reuse that
                // holder and skip the findViewById calls.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.dazhaohu_list_item, null);
                holer = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (DaZhaoHuViewHoler) convertView.getTag();
            }

            // Values used inside click listeners are final locals, so each listener keeps the
            // values of the row bound at this call even after the view is recycled for another
            // position.
            if (callList != null) {

                final DaZhaoHuListBean.ContentBean.CallListBean callListBean = callList.get(position);
                if (callListBean != null) {

                    final String agree = callListBean.getAgree();
                    // caller_id is the other party: it opens their profile, becomes the chat id,
                    // and receives the text message sent on agree.
                    final String fans_id = callListBean.getCaller_id();
                    String head_img = callListBean.getHead_img();
                    final int id = callListBean.getId();
                    String level = callListBean.getLevel();
                    String sex = callListBean.getSex();
                    final String nick_name = callListBean.getNick_name();
                    final String user_id = callListBean.getUser_id();
                    // Picasso shows the tata image while loading and the same image if loading
                    // fails; an empty head_img skips the load.
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context)
                                .load(head_img)
                                .error(R.mipmap.tata)
                                .placeholder(R.mipmap.tata)
                                .into(holer.ciHead);
                    }

                    holer.ciHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id", fans_id);
                            startActivity(intent);
                        }
                    });

                    if (!TextUtils.isEmpty(nick_name)) {
                        holer.tvName.setText(nick_name);
                    }

                    // An empty message hides the content line so the row collapses rather than
                    // showing a blank line.
                    if (!TextUtils.isEmpty(callListBean.getMsg_text())) {
                        holer.tv_content.setText(callListBean.getMsg_text());
                        holer.tv_content.setVisibility(View.VISIBLE);
                    } else {
                        holer.tv_content.setVisibility(View.GONE);
                    }

                    // Level "1" shows a plain dark name with no VIP icon; any other non-empty
                    // level shows the icon and a red name, so level "3" gives icon visible, red
                    // name.
                    if (!TextUtils.isEmpty(level)) {
                        if ("1".equals(level)) {
                            holer.ivVip.setVisibility(View.GONE);
                            holer.tvName.setTextColor(getResources().getColor(R.color._101010));
                        } else {
                            holer.ivVip.setVisibility(View.VISIBLE);
                            holer.tvName.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                    // Sex "0" shows the woman icon, "1" the man icon, and any other non-empty
                    // value hides the icon.
                    if (!TextUtils.isEmpty(sex)) {
                        if ("0".equals(sex)) {
                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            holer.ivSex.setVisibility(View.GONE);
                        }
                    }


                    // agree "1" shows the ignore and agree buttons and hides send-message; agree
                    // "2" shows only send-message.
                    if (!TextUtils.isEmpty(agree)) {
                        if ("1".equals(agree)) {
                            holer.tvSendMessage.setVisibility(View.GONE);
                            holer.tvHuLve.setVisibility(View.VISIBLE);
                            holer.tvAgree.setVisibility(View.VISIBLE);
                        } else if ("2".equals(agree)) {
                            holer.tvSendMessage.setVisibility(View.VISIBLE);
                            holer.tvHuLve.setVisibility(View.GONE);
                            holer.tvAgree.setVisibility(View.GONE);
                        }
                    }

                    holer.tvSendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    // Only rows whose agree is "2" react to a tap, opening a C2C chat with fans_id
                    // under nick_name.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("2".equals(agree)) {
                                //聊天

                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                                chatInfo.setId(fans_id);
                                chatInfo.setChatName(nick_name);

                                Intent intent = new Intent(App.context, ChatActivity.class);
                                intent.putExtra("chatInfo", chatInfo);
                                // The activity is started through App.context instead of this
                                // activity; starting an activity from a non-activity context needs
                                // FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            }
                        }
                    });

                    holer.tvHuLve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The int id is turned into a string for the form parameter; agree
                            // code 3 marks this one request.
                            chuli(id + "", user_id, "3");
                        }
                    });

                    holer.tvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The status update and the text message to fans_id are sent
                            // independently and neither waits for the other, so the message goes
                            // out whatever chuli's outcome.
                            chuli(id + "", user_id, "2");

                            V2TIMManager.getInstance().sendC2CTextMessage("我们开始聊天啦~~", fans_id, new V2TIMValueCallback<V2TIMMessage>() {
                                @Override
                                public void onSuccess(V2TIMMessage v2TIMMessage) {
                                    LogUtils.e("消息发送成功 ");
                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Holds the row's child views so each inflated row does its lookups once.
         */
        class DaZhaoHuViewHoler {
            private CircleImageView ciHead;
            private TextView tvName;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tvAgree;
            private TextView tv_content;
            private TextView tvHuLve;
            private TextView tvSendMessage;

            public DaZhaoHuViewHoler(View view) {
                ciHead = view.findViewById(R.id.ciHead);
                tvName = view.findViewById(R.id.tvName);
                ivSex = view.findViewById(R.id.ivSex);
                ivVip = view.findViewById(R.id.ivVip);
                tvAgree = view.findViewById(R.id.tvAgree);
                tv_content = view.findViewById(R.id.tv_content);
                tvHuLve = view.findViewById(R.id.tvHuLve);
                tvSendMessage = view.findViewById(R.id.tvSendMessage);
            }
        }


    }
}
