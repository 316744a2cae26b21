/*
 * Lists the user's bound bank cards from the wallet server. When the screen is opened with type
 * "tixian", tapping a row picks that card for a withdrawal. initData reads the type and money_in
 * extras and calls getDataFromNet. Its reply fills the shared content list, which both
 * YhkListAdapter and the row-click handler index by position. Each row's unbind link opens the
 * tishi confirm dialog; on code 200 that dialog's request reloads the list through getDataFromNet.
 * The top-right add icon opens BangDingYhkActivity.
 */
package com.example.yjf.tata.wode.qianbao;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.qianbao.bean.YhkListBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 已绑定银行卡列表
 */

public class BangDingYhkListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ImageView iv_caidan;
    private ListView lv_list;
    /**
     * Last card list returned with code 200, and null until the first such load. The adapter
     * receives this same list, so a row position maps directly to an index here.
     */
    private List<YhkListBean.ContentBean> content;
    private TextView tv_zanwu;
    /**
     * Mode from the launching intent. Only "tixian" makes rows act on a tap, so the "aa" sent by
     * the wallet screen leaves taps inert.
     */
    private String type;
    /**
     * Withdrawal amount passed through unchanged to YhkTiXianActivity; the wallet screen sends an
     * empty string.
     */
    private String money_in;

    @Override
    protected void initView() {
        // The title widgets sit inside the included title bar, so they are looked up under
        // title_include rather than directly under the root view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        iv_caidan = (ImageView) view.findViewById(R.id.title_include).findViewById(R.id.iv_caidan);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        tv_zanwu = (TextView) view.findViewById(R.id.tv_zanwu);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        // Relies on lv_list from initView. A tapped position is a valid index into content because
        // the adapter was built from that same list.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The constant comes first, so a missing type extra (null) simply fails the check
                // instead of throwing.
                if (("tixian").equals(type)) {
                    // Guards against a tap before any load, or after a load that left content
                    // empty.
                    if (content != null && content.size() > 0) {
                        YhkListBean.ContentBean contentBean = content.get(position);
                        if (contentBean != null) {
                            String user_name = contentBean.getUser_name();
                            String card_number = contentBean.getCard_number();
                            String bank_name = contentBean.getBank_name();
                            // Hands the chosen card's holder name, number and bank, plus the
                            // carried money_in, to the withdrawal screen; this screen stays on the
                            // back stack.
                            Intent intent = new Intent(BangDingYhkListActivity.this, YhkTiXianActivity.class);
                            intent.putExtra("user_name",user_name);
                            intent.putExtra("card_number",card_number);
                            intent.putExtra("bank_name",bank_name);
                            intent.putExtra("money_in",money_in);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        money_in = getIntent().getStringExtra("money_in");

        // The caidan icon doubles as the add-card button here, so it is made visible and given the
        // add image.
        iv_caidan.setVisibility(View.VISIBLE);
        iv_caidan.setImageResource(R.mipmap.tianjia_pic);

        tv_common_title.setText("银行卡");

        // Called here and again after each successful unbind.
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Without a connection nothing is requested and no progress dialog appears, so the screen
        // keeps its current state.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/mywallet/myBankCardList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        // The body is parsed here, and every view change is posted to App.handler
                        // rather than made in this method. The raw string is returned so that
                        // onResponse runs afterwards.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();

                            if (!TextUtils.isEmpty(result)) {
                                final YhkListBean yhkListBean = JsonUtil.parseJsonToBean(result, YhkListBean.class);
                                if (yhkListBean != null) {
                                    final int code = yhkListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any other code leaves the list and hint views as
                                            // they were; onResponse still closes the progress
                                            // dialog.
                                            if (200 == code) {
                                                content = yhkListBean.getContent();
                                                // A non-empty list shows the ListView with a fresh
                                                // adapter. A null or empty list hides the ListView
                                                // and shows a hint telling the user to add a card
                                                // with the top-right icon.
                                                if (content != null && content.size() > 0) {
                                                    App.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tv_zanwu.setVisibility(View.GONE);
                                                            lv_list.setVisibility(View.VISIBLE);
                                                            // A new adapter is built on each load rather than
                                                            // refreshing an old one.
                                                            lv_list.setAdapter(new YhkListAdapter(content));
                                                        }
                                                    });
                                                } else {
                                                    tv_zanwu.setText("暂无银行请点击右上角添加");
                                                    tv_zanwu.setVisibility(View.VISIBLE);
                                                    lv_list.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            return result;
                        }

                        // Both outcome callbacks only close the progress dialog, so a failed load
                        // shows no message.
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
        return R.layout.only_list_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_caidan:
                // Opens the add-card screen without finishing this one.
                openActivity(BangDingYhkActivity.class);
                break;
        }
    }

    /**
     * Shows the unbind confirmation for one card. The id is the card's bank_id as a string; for
     * example, bank_id 12 arrives as "12".
     */
    private void tishi(final String id) {

        View view = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        final TextView tvQuxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        final TextView tvQueren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tvTishi = (TextView) view.findViewById(R.id.tv_tishi_content);

        tvTishi.setText("是否确认解除银行卡");

        // The builder's show() creates and displays the dialog, so its window exists before its
        // attributes are changed below.
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();

        DisplayMetrics outMetrics2 = new DisplayMetrics(); //获取屏幕宽度
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics2);
        int widthPixels = outMetrics2.widthPixels;
        int heightPixels = outMetrics2.heightPixels;

        // Sizes the dialog in raw pixels from the screen size. On a 1080 by 1920 screen it becomes
        // 680 wide (1080 minus 400) and 960 high (half of 1920).
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = widthPixels - 400;
        params.height = heightPixels / 2;
        dialog01.getWindow().setAttributes(params);

        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });

        // Confirm sends the unbind request. With no connection the tap does nothing and the dialog
        // stays open.
        tvQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.IsHaveInternet(BangDingYhkListActivity.this)) {
                    showProgressDialog(false);
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082/tt/mywallet/unBindBank.do")
                            .addParams("id", id)
                            .addParams("user_id", PrefUtils.getParameter("user_id"))
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String result = response.body().string();
                                    if (!TextUtils.isEmpty(result)) {
                                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            App.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int code = callSuccessBean.getCode();
                                                    String msg = callSuccessBean.getMsg();
                                                    // On 200 the dialog closes and the list reloads, so
                                                    // the unbound card disappears. The server message is
                                                    // toasted on success and failure alike. An empty or
                                                    // unparsable body gives no toast and leaves the
                                                    // dialog open.
                                                    if (200 == code) {
                                                        dialog01.dismiss();
                                                        getDataFromNet();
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

        // Not cancelable, so Back and outside taps do not close it; only cancel or a successful
        // unbind dismisses it.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * Adapter over the card list that keeps a reference to the list it is given. getCount needs
     * that list to be non-null, which getDataFromNet checks before building the adapter.
     */
    public class YhkListAdapter extends BaseAdapter {

        private List<YhkListBean.ContentBean> content;

        public YhkListAdapter(List<YhkListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int i) {
            return content.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Convert views are reused: a new row is inflated and tagged with its holder only when
            // there is none to recycle.
            ViewHoler holer = null;
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.yhk_list_item_layout, null);
                holer = new ViewHoler(view);
                view.setTag(holer);
            } else {
                holer = (ViewHoler) view.getTag();
            }
            YhkListBean.ContentBean contentBean = content.get(i);
            if (contentBean != null) {
                String bank_name = contentBean.getBank_name();
                String img = contentBean.getImg();
                final int bank_id = contentBean.getBank_id();
                String card_number = contentBean.getCard_number();

                holer.tv_name.setText(bank_name);
                holer.tv_yhk_num.setText(card_number);

                // A null or empty image URL skips the Glide load.
                if (!TextUtils.isEmpty(img)) {
                    Glide.with(App.context).load(img).into(holer.iv_bg);
                }

                // The listener is set again on every bind, so a recycled row unbinds the card now
                // at its position, captured as bank_id.
                holer.tv_jiechu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tishi("" + bank_id);
                    }
                });
            }
            return view;
        }

        /**
         * Holds the four row widgets so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        class ViewHoler {
            private ImageView iv_bg;
            private TextView tv_name;
            private TextView tv_yhk_num;
            private TextView tv_jiechu;

            public ViewHoler(View view) {
                iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_yhk_num = (TextView) view.findViewById(R.id.tv_yhk_num);
                tv_jiechu = (TextView) view.findViewById(R.id.tv_jiechu);
            }
        }
    }
}
