/*
 * Lists the seller's goods from a paged server endpoint, filtered by a status tab, and lets the
 * seller change a listing's shelf status or its price and stock through confirmation dialogs.
 * getDataFromNet loads page 1 and replaces the rows, while getMoreDataFromNet appends the page
 * named by pager. Both hand the response text to processData, which mutates list inside a runnable
 * posted to App.handler. ShangPinAdapter draws list and wires each row's buttons to changeStatic,
 * xiuGai or chaKan. Every successful change calls getDataFromNet again, so the list always resets
 * to page 1 of the current tab.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.bean.ShangPinGuanLiListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the title bar and as the status tab group's change listener,
 * so both routes reset paging before they reload.
 */
public class ShangPinGuanLiActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_wenxintishi;
    private RefreshLayout refreshLayout;
    /**
     * Backing rows for ShangPinAdapter; processData replaces them for a first page and appends to
     * them for later pages.
     */
    private List<ShangPinGuanLiListBean.ContentBean> list = new ArrayList<>();
    /**
     * Read once in initData with an empty-string default and sent as-is in every list request.
     */
    private String user_id;
    private ListView lv_goods;
    private ShangPinAdapter videoAdapter;
    /**
     * Holds the most recent page appended by a load-more; refresh and tab switches null it so the
     * next load-more is not blocked by an old page.
     */
    private List<ShangPinGuanLiListBean.ContentBean> content;
    /**
     * One-based page number; it is reset to 1 on refresh or tab switch and incremented only when a
     * load-more actually sends a request.
     */
    private int pager = 1;
    private String type = "0";  //0是在售，1是审核，2是下架
    private RadioGroup rg_all;

    @Override
    protected void initView() {
        // The back button, title and right-hand action text all live inside the included title
        // layout, so they are looked up through title_include.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        lv_goods = (ListView) view.findViewById(R.id.lv_goods);

        // The tab listener is registered here, in initView, so onCheckedChanged can reload the
        // list whenever a different status button is checked.
        rg_all.setOnCheckedChangeListener(this);

    }

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_shangpinguanli_activity;
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);

        // Refresh waits 1500 ms and then checks connectivity before resetting; without a
        // connection, the indicator is closed and a network toast is shown instead.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean net = AppUtils.IsHaveInternet(App.context);
                        if(net){
                            // Resetting pager and content before the request makes processData
                            // treat the reply as a first page, replacing the rows rather than
                            // appending to them.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            // The indicator is finished right after the request is queued, not
                            // when the reply arrives, and no-more-data is cleared so paging is
                            // allowed again.
                            refreshLayout.finishRefresh();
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
        // Load-more uses the same 1500 ms delay and connectivity check as refresh; without a
        // connection, pager is left unchanged.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean net = AppUtils.IsHaveInternet(App.context);
                        if(net){
                            // Paging stops only when content is non-null and empty; a null
                            // content, as after a reset, lets the next page be requested.
                            if(content!=null && content.size()==0){
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                // Increments before the request, so after a reset two load-mores
                                // ask for pages 2 and 3.
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        }else{
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                },1500);
            }
        });
    }

    @Override
    protected void initData() {
        // user_id must be set before getDataFromNet, because the first request sends it; the
        // initial tab is type "0".
        user_id = PrefUtils.getString(this,"user_id","");
        getDataFromNet();
        tv_common_title.setText("商品管理");
        tv_wenxintishi.setText("添加商品");
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the title-bar action text opens AddShangPinActivity through
        // the base class's openActivity.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_wenxintishi:
                openActivity(AddShangPinActivity.class);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Paging is reset before the switch so the new tab starts at page 1 and the reply replaces
        // the current rows. Ids other than the three tabs only reset the state and send no
        // request.
        pager = 1;
        content = null;
        switch (checkedId) {
            case R.id.rb_zaishou:
                type="0";
                getDataFromNet();
                break;
            case R.id.rb_shenhe:
                type="1";
                getDataFromNet();
                break;
            case R.id.rb_xiajia:
                type="2";
                getDataFromNet();
                break;
        }
    }

    /**
     * Loads the first page for the current type and user_id behind a blocking progress dialog.
     * Nothing is sent when AppUtils.IsHaveInternet reports no connection.
     */
    public void getDataFromNet(){
        if(AppUtils.IsHaveInternet(this)){
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/showshopinfolist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", "" + pager)
                    .addParams("type_static", type)   //0是在售，1是审核，2是下架
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is parsed inside parseNetworkResponse, and an empty body is
                            // skipped; onResponse and onError only close the progress dialog.
                            String videoData = response.body().string();
                            if(!TextUtils.isEmpty(videoData)){
                                processData(videoData, false);
                            }
                            return videoData;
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
     * Same request as getDataFromNet, but it shows no progress dialog and passes isMore=true, so
     * processData appends the page instead of replacing the rows.
     */
    private void getMoreDataFromNet() {
        if(AppUtils.IsHaveInternet(this)){
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/showshopinfolist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", "" + pager)
                    .addParams("type_static", type)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String videoData = response.body().string();
                            if(!TextUtils.isEmpty(videoData)){
                                processData(videoData, true);
                            }
                            return videoData;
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
     * Parses the JSON into ShangPinGuanLiListBean and applies it inside a runnable posted to
     * App.handler, so list and the adapter change there and not in the parsing callback. A null
     * bean changes nothing.
     */
    private void processData(String json, final boolean isMore) {
        final ShangPinGuanLiListBean shangPinGuanLiListBean = JsonUtil.parseJsonToBean(json, ShangPinGuanLiListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if(shangPinGuanLiListBean!=null){
                    if(shangPinGuanLiListBean.getContent()!=null && shangPinGuanLiListBean.getContent().size()!=0){
                        // A first page clears list, refills it and installs a fresh adapter, so
                        // the ListView starts again at the top of the new data.
                        if(!isMore){
                            if( list.size()!=0){
                                list.clear();
                            }
                            List<ShangPinGuanLiListBean.ContentBean> content = shangPinGuanLiListBean.getContent();
                            if (content!=null) {
                                list.addAll(content);
                            }

                            videoAdapter = new ShangPinAdapter();
                            lv_goods.setAdapter(videoAdapter);
                        }else{
                            // The appended page is also stored in content, which the load-more
                            // listener checks before it requests another page.
                            ShangPinGuanLiActivity.this.content = shangPinGuanLiListBean.getContent();
                            list.addAll(ShangPinGuanLiActivity.this.content);
                            // An adapter is created here only when no first page has installed one
                            // yet.
                            if (videoAdapter == null) {
                                videoAdapter = new ShangPinAdapter();
                                lv_goods.setAdapter(videoAdapter);
                            }
                        }
                        // Runs for both first and appended non-empty pages, so the ListView
                        // redraws with the new rows.
                        videoAdapter.notifyDataSetChanged();
                    }else {
                        // An empty or missing first page clears the rows only when an adapter
                        // already exists. An empty appended page keeps the rows and shows a
                        // no-more-data toast.
                        if(!isMore){
                            if(videoAdapter != null){
                                list.clear();
                                videoAdapter.notifyDataSetChanged();
                            }
                        }else{
                            showToastShort("无更多数据");
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads list directly, so any change to list must be followed by notifyDataSetChanged, as
     * processData does.
     */
    public class ShangPinAdapter extends BaseAdapter {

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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHoler viewHoler = null;
            if(convertView==null){
                convertView = LayoutInflater.from(App.context).inflate(R.layout.spgl_list_item, null);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);
            }else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            if(list.size()>0){
                ShangPinGuanLiListBean.ContentBean contentBean = list.get(i);
                String shop_name = contentBean.getShop_name();
                String shop_price = contentBean.getShop_price();
                final String shelf_static = contentBean.getShelf_static();  //0是在售，1是审核，2是下架(重新发布)，3是审核拒绝，
                final int id = contentBean.getId();
                final String refuse_content = contentBean.getRefuse_content();
                contentBean.getReply_static();
                // All three action buttons are hidden first, so a recycled row never keeps buttons
                // from its previous status. Status values other than 0 to 3 leave all of them
                // hidden.
                viewHoler.tv_one.setVisibility(View.GONE);
                viewHoler.tv_two.setVisibility(View.GONE);
                viewHoler.tv_three.setVisibility(View.GONE);
              if("0".equals(shelf_static)){  //0是在售
                    viewHoler.tv_isShenhe.setText("");
                    viewHoler.tv_three.setVisibility(View.VISIBLE);
                    viewHoler.tv_two.setVisibility(View.VISIBLE);
                    viewHoler.tv_two.setText("删除");
                    viewHoler.tv_three.setText("下架");
                }else if("1".equals(shelf_static)){   //1是审核中
                    viewHoler.tv_isShenhe.setText("审核中");
                    viewHoler.tv_three.setVisibility(View.VISIBLE);
                    viewHoler.tv_three.setText("取消审核");
                }else if("2".equals(shelf_static)){  //是下架
                    viewHoler.tv_isShenhe.setText("");
                    viewHoler.tv_three.setVisibility(View.VISIBLE);
                    viewHoler.tv_two.setVisibility(View.VISIBLE);
                    viewHoler.tv_one.setVisibility(View.VISIBLE);

                    viewHoler.tv_one.setText("修改");
                    viewHoler.tv_two.setText("删除");
                    viewHoler.tv_three.setText("上架");
                }else if("3".equals(shelf_static)){  //审核失败
                    viewHoler.tv_isShenhe.setText("审核失败");
                    viewHoler.tv_three.setVisibility(View.VISIBLE);
                    viewHoler.tv_three.setText("查看原因");

                }
                viewHoler.tv_sp_name.setText(shop_name);
                viewHoler.tv_jiage.setText(shop_price);
                String shop_img = contentBean.getShop_img();
                // Picasso is called only when an image URL exists, with the same resource as both
                // placeholder and error image.
                if(!TextUtils.isEmpty(shop_img)){
                    Picasso.with(App.context).load(shop_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHoler.iv_shangpin);
                }

                // Listeners capture this row's id and shelf_static as final locals, so a click
                // acts on the item that was bound last, even on a recycled view.
                viewHoler.tv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xiuGai(id);
                    }
                });
                viewHoler.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // tv_two sends "4" for both statuses that show it, on sale and off shelf.
                viewHoler.tv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatic(""+id, "是否确认删除此商品？","4");
                    }
                });
                // tv_three branches on the captured status: on sale and under review both send
                // "2", off shelf sends "1", and rejected opens chaKan without any request.
                viewHoler.tv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("0".equals(shelf_static)){
                            changeStatic(""+id, "是否确认下架？", "2");
                        }else if("1".equals(shelf_static)){
                            changeStatic(""+id,"是否确认取消审核？", "2");
                        }else if("2".equals(shelf_static)){
                            changeStatic(""+id,"是否确认上架？", "1");
                        }else if("3".equals(shelf_static)){
                            //查看原因
                            chaKan(refuse_content);
                        }

                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the row's child views once per inflated view, so getView does not repeat
         * findViewById on recycled rows.
         */
        class ViewHoler {
            private final RoundImageView iv_shangpin;
            private final TextView tv_sp_name;
            private final TextView tv_jiage;
            private final LinearLayout ll_all;
            private final TextView tv_two;
            private final TextView tv_one;
            private final TextView tv_three;
            private final TextView tv_isShenhe;

            public ViewHoler(View convertView) {
                ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
                iv_shangpin = (RoundImageView) convertView.findViewById(R.id.iv_shangpin);
                tv_sp_name = (TextView) convertView.findViewById(R.id.tv_sp_name);
                tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
                tv_isShenhe = (TextView) convertView.findViewById(R.id.tv_isShenhe);
                tv_three = (TextView) convertView.findViewById(R.id.tv_three);
                tv_two = (TextView) convertView.findViewById(R.id.tv_two);
                tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            }
        }
    }

    /**
     * Shows the text received as id, the refusal text from the row, in a non-cancelable dialog
     * that closes only through its button.
     */
    private void chaKan(String id) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.made_line_dialog_layout, null);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        final TextView tv_know = (TextView) inflate.findViewById(R.id.tv_know);
        tv_content.setText(id);
        tv_title.setText("失败原因");
        tv_know.setText("关闭");
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(inflate).show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        // Sizes the dialog from the screen: on a 1080×1920 display it becomes 864 pixels wide and
        // 960 high. Integer division drops any fraction.
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = screenHeight / 2;
        dialog01.getWindow().setAttributes(layoutParams);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * shelf_static  4删除   2下架   1上架
     */
    private void changeStatic(final String id, String str, final String shelf_static) {
        // Builds a confirmation dialog with the prompt str. Only the confirm button sends id and
        // the target shelf_static; cancel just closes the dialog.
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText(str);
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = screenHeight / 2;
        dialog01.getWindow().setAttributes(layoutParams);

        // Confirming sends nothing when there is no connection, and the dialog stays open.
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean net = AppUtils.IsHaveInternet(ShangPinGuanLiActivity.this);
                if(net){
                    showProgressDialog(false);
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082//tt/tt_shop/updateshopinfobyrelease.do")
                            .addParams("device_id", AppUtils.getId(ShangPinGuanLiActivity.this))
                            .addParams("id", ""+id)
                            .addParams("shelf_static", shelf_static)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String string = response.body().string();
                                    if(!TextUtils.isEmpty(string)){
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                        if(callSuccessBean!=null){
                                            // Only a reply whose code is 200 closes the dialog and
                                            // reloads page 1 of the current tab. Any other reply,
                                            // or an unparseable one, leaves the dialog open, and
                                            // the progress dialog is closed either way.
                                            if(200 == callSuccessBean.getCode()){
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog01.dismiss();
                                                        getDataFromNet();
                                                    }
                                                });
                                            }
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
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * Opens a non-cancelable dialog for a new price and stock for the item id. It is reached only
     * from the off-shelf row's tv_one.
     */
    private void xiuGai(final int id) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.sp_guanli_xiugai_shuru, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_text = (EditText) view.findViewById(R.id.et_text);
        final EditText et_text_kucun = (EditText) view.findViewById(R.id.et_text_kucun);
        final ImageView tv_queren = (ImageView) view.findViewById(R.id.tv_queren);
        final ImageView tv_quxiao = (ImageView) view.findViewById(R.id.tv_quxiao);
        tv_title.setText("修改价格与库存");
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        layoutParams.width = screenWidth*4/5;
        layoutParams.height = screenHeight/2;
        dialog01.getWindow().setAttributes(layoutParams);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shop_price = et_text.getText().toString().trim();
                final String commodity_stocks = et_text_kucun.getText().toString().trim();
                // Both fields are trimmed, and both must be non-empty before anything is sent.
                // Their text is sent as typed, as strings.
                if(TextUtils.isEmpty(shop_price) || TextUtils.isEmpty(commodity_stocks)){
                    showToastShort("请输入修改内容");
                    return;
                }
                boolean net = AppUtils.IsHaveInternet(ShangPinGuanLiActivity.this);
                if(net){
                    showProgressDialog(false);
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082/tt/tt_shop/updateshoppricebyrelease.do")
                            .addParams("device_id", AppUtils.getId(ShangPinGuanLiActivity.this))
                            .addParams("id", ""+id)
                            .addParams("shop_price", shop_price)
                            .addParams("commodity_stocks", commodity_stocks)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String string = response.body().string();
                                    if(!TextUtils.isEmpty(string)){
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                        if(callSuccessBean!=null){
                                            // On code 200 the keyboard is hidden, page 1 is
                                            // reloaded and the dialog is closed. Any other reply
                                            // leaves the dialog and its input in place.
                                            if(200 == callSuccessBean.getCode()){
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(et_text_kucun.getWindowToken(),0); //强制隐藏键盘
                                                        getDataFromNet();
                                                        dialog01.dismiss();
                                                    }
                                                });
                                            }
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
        });
        // Cancel hides the keyboard through et_text_kucun's window token before closing, so the
        // keyboard does not stay up after the dialog is gone.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_text_kucun.getWindowToken(),0); //强制隐藏键盘
                dialog01.dismiss();
            }
        });
        dialog01.setCancelable(false);
        dialog01.show();
    }
}
