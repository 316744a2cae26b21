/*
 * Shows a seller's orders as a paged, status-filtered list and lets the seller act on each order.
 * Each tab stores an order_status code in commonBean and restarts at page 1; pull-to-refresh and
 * load-more reuse the same request with the shared pager counter. Every response goes through
 * processData, which replaces or extends the shared list that FxShuoCheAdapter renders. Each row's
 * buttons depend on the order and payment status and lead to shipping, logistics, refund details,
 * a buyer call or a refund confirmation dialog. A refund-success EventBus message, or a matching
 * result from the refund-detail screen, reloads the list.
 */
package com.example.yjf.tata.wode.xiaodian;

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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonBean;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.WdDingDanListBean;
import com.example.yjf.tata.wode.dingdan.WuLiuListActivity;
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
 * Registers with EventBus in initView and unregisters in onDestroy, so refund notifications can
 * reload the list only while the screen is alive.
 */
public class XdDingDanActivity extends BaseActivity implements View.OnClickListener {
    
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RadioButton rb_quanbu;
    private RadioButton rb_shipin;
    private ListView lv_fx_sc;
    private RadioButton rb_luxian;
    private RadioButton rb_lushu;

    private RefreshLayout refreshLayout;
    /**
     * Page number sent to the server, starting at 1; tab clicks and pull-to-refresh reset it to 1,
     * and load-more adds one before fetching.
     */
    private int pager = 1;
    
    /**
     * Backing data for FxShuoCheAdapter; a first-page response replaces its contents and a
     * load-more response appends to it.
     */
    private List<WdDingDanListBean.ContentBean> list = new ArrayList<>();
    private FxShuoCheAdapter fxShuoCheAdapter;
    private RadioButton rb_tuikuan;
    private TextView tv_zanwu;
    /**
     * Last page appended by a load-more fetch; it is reset to null whenever the list restarts from
     * page 1 and is read by the load-more listener to decide whether to stop.
     */
    private List<WdDingDanListBean.ContentBean> content;
    /**
     * Carries the current order_status filter that getDataFromNet and getMoreDataFromNet send with
     * every list request.
     */
    private CommonBean commonBean = new CommonBean();
    
    @Override
    protected int initContentView() {
        return R.layout.wd_sgzj_activity;
    }

    @Override
    protected void initView() {
        
        // EventBus 2 delivers posted MyEvent objects to the public onEvent method below once the
        // activity is registered here.
        EventBus.getDefault().register(this);
        
        // The back button and title sit inside the included title layout, so they are looked up
        // through that container within the root view inherited from BaseActivity.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        rb_quanbu = (RadioButton) view.findViewById(R.id.rb_quanbu);
        rb_shipin = (RadioButton) view.findViewById(R.id.rb_shipin);
        lv_fx_sc = (ListView) view.findViewById(R.id.lv_fx_sc);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rb_luxian = (RadioButton) view.findViewById(R.id.rb_luxian);
        rb_lushu = (RadioButton) view.findViewById(R.id.rb_lushu);
        rb_tuikuan = (RadioButton) view.findViewById(R.id.rb_tuikuan);
        tv_zanwu = (TextView) view.findViewById(R.id.tv_zanwu);

        rb_quanbu.setOnClickListener(this);
        rb_shipin.setOnClickListener(this);
        rb_luxian.setOnClickListener(this);
        rb_tuikuan.setOnClickListener(this);
        rb_lushu.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the list only for the exact refund-success message; other MyEvent messages are
     * ignored, and the reload keeps the current filter and page number.
     */
    public void onEvent(MyEvent event) {
        String msg = event.getMsg();
        if("退款成功,通知刷新".equals(msg)){
            getDataFromNet();
        }

    }

    @Override
    protected void initData() {
        tv_common_title.setText("我的订单");
        rb_tuikuan.setVisibility(View.VISIBLE);

        // The five tabs share a layout with other screens, so their labels are set here; the
        // refund tab is hidden by default in that layout and made visible above.
        rb_quanbu.setText("待发货");
        rb_shipin.setText("待退款");
        rb_luxian.setText("已发货");
        rb_lushu.setText("已完成");
        rb_tuikuan.setText("退款");


        // The caller picks the starting tab through the "position" extra: "0" selects order_status
        // 1, "1" selects 6 and "3" selects 3.
        Intent intent = getIntent();
        String position = intent.getStringExtra("position");
        // With no position extra nothing is loaded until a tab is clicked; any other non-empty
        // value fetches with no tab checked and whatever type commonBean already holds.
        if(!TextUtils.isEmpty(position)){
          if("0".equals(position)){
              rb_quanbu.setChecked(true);
              commonBean.setType("1");
          }else if("1".equals(position)){
              rb_shipin.setChecked(true);
              commonBean.setType("6");
          }else if("3".equals(position)){
              rb_lushu.setChecked(true);
              commonBean.setType("3");

          }
            getDataFromNet();

        }

    }

    @Override
    public void onClick(View v) {
        // Every click restarts paging, so switching tabs always reloads page 1 and clears the
        // load-more state from the previous tab.
        pager = 1;
        content = null;
        switch (v.getId()){
            // Tab-to-status mapping: rb_quanbu sends 1, rb_shipin 6, rb_luxian 2, rb_tuikuan 5 and
            // rb_lushu 3; the same codes are used in initData and onActivityResult.
            case R.id.rb_quanbu:
                commonBean.setType("1");
                getDataFromNet();
                break;

            case R.id.rb_shipin:
                commonBean.setType("6");
                getDataFromNet();
                break;
            case R.id.rb_luxian:

                commonBean.setType("2");
                getDataFromNet();
                break;
            case R.id.rb_tuikuan:

                commonBean.setType("5");
                getDataFromNet();
                break;

            case R.id.rb_lushu:
                commonBean.setType("3");
                getDataFromNet();
                break;


            // The back button shares this listener through initListener, so the paging reset above
            // also runs just before the activity finishes.
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        //返回的点击事件
        ll_common_back.setOnClickListener(this);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The 1500 ms delay keeps the refresh animation visible; finishRefresh is called
                // as soon as the request is started, not when its response arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            content =null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Clearing the no-more-data flag lets load-more work again after an
                            // earlier load reported the end of the list.
                            refreshLayout.setNoMoreData(false);

                        }else{
                            refreshLayout.finishRefresh();

                            refreshLayout.setNoMoreData(false);

                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, 1500);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (AppUtils.IsHaveInternet(App.context)) {
                            // When the last appended page held no orders, loading stops and the
                            // footer switches to its no-more-data state instead of requesting
                            // another page.
                            if(content!=null&&content.size()==0){
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();

                            }else{
                                // Example: after page 1 has been shown, pager becomes 2 and
                                // getMoreDataFromNet asks for page 2 of the same order_status.
                                pager = pager + 1;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();

                            }

                        }else{
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1500);
            }
        });
    }

    /**
     * Posts the device id, page number, seller id from preferences and the current status filter;
     * the reply is parsed in parseNetworkResponse and passed to processData as a first page.
     */
    public void getDataFromNet() {
        if(AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()

                    .url("http://203.0.113.1:8082/tt/tt_order/selectsellerorderlist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("seller_id", PrefUtils.getParameter("user_id"))
                    .addParams("order_status",commonBean.getType())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and processed inside parseNetworkResponse, so
                            // onResponse only has to stop the progress dialog.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {

                                processData(json, false);
                            }
                            return json;
                        }
                        @Override
                        public void onError(Request request, Exception e) {
                            // On a network error the list is left unchanged and only the progress
                            // dialog is stopped.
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
     * Sends the same request as getDataFromNet with the already incremented pager, but its reply
     * is handed to processData as an additional page to append.
     */
    private void getMoreDataFromNet() {
        if(AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()

                    .url("http://203.0.113.1:8082/tt/tt_order/selectsellerorderlist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("seller_id", PrefUtils.getParameter("user_id"))
                    .addParams("order_status",commonBean.getType())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {

                                processData(json, true);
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
     * Parses the reply where it is called and posts every list and view change through
     * App.handler; nothing changes unless the bean parses and its code is 200.
     */
    private void processData(String json, final boolean isMore) {
        final WdDingDanListBean wdDingDanListBean = JsonUtil.parseJsonToBean(json, WdDingDanListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if(wdDingDanListBean !=null&&200==wdDingDanListBean.getCode()){
                    if(wdDingDanListBean.getContent()!=null&&wdDingDanListBean.getContent().size()!=0){
                        if(!isMore){
                            // A first-page reply replaces the previous contents, so switching tabs
                            // or refreshing never mixes orders from different filters.
                            if(list.size()!=0)list.clear();

                            //取出需要展示的list
                            List<WdDingDanListBean.ContentBean> dnList = wdDingDanListBean.getContent();
                            if(dnList!=null)list.addAll(dnList);
                            tv_zanwu.setVisibility(View.GONE);
                            lv_fx_sc.setVisibility(View.VISIBLE);
                               //设置适配器-显示
                            fxShuoCheAdapter =new FxShuoCheAdapter();
                            lv_fx_sc.setAdapter(fxShuoCheAdapter);
                            fxShuoCheAdapter.notifyDataSetChanged();
                        }else{
                            // The appended page is kept in content so the load-more listener can
                            // see how many orders the last page returned.
                            content = wdDingDanListBean.getContent();
                            list.addAll(content);
                        }
                        fxShuoCheAdapter.notifyDataSetChanged();
                    }else if(!isMore){
                        tv_zanwu.setVisibility(View.VISIBLE);
                        lv_fx_sc.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    //订单列表适配器
    public class FxShuoCheAdapter extends BaseAdapter {
        /**
         * The adapter reads the outer list field directly, so any change to list must be followed
         * by notifyDataSetChanged.
         */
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler vh;
            // Rows are recycled through ViewHoler tags, so every field that can differ between
            // orders has to be set again on each call.
            if(convertView==null){
                convertView = LayoutInflater.from(App.context).inflate(R.layout.dd_daifahuo_list_item, null);
                vh = new ViewHoler(convertView);
                convertView.setTag(vh);
            }else{
                vh = (ViewHoler) convertView.getTag();
            }

            if (list.size()>0){
                final WdDingDanListBean.ContentBean contentBean = list.get(position);
                if(contentBean!=null){
                    String shop_img = contentBean.getShop_img();
                    // The image is loaded only when a URL is present, with the same placeholder
                    // used while loading and on error.
                    if(!TextUtils.isEmpty(shop_img)){
                        Glide.with(App.context)
                                .load(shop_img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(vh.riv_pic);
                    }
                    final String num = contentBean.getNum();
                    vh.tv_shuliang.setText("X"+num);
                    String shop_price = contentBean.getShop_price();
                    String pay_price = contentBean.getPay_price();

                    String shop_name = contentBean.getShop_name();
                    final String user_phone = contentBean.getUser_phone();
                    String buyer_nike_name = contentBean.getBuyer_nike_name();
                    vh.tv_name_maijia.setText("买家昵称："+buyer_nike_name);

                    vh.tv_name.setText(shop_name);
                    vh.tv_danjia.setText("￥"+shop_price);
                    vh.tv_zongjia.setText("合计：￥"+pay_price);
                    final String order_status = contentBean.getOrder_status();
                    final String payment_status = contentBean.getPayment_status();

                    final String order_number = contentBean.getOrder_number();
                    vh.tv_danhao.setText(order_number);

                   // order_status decides the status text and the labels of the two action
                   // buttons: 1 gives ship and refund, 2 gives logistics and contact, 3 gives
                   // contact only with the second button hidden, and 5 is further split by
                   // payment_status.
                   if ("1".equals(order_status)){
                       vh.tv_zhuangtai.setText("待发货");
                       vh.tv_three.setVisibility(View.VISIBLE);
                       vh.tv_two.setVisibility(View.VISIBLE);

                       vh.tv_three.setText("去发货");
                       vh.tv_two.setText("退款");

                   }else if("2".equals(order_status)){
                       vh.tv_zhuangtai.setText("已发货");
                       vh.tv_three.setVisibility(View.VISIBLE);
                       vh.tv_three.setText("查看物流");
                       vh.tv_two.setVisibility(View.VISIBLE);

                       vh.tv_two.setText("联系买家");
                   }else if("3".equals(order_status)){
                       vh.tv_zhuangtai.setText("已签收");
                       vh.tv_three.setVisibility(View.VISIBLE);
                       vh.tv_three.setText("联系买家");
                       vh.tv_two.setVisibility(View.GONE);
                   }else if("5".equals(order_status)){
                       if("2".equals(payment_status)){
                           vh.tv_zhuangtai.setText("待退款");
                           vh.tv_three.setVisibility(View.VISIBLE);
                           vh.tv_three.setText("退款详情");
                           vh.tv_two.setVisibility(View.VISIBLE);

                           vh.tv_two.setText("联系买家");

                       }else if("3".equals(payment_status)){

                           vh.tv_zhuangtai.setText("退款中");
                       }else if("4".equals(payment_status)){

                           vh.tv_zhuangtai.setText("已退款");
                       }
                   }
                   // The first button repeats the status checks used for its label, so its action
                   // always matches the text shown: ship, logistics, call the buyer or refund
                   // details.
                   vh.tv_three.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if("1".equals(order_status)){
                               //待发货
                               Intent intent = new Intent(XdDingDanActivity.this,FaHuoActivity.class);
                               intent.putExtra("order_number",order_number);
                               startActivity(intent);

                           }else if("2".equals(order_status)){

                               //查看物流
                               openActivity(WuLiuListActivity.class);

                           }else if("3".equals(order_status)){
                               //联系买家
                               AppUtils.CallPhone(XdDingDanActivity.this,"是否拨打买家电话？",user_phone);

                           }else if("5".equals(order_status)){
                                // Refund details open with request code 1234, so onActivityResult
                                // can tell this launch apart and reload the refund tab.
                                if("2".equals(payment_status)){
                                    //退款详情
                                    Intent intent = new Intent(XdDingDanActivity.this,TuiKuanXiangQingActivity.class);
                                    intent.putExtra("order_number",order_number);
                                    startActivityForResult(intent,1234);
                                }

                           }
                       }
                   });
                    // The second button confirms a refund for status 1 and calls the buyer for
                    // statuses 2, 3 and for 5 with payment_status 2.
                    vh.tv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if("1".equals(order_status)){
                                //待发货
                                tishi("是否确认退款",order_number);
                            }else if("2".equals(order_status)){
                                //联系买家
                                AppUtils.CallPhone(XdDingDanActivity.this,"是否拨打买家电话？",user_phone);

                            }else if("3".equals(order_status)){
                                AppUtils.CallPhone(XdDingDanActivity.this,"是否拨打买家电话？",user_phone);

                            }else if("5".equals(order_status)){
                                if("2".equals(payment_status)) {
                                    AppUtils.CallPhone(XdDingDanActivity.this,"是否拨打买家电话？",user_phone);

                                }
                            }
                        }
                    });
                    // Tapping the row body opens the order detail screen for this order_number
                    // whatever its status.
                    vh.ll_xiangqing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(XdDingDanActivity.this,XdDingDanXiangQingActivity.class);
                            intent.putExtra("order_number",order_number);
                            startActivity(intent);
                        }
                    });
                }
            }

            return convertView;
        }

        /**
         * Caches the row's child views once per inflated row so getView avoids repeated
         * findViewById lookups.
         */
        class ViewHoler {
            private RoundImageView riv_pic;
            private TextView tv_shuliang;

            private TextView tv_zhuangtai;
            private TextView tv_name;
            private TextView tv_zongjia;

            private TextView tv_danjia;
            private TextView tv_three;
            private TextView tv_two;
            private LinearLayout ll_xiangqing;
            private TextView tv_danhao;
            private TextView tv_name_maijia;

            public ViewHoler(View convertView) {
                riv_pic = (RoundImageView) convertView.findViewById(R.id.riv_pic);
                ll_xiangqing = (LinearLayout) convertView.findViewById(R.id.ll_xiangqing);
                tv_danhao = (TextView) convertView.findViewById(R.id.tv_danhao);
                tv_zongjia = (TextView) convertView.findViewById(R.id.tv_zongjia);
                tv_danjia = (TextView) convertView.findViewById(R.id.tv_danjia);
                tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);
                tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                tv_two = (TextView) convertView.findViewById(R.id.tv_two);
                tv_three = (TextView) convertView.findViewById(R.id.tv_three);
                tv_name_maijia = (TextView) convertView.findViewById(R.id.tv_name_maijia);
                tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);

            }
        }
    }
    /**
     * Shows a confirmation dialog that, on confirm, posts the order number to the refund endpoint;
     * the dialog stays open until that request succeeds or the seller cancels.
     */
    private void tishi(String msg, final String order_number) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi,null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);

        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);

        tv_content.setText(msg);

        // The dialog uses the custom layout and style passed here, with its own confirm and cancel
        // texts instead of the builder's buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Dialog);

        //创建dialog
        final AlertDialog dialog01 = builder.setView(view).show();
        //获取屏幕高宽
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The dialog is resized after show() to four fifths of the screen width and half its
        // height; on a 1080×1920 screen that gives 864×960 pixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//这个方法吧屏幕的尺寸写到表里了
        //屏幕的宽,像素
        int width = displayMetrics.widthPixels;
        //屏幕高
        int height = displayMetrics.heightPixels;

        //dialog的高宽,参数
        WindowManager.LayoutParams attributes = dialog01.getWindow().getAttributes();
        //宽,取屏幕高宽百分比
        attributes.width = width*4/5;
        //高
        attributes.height = height/2;

        //设置dialog的参数
        dialog01.getWindow().setAttributes(attributes);
        // With no network the tap does nothing; otherwise a non-cancelable progress dialog is
        // shown until the request ends.
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.IsHaveInternet(XdDingDanActivity.this)) {
                    showProgressDialog(false);
                    //创建请求
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.1:8082/tt/tt_order/merchant_user.do")
                            .addParams("device_id", AppUtils.getId(XdDingDanActivity.this))
                            .addParams("order_number", order_number)
                            .build()
                            .execute(new Callback(){
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)){
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json,CallSuccessBean.class);
                                        if(callSuccessBean!=null){
                                            int code = callSuccessBean.getCode();
                                            final String msg = callSuccessBean.getMsg();
                                            // Only a 200 reply shows the server message and closes
                                            // the dialog; any other reply leaves it open so the
                                            // seller can retry or cancel.
                                            if (200==code){
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(msg);
                                                        dialog01.dismiss();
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
                dialog01.dismiss();
            }
        });
        // Back presses and outside taps no longer close the dialog, so only the cancel button or a
        // successful refund dismisses it.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the refund-details launch with request code 1234 and a result code of
        // 12345.
        if(1234==requestCode){
            if(12345==resultCode){
                // The refund tab is checked and its status code 5 set before reloading, so the
                // list shows refund orders after returning.
                rb_tuikuan.setChecked(true);
                commonBean.setType("5");
                getDataFromNet();
                getDataFromNet();
            }
        }
    }
}
