/*
 * Lists the current user's shop goods so they can be chosen for sale during a live stream, and
 * lets the user change each item's price or toggle whether it is shown. getDataFromNet posts a
 * request for the first page of goods; on code 200 with a non-empty list it installs a fresh
 * ZhiBoGoodsAdapter on lvGoods. Each row has two buttons: one opens the bottom price popup from
 * showPopupWindow, the other a confirm dialog that flips reply_static. Both send to the same
 * update endpoint and, on code 200, call getDataFromNet again, so the list is rebuilt from the
 * server rather than patched locally.
 */
package com.example.yjf.tata.faxian.tencentlive.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 直播选择商品界面
 */

public class ZhiBoGoodsManActivity extends BaseActivity {

    /**
     * title上标题
     */
    private TextView tvTitle;
    /**关闭*/
    private ImageView imBack;
    /**标题的布局*/
    private LinearLayout llBack;
    /**直播间商品列表*/
    private ListView lvGoods;
    @Override
    protected void initView() {
        // The title bar widgets are found inside the included title view. The back icon is swapped
        // for a close icon, and the whole llBack area is what receives the click.
        tvTitle = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        imBack = view.findViewById(R.id.title_include).findViewById(R.id.iv_common_back);
        imBack.setImageResource(R.mipmap.white_close);
        llBack = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        lvGoods = view.findViewById(R.id.lvGoods);
    }

    @Override
    protected void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The title text is fixed here and is not taken from the Intent; the goods are loaded
        // right after it is set.
        tvTitle.setText("选择售卖商品");
        getDataFromNet();
    }

    /**从服务器拿店铺商品数据*/
    public void getDataFromNet() {
        /**检测是否联网*/
        if (AppUtils.IsHaveInternet(this)) {
            // With no connection nothing happens: no request, no progress dialog and no message.
            // The dialog opened here is closed by whichever of onError or onResponse ends the
            // request.
            showProgressDialog(false);
            // Requests page 1 only, with type_static fixed at 0. user_id is read from stored
            // preferences and device_id comes from AppUtils.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/showshopinfolist.do")
                    .addParams("device_id", AppUtils.getId(this))//设备ID
                    .addParams("pager", "1")//分页页数
                    .addParams("type_static", "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))//用户ID
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read once here and returned as the parsed result, so onResponse
                    // receives only this raw string. All real handling of the reply happens in
                    // this method.
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {

                        final ShangPinGuanLiListBean shangPinGuanLiListBean = JsonUtil.parseJsonToBean(string, ShangPinGuanLiListBean.class);
                        if (shangPinGuanLiListBean != null) {
                            int code = shangPinGuanLiListBean.getCode();
                            // The bean and its code are captured before posting, and the adapter
                            // is set inside the Runnable posted to App.handler rather than
                            // directly in this callback.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (200 == code) {
                                        List<ShangPinGuanLiListBean.ContentBean> content = shangPinGuanLiListBean.getContent();
                                        // A null or empty content list keeps whatever adapter was
                                        // already set, so a refresh that returns nothing leaves
                                        // the old rows on screen.
                                        if (content != null && content.size() > 0) {
                                            // A new adapter is made on each successful load
                                            // instead of updating the old one. This is how the
                                            // refreshes after a price change or a display change
                                            // take effect.
                                            lvGoods.setAdapter(new ZhiBoGoodsAdapter(content));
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
    protected int initContentView() {
        return R.layout.zhibo_goods_man_activity;
    }


    /**商品列表适配器*/
    public class ZhiBoGoodsAdapter extends BaseAdapter {
        /**
         * Holds the list from the server response. The constructor only assigns the reference, and
         * getCount, getItem and getView all index into that same list directly.
         */
        private List<ShangPinGuanLiListBean.ContentBean> content;

        public ZhiBoGoodsAdapter(List<ShangPinGuanLiListBean.ContentBean> content) {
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
            // Row ids are simply the positions, not the goods ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled. A new row is inflated and given a holder only when convertView is
            // null; otherwise the holder stored in the row's tag is reused.
            ZhiBoGoodsViewHoler viewHoler = null;
            if (null == convertView) {

                convertView = LayoutInflater.from(App.context).inflate(R.layout.spgl_list_item, null);
                viewHoler = new ZhiBoGoodsViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ZhiBoGoodsViewHoler) convertView.getTag();
            }

            ShangPinGuanLiListBean.ContentBean contentBean = content.get(position);

            // id, sp_static, shop_name and shop_price are final because the click listeners below
            // capture them for this position.
            final int id = contentBean.getId();
            // reply_static drives both the tv_two label and the opposite state sent to the server
            // when the user confirms the toggle.
            final String sp_static = contentBean.getReply_static();
            contentBean.getShelf_static();

            String shop_img = contentBean.getShop_img();
            final String shop_name = contentBean.getShop_name();
            final String shop_price = contentBean.getShop_price();

            if (!TextUtils.isEmpty(shop_img)) {

                Picasso.with(App.context).load(shop_img)
                        .placeholder(R.mipmap.tata)
                        .error(R.mipmap.tata)
                        .into(viewHoler.iv_shangpin);

            }
            if (!TextUtils.isEmpty(shop_name)) {
                viewHoler.tv_sp_name.setText(shop_name);
            }
            if (!TextUtils.isEmpty(shop_price)) {
                // The price is shown with a yuan sign prefix, so "12.50" becomes "¥12.50".
                viewHoler.tv_jiage.setText("¥" + shop_price);
            }
            viewHoler.tv_one.setVisibility(View.VISIBLE);
            viewHoler.tv_one.setText("修改价格");
            viewHoler.tv_two.setVisibility(View.VISIBLE);
            // The price button passes the id as a string plus the current name and price.
            // showPopupWindow only displays the name and price; the new price comes from the
            // popup's input field.
            viewHoler.tv_one.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    showPopupWindow(ZhiBoGoodsManActivity.this, id + "", shop_name, shop_price);
                }
            });

            // An empty value, or any value other than "0" or "1", leaves tv_two's existing text
            // unchanged.
            if (!TextUtils.isEmpty(sp_static)) {

                if ("0".equals(sp_static)) {
                    viewHoler.tv_two.setText("展示");
                } else if ("1".equals(sp_static)) {
                    viewHoler.tv_two.setText("取消展示");
                }
            }
            viewHoler.tv_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // A new confirm dialog is built on each tap from the wenxintishi layout. Its
                    // question text is chosen by the same "0"/"1" rule as the button label.
                    View dialog_view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
                    TextView tv_content = dialog_view.findViewById(R.id.tv_content);
                    TextView tv_queren = dialog_view.findViewById(R.id.tv_queren);
                    TextView tv_quxiao = dialog_view.findViewById(R.id.tv_quxiao);

                    if (!TextUtils.isEmpty(sp_static)) {

                        if ("0".equals(sp_static)) {

                            tv_content.setText("是否展示该商品？");
                        } else if ("1".equals(sp_static)) {
                            tv_content.setText("是否取消展示该商品？");
                        }
                    }

                    // The dialog is shown first and then resized from the display metrics. On a
                    // 1080 by 1920 screen it becomes 864 pixels wide (1080 * 4 / 5) and 960 high
                    // (1920 / 2).
                    final AlertDialog show_success_dialog = new AlertDialog.Builder(ZhiBoGoodsManActivity.this, R.style.Dialog).setView(dialog_view).show();
                    DisplayMetrics dm = new DisplayMetrics();
                    ZhiBoGoodsManActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels; // 屏幕宽度（像素）
                    int screenHeight = dm.heightPixels; // 屏幕高度（像素）
                    WindowManager.LayoutParams params = show_success_dialog.getWindow().getAttributes();
                    params.width = screenWidth * 4 / 5;
                    params.height = screenHeight / 2;
                    show_success_dialog.getWindow().setAttributes(params);
                    tv_queren.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            /**检测是否联网*/
                            if (AppUtils.IsHaveInternet(ZhiBoGoodsManActivity.this)) {
                                OkHttpUtils.post()
                                        .url("http://203.0.113.10:8082/tt/tt_shop/updateshoppricebyrelease.do")
                                        .addParams("id", id + "")//商品ID
                                        .addParams("reply_static", "1".equals(sp_static)?"0":"1")//切换展示状态
                                        .build().execute(new Callback() {
                                    @Override
                                    public Object parseNetworkResponse(Response response) throws IOException {
                                        String string = response.body().string();
                                        if (!TextUtils.isEmpty(string)) {

                                            final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                            if (callSuccessBean != null) {
                                                int code = callSuccessBean.getCode();
                                                callSuccessBean.getMsg();
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // The list is reloaded and the dialog closed only on
                                                        // code 200. Any other code, a parse failure or a
                                                        // network error leaves the dialog open, and since it
                                                        // is not cancelable the user must press cancel.
                                                        if (200 == code) {
                                                            getDataFromNet();
                                                            show_success_dialog.dismiss();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        return string;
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
                    });
                    tv_quxiao.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            show_success_dialog.dismiss();
                        }
                    });
                    // Back presses and outside touches do not close the dialog, so only the
                    // success path or the cancel button dismiss it.
                    show_success_dialog.setCancelable(false);
                    show_success_dialog.show();

                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById; each inflated row stores
         * one holder in its tag.
         */
        class ZhiBoGoodsViewHoler {

            private RoundImageView iv_shangpin;
            private TextView tv_sp_name;
            private TextView tv_jiage;
            private TextView tv_one;
            private TextView tv_two;

            public ZhiBoGoodsViewHoler(View convertView) {

                tv_sp_name = convertView.findViewById(R.id.tv_sp_name);
                tv_jiage = convertView.findViewById(R.id.tv_jiage);
                tv_one = convertView.findViewById(R.id.tv_one);
                tv_two = convertView.findViewById(R.id.tv_two);
                iv_shangpin = convertView.findViewById(R.id.iv_shangpin);


            }
        }
    }

    /**掉出修改价格弹出框*/
    public void showPopupWindow(final Activity activity, final String id, final String name, String price) {
        // Builds a new bottom popup on each call. Tapping the parent area, the close icon or OK
        // dismisses it, and each of these also clears ll_popup's slide-in animation.
        final PopupWindow pop_add;
        pop_add = new PopupWindow(activity);
        //从底部弹出
        View view = activity.getLayoutInflater().inflate(R.layout.xiugai_zhibo_goods_price_layout, null);
        final LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        pop_add.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//全屏
        pop_add.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets touches outside the popup
        // dismiss it, and setFocusable lets the EditText receive input.
        pop_add.setBackgroundDrawable(new BitmapDrawable());
        pop_add.setFocusable(true);
        pop_add.setOutsideTouchable(true);
        pop_add.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvMoney = view.findViewById(R.id.tvMoney);
        final EditText etNowMoney = view.findViewById(R.id.etNowMoney);
        TextView tv_ok = view.findViewById(R.id.tvOk);
        ImageView iv_close = view.findViewById(R.id.ivClose);

        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
        // The current price is only displayed. etNowMoney starts empty and must be filled before
        // OK sends anything.
        if (!TextUtils.isEmpty(price)) {
            tvMoney.setText("¥" + price);
        }

        parent.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                pop_add.dismiss();
                ll_popup.clearAnimation();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                pop_add.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                /**获取现在的价格*/
                String now_money = etNowMoney.getText().toString().trim();
                // The input is trimmed and then checked only for being empty, so a typed " 9.9 "
                // is sent as "9.9".
                if (TextUtils.isEmpty(now_money)) {
                    Toast.makeText(activity, "请输入价格！", Toast.LENGTH_SHORT).show();
                    return;
                }
                /**检测是否联网*/
                if (AppUtils.IsHaveInternet(ZhiBoGoodsManActivity.this)) {
                    // Uses the same endpoint as the display toggle, but sends shop_price instead
                    // of reply_static.
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:8082/tt/tt_shop/updateshoppricebyrelease.do")
                            .addParams("id", id)//商品ID
                            .addParams("shop_price", now_money)//新价格
                            .build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                // On code 200 the list is reloaded so the row shows the new price.
                                // Any other outcome changes nothing on screen.
                                if (callSuccessBean != null && 200 == callSuccessBean.getCode()) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getDataFromNet();
                                        }
                                    });
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
                }
                // The popup closes right after the request is started, without waiting for the
                // result. It also closes when there is no connection.
                pop_add.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The slide-in animation plays on the inner ll_popup, while the popup window itself is
        // anchored to the bottom of the activity's decor view.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
        ll_popup.startAnimation(animation);
        pop_add.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

}
