/*
 * Lists the current user's trips in a pull-to-refresh list and lets them leave one. getDataFromNet
 * posts the stored user_id to the trip-list endpoint. OkHttpUtils calls parseNetworkResponse on
 * its worker thread, so the parsed result goes through App.handler, which builds a fresh
 * HuoDongListAdapter and sets it on the ListView. Each row sends taps to the participant list, the
 * trip detail screen or tishi, whose confirm button posts the leave request and, on code 200,
 * calls getDataFromNet again.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GuangChangListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.SelectMyRoadListBean;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WdHuoDongActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_quan;
    private List<GuangChangListBean.ContentBean.CirclelistBean> list = new ArrayList<>();
    private List<GuangChangListBean.ContentBean.CirclelistBean> content;
    private RefreshLayout refreshLayout;
    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    private HuoDongListAdapter huoDongAdapter;

    @Override
    protected int initContentView() {
        return R.layout.only_shuaxin_activity;
    }

    @Override
    protected void initView() {
        // The back button and title live in the included title bar, so they are looked up inside
        // title_include rather than in the root view.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_quan = view.findViewById(R.id.lv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);

        // The refresh action waits 1500 ms. finishRefresh is called as soon as the request is
        // queued, not when it answers, so the header closes while the new rows may still be
        // loading. setNoMoreData(false) clears any no-more-data state on both paths.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);
                        } else {
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);
                            // Without network only this toast appears, and the current rows stay
                            // as they are.
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);
            }

        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("活动");
        getDataFromNet();
    }

    /**
     * Does nothing at all when there is no network, not even a toast, so callers such as the leave
     * dialog see no change in that case. The progress dialog opened here is closed in onError or
     * onResponse.
     */
    public void getDataFromNet() {

        if (AppUtils.IsHaveInternet(WdHuoDongActivity.this)) {
            showProgressDialog(false);

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/selectMyRoadList.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body can be read only once, so the string is kept and returned
                            // to onResponse.
                            String json = response.body().string();
                            // An empty body, a null parse result, a code other than 200 or a null
                            // content list all leave the current adapter and rows untouched; only
                            // the progress dialog is closed.
                            if (!TextUtils.isEmpty(json)) {
                                final SelectMyRoadListBean selectMyRoadListBean = JsonUtil.parseJsonToBean(json, SelectMyRoadListBean.class);
                                if (selectMyRoadListBean != null) {
                                    // The code is read here on the worker thread and checked later
                                    // inside the posted Runnable, where the views may be touched.
                                    final int code = selectMyRoadListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                final List<SelectMyRoadListBean.ContentBean> content = selectMyRoadListBean.getContent();
                                                if (content != null) {
                                                    // An empty content list still replaces the adapter
                                                    // and so clears the screen; a null list does not.
                                                    huoDongAdapter = new HuoDongListAdapter(content);
                                                    lv_quan.setAdapter(huoDongAdapter);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Network failures only close the dialog; no message is shown.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }
                    });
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
     * Binds one SelectMyRoadListBean.ContentBean per row. It keeps the list it is given rather
     * than a copy, and its only caller checks that list for null first, which getCount relies on.
     */
    public class HuoDongListAdapter extends BaseAdapter {
        private List<SelectMyRoadListBean.ContentBean> content;

        public HuoDongListAdapter(List<SelectMyRoadListBean.ContentBean> content) {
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
            // The row position doubles as the id, since the adapter is rebuilt rather than
            // changed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHoler viewHoler;
            // Rows are recycled: a new row is inflated and its ViewHoler stored in the tag only
            // when convertView is null; otherwise the holder is taken back from the tag.
            if (convertView == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.wd_huodong_list_item, null);
                viewHoler = new ViewHoler(view);
                view.setTag(viewHoler);
            } else {
                view = convertView;
                viewHoler = (ViewHoler) view.getTag();
            }

            final SelectMyRoadListBean.ContentBean contentBean = content.get(position);
            String confirm_people_num = contentBean.getConfirm_people_num();//已经报名的人数
            String head_img = contentBean.getHead_img();
            final String spot_name = contentBean.getSpot_name();//地点
            String start_name = contentBean.getStart_name();
            String start_time = contentBean.getStart_time();
            String trip_name = contentBean.getTrip_name();//标题
            String trip_status = contentBean.getTrip_status();//状态
            String user_name = contentBean.getUser_name();//用户昵称
            String type = contentBean.getType();
            final int id = contentBean.getId();

            // Type 2 shows the leave button, while type 1 or any other value hides it. A null or
            // empty type changes nothing, so a recycled row keeps the visibility from the item it
            // showed before.
            if (!TextUtils.isEmpty(type)) {
                if ("1".equals(type)) {
                    viewHoler.tvExit.setVisibility(View.INVISIBLE);
                } else if ("2".equals(type)) {
                    viewHoler.tvExit.setVisibility(View.VISIBLE);
                } else {
                    viewHoler.tvExit.setVisibility(View.INVISIBLE);
                }
            }
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHoler.cimageview);
            }

            // Each text is set only when its value is non-empty; otherwise a recycled row keeps
            // the text of its previous item.
            if (!TextUtils.isEmpty(user_name))
                viewHoler.tv_name.setText(user_name);
            // The title needs both names; for trip_name A and spot_name B it reads A：B等景点.
            if (!TextUtils.isEmpty(trip_name) && !TextUtils.isEmpty(spot_name))
                viewHoler.tv_title.setText(trip_name + "：" + spot_name + "等景点");
            if (!TextUtils.isEmpty(start_time))
                viewHoler.tv_date.setText(start_time);
            if (!TextUtils.isEmpty(start_name))
                viewHoler.tv_address.setText(start_name);
            if (!TextUtils.isEmpty(trip_status)) {
                viewHoler.tv_state.setText(trip_status);
                // Only the exact status text 已结束 hides the participant button. Any other non-empty
                // status shows it, and an empty status leaves it as it was in the recycled row.
                if ("已结束".equals(trip_status)) {
                    viewHoler.tv_quanbu.setVisibility(View.INVISIBLE);
                } else {
                    viewHoler.tv_quanbu.setVisibility(View.VISIBLE);
                }
            }
            // For a count of 5 the label reads 5人已报名; the value is shown as sent, not parsed as a
            // number.
            if (!TextUtils.isEmpty(confirm_people_num))
                viewHoler.tv_number.setText(confirm_people_num + "人已报名");
            // Listeners are set again on every bind so the captured id belongs to the current
            // item, not to the item this recycled row showed before.
            viewHoler.tv_quanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.context, CanJiaRenYuanActivity.class);
                    // The id is sent as a string in both extras, under id here and under trip_id
                    // for the detail screen.
                    intent.putExtra("id", "" + id);
                    startActivity(intent);

                }
            });
            viewHoler.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                    intent.putExtra("trip_id", "" + id);
                    startActivity(intent);
                }
            });
            viewHoler.tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tishi("" + id);
                }
            });

            return view;
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row, not on every
         * bind.
         */
        class ViewHoler {
            private CircleImageView cimageview;
            private TextView tv_name;
            private TextView tv_title;
            private TextView tv_date;
            private TextView tv_address;
            private TextView tv_state;
            private TextView tv_number;
            private TextView tv_quanbu;
            private TextView tvExit;
            private LinearLayout llAll;

            public ViewHoler(View view) {
                cimageview = view.findViewById(R.id.cimageview);
                tv_name = view.findViewById(R.id.tv_name);
                tv_title = view.findViewById(R.id.tv_title);
                tv_date = view.findViewById(R.id.tv_date);
                tv_address = view.findViewById(R.id.tv_address);
                tvExit = view.findViewById(R.id.tvExit);
                tv_state = view.findViewById(R.id.tv_state);
                tv_number = view.findViewById(R.id.tv_number);
                tv_quanbu = view.findViewById(R.id.tv_quanbu);
                llAll = view.findViewById(R.id.llAll);
            }

        }
    }

    /**
     * Asks for confirmation before leaving the trip with the given id. Cancel only closes the
     * dialog. Confirm sends the id and the stored user_id to the leave endpoint.
     */
    private void tishi(final String id) {

        View view_dialog = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = (TextView) view_dialog.findViewById(R.id.tv_quxiao);//取消
        final TextView tv_queren = (TextView) view_dialog.findViewById(R.id.tv_queren);//确定
        TextView tv_tishi_content = (TextView) view_dialog.findViewById(R.id.tv_tishi_content);//内容
        tv_queren.setText("退出");
        tv_tishi_content.setText("您是否退出该活动？");

        // The Builder's show creates and shows the dialog, and its window is resized after that.
        final AlertDialog dialog01 = new AlertDialog.Builder(WdHuoDongActivity.this, R.style.Dialog).setView(view_dialog).show();
        DisplayMetrics dm = new DisplayMetrics();
        WdHuoDongActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width is the screen width minus 300 px and height is half the screen, so a 1080 by 1920
        // screen gives a 780 by 960 dialog.
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width - 300;
        params.height = height / 2;

        dialog01.getWindow().setAttributes(params);


        tv_quxiao.setOnClickListener(new View.OnClickListener() {  //取消
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });


        tv_queren.setOnClickListener(new View.OnClickListener() {  //确认
            @Override
            public void onClick(View v) {
                // Without network no request is sent and no message is shown, but the dialog still
                // closes below.
                if (AppUtils.IsHaveInternet(App.context)) {
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082/tt/trip/outJoinTrip.do")
                            .addParams("id", id)
                            .addParams("user_id", PrefUtils.getParameter("user_id"))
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

                                                    // On code 200 the list is fetched again, so the trip
                                                    // the user left disappears; the server's msg is
                                                    // toasted whatever the code.
                                                    if (200 == code) {
                                                        getDataFromNet();
                                                    }
                                                    ToastUtil.toastShortMessage(msg);
                                                }
                                            });
                                        }
                                    }
                                    return json;
                                }

                                // Failures of the leave request are ignored, and the list is not
                                // reloaded.
                                @Override
                                public void onError(Request request, Exception e) {
                                }

                                @Override
                                public void onResponse(Object o) {
                                }
                            });
                }
                // Runs right after the request is queued, not after its answer, so the dialog is
                // gone before the result toast appears.
                dialog01.dismiss();

            }
        });

        // Not cancelable, so back or an outside tap won't close it; only the two buttons do.
        dialog01.setCancelable(false);
        dialog01.show();
    }
}
