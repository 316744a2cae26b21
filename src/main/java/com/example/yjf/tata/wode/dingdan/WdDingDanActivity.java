/*
 * Shows the signed-in user's orders in a list filtered by a status tab, fetching them page by page
 * from an order-list endpoint and drawing them through an inner adapter. The BaseActivity hooks
 * initView, initListener and initData wire the views, pull-to-refresh and load-more, then start
 * the first fetch. onResume, a tab change, an EventBus message and a successful revoke each
 * refetch page one with the current filter. Responses are parsed on the network callback thread in
 * processData, which posts to App.handler to update the shared list and the adapter. Each row's
 * buttons depend on its order_status and payment_status, and lead to refund, review,
 * confirm-receipt, revoke or courier tracking.
 */
package com.example.yjf.tata.wode.dingdan;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.WdDingDanListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so that the back button and the status tab group both report
 * to this instance.
 */
public class WdDingDanActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RadioGroup rg_all;
    private ListView lv_fx_sc;
    private TextView tv_zanwu;
    private RefreshLayout refreshLayout;
    private RadioButton rb_quanbu;
    private RadioButton rb_shipin;
    private RadioButton rb_luxian;
    private RadioButton rb_lushu;
    private RadioButton rb_tuikuan;
    /**
     * Read from preferences in initData, with an empty-string default, and sent with every
     * order-list request.
     */
    private String user_id;
    /**
     * One-based page index sent to the server. Every first-page fetch resets it to 1, and only the
     * load-more handler increments it.
     */
    private int pager = 1;
    private FxShuoCheAdapter fxShuoCheAdapter;
    /**
     * The order_status filter sent with list requests. The default "6" matches the first tab, and
     * onCheckedChanged sets "1", "2", "3" or "5" for the other tabs.
     */
    private String type = "6";
    /**
     * Backing data that the adapter reads directly. A first-page response clears and refills it,
     * and a load-more response appends to it.
     */
    private List<WdDingDanListBean.ContentBean> list = new ArrayList<>();
    /**
     * Holds the last page returned by a load-more response. Refresh and onEvent set it to null,
     * and the load-more handler checks it to decide whether to stop.
     */
    private List<WdDingDanListBean.ContentBean> content;

    @Override
    protected void initView() {
        // The back button and the title live inside the included title_include layout, so they are
        // looked up through that view.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        rg_all = view.findViewById(R.id.rg_all);
        lv_fx_sc = view.findViewById(R.id.lv_fx_sc);
        tv_zanwu = view.findViewById(R.id.tv_zanwu);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rb_quanbu = view.findViewById(R.id.rb_quanbu);
        rb_shipin = view.findViewById(R.id.rb_shipin);
        rb_luxian = view.findViewById(R.id.rb_luxian);
        rb_lushu = view.findViewById(R.id.rb_lushu);
        rb_tuikuan = view.findViewById(R.id.rb_tuikuan);
        rg_all.setOnCheckedChangeListener(this);
        // Registered here and unregistered in onDestroy; while registered, onEvent receives posted
        // MyEvent messages.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The work is delayed 1500 ms so the refresh indicator stays on screen for a
                // moment. The connectivity check runs after that delay, not when the gesture
                // starts.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Resets the page and clears content so that the next load-more asks
                            // for page 2 and does not see an end marker left over from earlier
                            // paging.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            // finishRefresh runs as soon as the async request is sent, not when it
                            // answers. The rows change later, when processData posts its update.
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
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Load-more stops only when content is non-null and empty. While
                            // content is null, for example right after a refresh, it always asks
                            // for the next page.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is incremented before the request goes out, so after the
                                // first page the value sent is 2, then 3, and so on.
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }


    @Override
    protected void initData() {
        // user_id must be read before getDataFromNet below, because every list request sends it.
        user_id = PrefUtils.getString(this, "user_id", "");
        tv_common_title.setText("我的订单");
        // Relabels the shared tab layout for order states and makes the fifth (refund) tab
        // visible.
        rb_tuikuan.setVisibility(View.VISIBLE);
        rb_quanbu.setText("全部");
        rb_shipin.setText("待发货");
        rb_luxian.setText("待收货");
        rb_lushu.setText("待评价");
        rb_tuikuan.setText("退款");
        // Starts the first fetch. onResume also calls getDataFromNet when the activity opens, so
        // the first page is requested twice.
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_back) {
            this.finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab sets the filter and then reloads page one. Any other id leaves type unchanged
        // and sends no request.
        switch (checkedId) {
            case R.id.rb_quanbu:
                type = "6";
                getDataFromNet();
                break;
            case R.id.rb_shipin:
                type = "1";
                getDataFromNet();
                break;
            case R.id.rb_luxian:
                type = "2";
                getDataFromNet();
                break;
            case R.id.rb_lushu:
                type = "3";
                getDataFromNet();
                break;
            case R.id.rb_tuikuan:
                type = "5";
                getDataFromNet();
                break;
        }
    }

    /**
     * Sends the same request as getDataFromNet but with the already-incremented pager, and passes
     * isMore true so the rows are appended. Without a connection nothing is sent.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            //发送联网请求，加载服务器数据
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/selectbuyerorderlist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", user_id)
                    .addParams("order_status", type)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed on the OkHttp callback thread, and
                            // processData hands the UI work to the main handler. An empty body
                            // skips processing and leaves the list as it was.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json, true);
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Dismisses any progress dialog on both the error path and the success
                            // path.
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
    protected void onResume() {
        super.onResume();
        // Refetching on resume shows updated statuses after returning from the refund, review or
        // detail screens. It also resets paging to page one.
        getDataFromNet();
    }

    public void getDataFromNet() {
        // The reset happens here, so every caller (tab change, resume, event, revoke) gets page
        // one with the current type.
        pager = 1;
        if (AppUtils.IsHaveInternet(this)) {
            //发送联网请求，加载服务器数据
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/selectbuyerorderlist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", user_id)
                    .addParams("order_status", type)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json, false);
                            }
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

    /**
     * The JSON is parsed on the calling thread and then handed to App.handler. A null bean changes
     * nothing. An empty page shows the empty placeholder only for a first-page load. A non-empty
     * first page replaces the list and attaches a new adapter. A non-empty load-more page is
     * appended and reuses the existing adapter.
     */
    private void processData(String json, final boolean isMore) {
        final WdDingDanListBean wdDingDanListBean = JsonUtil.parseJsonToBean(json, WdDingDanListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (wdDingDanListBean != null) {
                    if (wdDingDanListBean.getContent() == null || wdDingDanListBean.getContent().size() == 0) {
                        if (!isMore) {
                            tv_zanwu.setVisibility(View.VISIBLE);
                            lv_fx_sc.setVisibility(View.GONE);
                        }
                        // Returning here leaves the list and the content field untouched, so an
                        // empty load-more page changes neither.
                        return;
                    } else {
                        if (!isMore) {
                            // Clearing before addAll makes a tab switch or refresh replace the
                            // rows instead of mixing them with the previous filter's rows.
                            if (list.size() != 0) {
                                list.clear();
                            }
                            // This local variable shadows the field content, so a first-page
                            // response never changes the field.
                            List<WdDingDanListBean.ContentBean> content = wdDingDanListBean.getContent();
                            if (content != null) {
                                list.addAll(content);
                            }
                            tv_zanwu.setVisibility(View.GONE);
                            lv_fx_sc.setVisibility(View.VISIBLE);
                            // A fresh adapter is attached on every first-page load. It holds no
                            // data of its own and reads the shared list.
                            fxShuoCheAdapter = new FxShuoCheAdapter();
                            lv_fx_sc.setAdapter(fxShuoCheAdapter);
                        } else {
                            content = wdDingDanListBean.getContent();
                            list.addAll(content);
                            // The adapter is null only if no non-empty first page has arrived yet.
                            // In that case load-more creates and attaches it here.
                            if (fxShuoCheAdapter == null) {
                                tv_zanwu.setVisibility(View.GONE);
                                lv_fx_sc.setVisibility(View.VISIBLE);
                                fxShuoCheAdapter = new FxShuoCheAdapter();
                                lv_fx_sc.setAdapter(fxShuoCheAdapter);
                            }
                        }
                        // Notifying after either branch makes the ListView re-read list.size() and
                        // redraw the visible rows.
                        fxShuoCheAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Reads the outer list directly instead of keeping its own copy, so changes to the list show
     * only after notifyDataSetChanged.
     */
    public class FxShuoCheAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not tied to an order and change when the
            // list is refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            View view;
            // A row view is inflated once and its holder is stored in the view's tag. Recycled
            // views reuse their holder, so every field the row depends on must be set again below.
            if (convertView == null) {
                view = View.inflate(App.context, R.layout.wd_dingdan_list_item, null);
                viewHoler = new ViewHoler(view);
                view.setTag(viewHoler);
            } else {
                view = convertView;
                viewHoler = (ViewHoler) view.getTag();
            }

            if (list.size() > 0) {
                final WdDingDanListBean.ContentBean contentBean = list.get(position);
                if (contentBean != null) {
                    String shopImg = contentBean.getShop_img();
                    if (!TextUtils.isEmpty(shopImg)) {
                        // Glide shows the tata mipmap while the image loads and if loading fails.
                        Glide.with(App.context).load(shopImg).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHoler.riv_pic);
                    }

                    // num appears in two places; for example, num "2" produces "X2" in the count
                    // label and "共2件商品 合计：￥" in the total line.
                    final String num = contentBean.getNum();
                    viewHoler.tv_number.setText("X" + num);
                    String shopPrice = contentBean.getShop_price();
                    String pay_price = contentBean.getPay_price();
                    String sellerShopName = contentBean.getShop_name();
                    viewHoler.tv_name.setText(sellerShopName);
                    // pay_price is shown unchanged. Its currency sign comes from the end of the
                    // tv_gongji text placed before it.
                    viewHoler.tv_zongjia.setText(pay_price);
                    viewHoler.tv_danjia.setText("￥" + shopPrice);
                    viewHoler.tv_gongji.setText("共" + num + "件商品 合计：￥");
                    // The value from getSeller_shop_name, stored in a variable called
                    // order_number, is what tv_shopname displays.
                    String order_number = contentBean.getSeller_shop_name();
                    viewHoler.tv_shopname.setText(order_number);
                    //1已付款 2已发货   3未评价 4已完成 5退款  6全部
                    final String order_status = contentBean.getOrder_status();
                    //2：待退款，3：退款中，4：已退款，5：退款失败
                    String request_refund = contentBean.getPayment_status();
                    //订单编号
                    final String order_number1 = contentBean.getOrder_number();
                    //退款（第一个）    查看物流（第2个）
                    viewHoler.tv_payment.setText("");
                    // The status text and both buttons are reset before branching because holders
                    // are reused. Without this, a row could show buttons left over from another
                    // order.
                    viewHoler.tv_one.setVisibility(View.GONE);
                    viewHoler.tv_two.setVisibility(View.GONE);
                    // Status 1 shows a refund button. Status 2 shows confirm-receipt and
                    // view-logistics. Status 3 shows a review button. Status 4 shows text only.
                    // Status 5 uses payment_status, and only "2" shows a revoke button. Any other
                    // status leaves the text empty and both buttons hidden.
                    if ("1".equals(order_status)) {
                        viewHoler.tv_payment.setText("已付款");
                        viewHoler.tv_one.setVisibility(View.VISIBLE);
                        viewHoler.tv_one.setText("退款");

                    } else if ("2".equals(order_status)) {
                        viewHoler.tv_payment.setText("已发货");
                        viewHoler.tv_one.setVisibility(View.VISIBLE);
                        viewHoler.tv_two.setVisibility(View.VISIBLE);
                        viewHoler.tv_one.setText("确认收货");
                        viewHoler.tv_two.setText("查看物流");
                    } else if ("3".equals(order_status)) {
                        viewHoler.tv_payment.setText("未评价");
                        viewHoler.tv_one.setVisibility(View.VISIBLE);
                        viewHoler.tv_one.setText("评价");
                    } else if ("4".equals(order_status)) {
                        viewHoler.tv_payment.setText("已完成");
                    } else if ("5".equals(order_status)) {
                        if ("2".equals(request_refund)) {
                            viewHoler.tv_payment.setText("待退款");
                            viewHoler.tv_one.setVisibility(View.VISIBLE);
                            viewHoler.tv_one.setText("撤销申请");
                        } else if ("3".equals(request_refund)) {
                            viewHoler.tv_payment.setText("退款中");
                        } else if ("4".equals(request_refund)) {
                            viewHoler.tv_payment.setText("已退款");
                        } else if ("5".equals(request_refund)) {
                            viewHoler.tv_payment.setText("退款失败");
                        }
                    }

                    // The listener is rebound on every getView and captures this row's status and
                    // order number, so a recycled view acts on the order it currently shows.
                    // Status 4 has no branch.
                    viewHoler.tv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(order_status)) {
                                Intent intent = new Intent(WdDingDanActivity.this, TuiKuanActivity.class);
                                intent.putExtra("order_number", order_number1);
                                startActivity(intent);
                            } else if ("2".equals(order_status)) {
                                queRenShouHuo(order_number1);
                            } else if ("3".equals(order_status)) {
                                Intent intent = new Intent(WdDingDanActivity.this, GoodsPingJiaActivity.class);
                                intent.putExtra("order_number", order_number1);
                                startActivity(intent);
                            } else if ("5".equals(order_status)) {
                                // Opens the revoke dialog; this button is visible for status 5
                                // only when payment_status is "2".
                                cheXiao(order_number1);
                            }
                        }
                    });

                    viewHoler.tv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("2".equals(order_status)) {
                                // Appends the courier number to an external tracking page URL and
                                // opens it with ACTION_VIEW in whichever app handles the link.
                                Uri uri = Uri.parse("https://m.kuaidi100.com/result.jsp?nu=" + contentBean.getCourier_number());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        }
                    });
                    // Tapping the row body opens the order detail screen with this row's order
                    // number.
                    viewHoler.ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WdDingDanActivity.this, WdDingDanXiangQingActivity.class);
                            intent.putExtra("order_number", order_number1);
                            startActivity(intent);
                        }
                    });
                }
            }
            return view;
        }

        /**
         * Caches a row's subviews so findViewById runs only once per inflated row.
         */
        class ViewHoler {
            private LinearLayout ll_content;
            private TextView tv_zongjia;
            private TextView tv_payment;
            private TextView tv_shopname;
            private TextView tv_danjia;
            private TextView tv_gongji;
            private TextView tv_number;
            private RoundImageView riv_pic;
            private TextView tv_name;
            private TextView tv_one;
            private TextView tv_two;

            public ViewHoler(View view) {
                ll_content = view.findViewById(R.id.ll_content);
                tv_zongjia = view.findViewById(R.id.tv_zongjia);
                tv_payment = view.findViewById(R.id.tv_payment);
                tv_shopname = view.findViewById(R.id.tv_shopname);
                tv_danjia = view.findViewById(R.id.tv_danjia);
                tv_gongji = view.findViewById(R.id.tv_gongji);
                tv_number = view.findViewById(R.id.tv_number);
                riv_pic = view.findViewById(R.id.riv_pic);
                tv_name = view.findViewById(R.id.tv_name);
                tv_one = view.findViewById(R.id.tv_one);
                tv_two = view.findViewById(R.id.tv_two);
            }
        }
    }

    /**
     * Shows a confirmation dialog and, on confirm, posts request_refund "0" for the given order.
     * On code 200 it toasts the server message, closes the dialog and reloads page one. Otherwise
     * the dialog stays open and only the progress dialog is dismissed.
     */
    private void cheXiao(final String order_number) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否撤销申请？");
        // show() on the builder displays the dialog before its window is resized below; the same
        // dialog's show() is called again at the end.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is sized from the screen; for example, a 1080 × 1920 display gives a dialog
        // 864 pixels wide and 960 pixels tall.
        lp.width = widthPixels * 4 / 5;
        lp.height = heightPixels / 2;
        dialog.getWindow().setAttributes(lp);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.IsHaveInternet(WdDingDanActivity.this)) {
                    showProgressDialog(false);
                    //发送联网请求，加载服务器数据
                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/updateorderrequestrefund.do")
                            .addParams("device_id", AppUtils.getId(WdDingDanActivity.this))
                            .addParams("order_number", order_number)
                            .addParams("request_refund", "0")
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        //返回成功失败
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            final int code = callSuccessBean.getCode();
                                            final String msg = callSuccessBean.getMsg();
                                            // Only code 200 triggers the UI update. The toast text
                                            // is the msg the server returned.
                                            if (200 == code) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(msg);
                                                        dialog.dismiss();
                                                        getDataFromNet();
                                                    }
                                                });
                                            }
                                        }
                                    }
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
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the back key and outside taps do nothing; only the two buttons close
        // the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Uses the same dialog as cheXiao but posts order_status "3" to the confirm-receipt endpoint.
     * On code 200 it opens the review screen for the order and closes the dialog. The list then
     * refreshes through onResume when the user comes back.
     */
    private void queRenShouHuo(final String order_number) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否确认收货？");
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = widthPixels * 4 / 5;
        lp.height = heightPixels / 2;
        dialog.getWindow().setAttributes(lp);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.IsHaveInternet(WdDingDanActivity.this)) {
                    showProgressDialog(false);
                    //发送联网请求，加载服务器数据
                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_order/userConfirmsReceipt.do")
                            .addParams("device_id", AppUtils.getId(WdDingDanActivity.this))
                            .addParams("order_number", order_number)
                            .addParams("order_status", "3")
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        //返回成功失败
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            int code = callSuccessBean.getCode();
                                            if (200 == code) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // After confirming receipt the user goes straight to
                                                        // review, which matches status 3 ("未评价") that this
                                                        // request sets.
                                                        Intent intent = new Intent(WdDingDanActivity.this, GoodsPingJiaActivity.class);
                                                        intent.putExtra("order_number", order_number);
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    }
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
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls this onEvent method for each posted MyEvent. Only the message
     * "刷新全部订单" causes a reload; other messages are ignored. getMsg must not return null, because
     * equals is called on it.
     */
    public void onEvent(MyEvent event) {
        if (event.getMsg().equals("刷新全部订单")) {
            pager = 1;
            content = null;
            getDataFromNet();
            // Repeats the pull-to-refresh steps without the delay or the connectivity check;
            // finishRefresh also runs before the response arrives.
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    protected int initContentView() {
        // Supplies the layout that initView searches. It must contain title_include, rg_all, the
        // five radio buttons, lv_fx_sc, tv_zanwu and refreshLayout.
        return R.layout.wd_sgzj_activity;
    }
}
