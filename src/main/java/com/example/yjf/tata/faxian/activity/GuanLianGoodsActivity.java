/*
 * Shows the mall goods list for the current user and lets them choose one to link, returning the
 * choice to the caller with result code 111 and a "goods_id" extra. initData reads the currently
 * linked id from the starting intent and the user id from preferences. getDataFromNet then posts
 * them with the device id and, once the response is parsed, stores the list in the shared content
 * field and hands it to GoodsAdapter. The adapter ticks the row whose id matches the incoming
 * goods_id. Tapping a row opens a confirmation dialog whose confirm button returns that row's id,
 * while either back action returns the id the screen was opened with.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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
import com.example.yjf.tata.faxian.bean.GuanLianGoosBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

public class GuanLianGoodsActivity extends BaseActivity
{
    private ListView lv_list;
    private LinearLayout ll_common_back;
    private TextView tv_common_title, tv_zanwu;
    /**
     * Id of the currently linked goods, as a string, taken from the launching intent. The adapter
     * compares each row's id against it, and it is echoed back when the user leaves without
     * choosing.
     */
    private String goods_id;
    private String user_id;
    /**
     * Set by the network callback and read by the item click handler. The same list object is
     * given to GoodsAdapter, so list positions line up with indexes here.
     */
    private List<GuanLianGoosBean.ContentBean> content;

    @Override
    protected void initView()
    {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        tv_zanwu = view.findViewById(R.id.tv_zanwu);
    }

    @Override
    protected void initListener()
    {
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the same list the adapter displays.
                GuanLianGoosBean.ContentBean bean = content.get(position);
                if (bean != null)
                {
                    querenDialog(bean);
                }
            }
        });

        // Leaving through the title bar returns the original goods_id under result code 111, so
        // the caller keeps its existing link.
        ll_common_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent();
                intent.putExtra("goods_id", goods_id);
                setResult(111, intent);
                finish();
            }
        });
    }

    /**
     * Builds a confirmation dialog with a custom view for one goods row. Cancel only dismisses it;
     * confirm turns the row's int id into a string, returns it under "goods_id" with result 111
     * and finishes the screen.
     */
    private void querenDialog(final GuanLianGoosBean.ContentBean bean)
    {
        View view_custom = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        final TextView tv_quxiao = view_custom.findViewById(R.id.tv_quxiao);
        final TextView tv_queren = view_custom.findViewById(R.id.tv_queren);
        final TextView tv_title = view_custom.findViewById(R.id.tv_tishi_content);

        tv_title.setText("是否确认选择" + bean.getShop_name());

        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(view_custom).show();

        // The dialog's size is derived from the default display's pixel metrics.
        DisplayMetrics dm1 = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm1);
        // 宽度
        int screenWidth1 = dm1.widthPixels;
        // 高度
        int screenHeight1 = dm1.heightPixels;

        WindowManager.LayoutParams p1 = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        p1.width = screenWidth1 - 400;// 宽度设置为屏幕宽度减去400

        // Half the screen height. For example, on a 1080 by 1920 display the dialog becomes 680 by
        // 960 pixels.
        p1.height = screenHeight1 / 2;

        dialog.getWindow().setAttributes(p1); // 设置生效

        tv_quxiao.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int id = bean.getId();
                Intent intent = new Intent();
                // id + "" gives the string form the caller reads, matching how goods_id arrived.
                intent.putExtra("goods_id", id + "");
                setResult(111, intent);
                finish();
                dialog.dismiss();
            }
        });

        // Back presses and outside touches no longer dismiss it, so it closes only through its two
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void initData()
    {
        // Null if the caller passed no "goods_id"; then no row is ticked in the adapter, and the
        // back actions return null.
        goods_id = getIntent().getStringExtra("goods_id");
        // Falls back to an empty string when no user id is stored.
        user_id = PrefUtils.getString(App.context, "user_id", "");
        tv_common_title.setText("关联商品");
        getDataFromNet();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Same result as the title-bar back button: the original goods_id with code 111.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent();
            intent.putExtra("goods_id", goods_id);
            setResult(111, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void getDataFromNet()
    {
        // Without a connection nothing is requested, no progress dialog appears, and the list and
        // empty-state views keep their layout defaults.
        if (AppUtils.IsHaveInternet(this))
        {
            showProgressDialog(false);
            // Posts the device id, the user id and an empty service_name. The response is parsed
            // in parseNetworkResponse, and onError and onResponse only close the progress dialog.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/service/mallList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("user_id", user_id)
                    .addParams("service_name", "")
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback()
                    {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException
                        {
                            // The body is read once as a string here and reused both for parsing
                            // and as the returned value.
                            String result = response.body().string();
                            // An empty body skips the UI update entirely.
                            if (!TextUtils.isEmpty(result))
                            {
                                final GuanLianGoosBean guanLianGoosBean = JsonUtil.parseJsonToBean(result, GuanLianGoosBean.class);
                                // View changes are posted to App.handler rather than made directly
                                // inside this parse callback.
                                App.handler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (guanLianGoosBean != null)
                                        {
                                            content = guanLianGoosBean.getContent();
                                            // A null or empty list shows the empty-state text and
                                            // hides the list view instead.
                                            if (content != null && content.size() > 0)
                                            {
                                                lv_list.setAdapter(new GoodsAdapter(content));
                                                tv_zanwu.setVisibility(View.GONE);
                                                lv_list.setVisibility(View.VISIBLE);
                                            }
                                            else
                                            {
                                                tv_zanwu.setText("暂无商品！");
                                                tv_zanwu.setVisibility(View.VISIBLE);
                                                lv_list.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                            // The returned value is passed on to onResponse, which ignores it and
                            // only stops the progress dialog.
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e)
                        {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response)
                        {
                            stopProgressDialog();
                        }
                    });
        }
    }

    @Override
    protected int initContentView()
    {
        return R.layout.only_list_activity;
    }

    /**
     * Keeps its own reference to the list passed in; in this activity that is the same object as
     * the content field.
     */
    public class GoodsAdapter extends BaseAdapter
    {
        private List<GuanLianGoosBean.ContentBean> content;

        public GoodsAdapter(List<GuanLianGoosBean.ContentBean> content)
        {
            this.content = content;
        }


        @Override
        public int getCount()
        {
            if (content != null)
            {
                return content.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i)
        {
            return content.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup)
        {
            RescueViewHoler rescueViewHoler;
            // Inflates a row only when the ListView offers none to recycle, and stores the holder
            // in the view's tag so later calls reuse the child views already found.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.fx_goods_list_item, null);
                rescueViewHoler = new RescueViewHoler(convertView);

                convertView.setTag(rescueViewHoler);
            }
            else
            {
                rescueViewHoler = (RescueViewHoler) convertView.getTag();
            }

            GuanLianGoosBean.ContentBean bean = content.get(i);
            if (bean != null)
            {
                String imgurl = bean.getShop_img();
                // Glide is called only for a non-empty URL; the placeholder and error images are
                // both R.mipmap.tata.
                if (!TextUtils.isEmpty(imgurl))
                {
                    Glide.with(App.context).load(imgurl).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(rescueViewHoler.iv_shangpin);
                }
                String shop_name = bean.getShop_name();
                String shop_price = bean.getShop_price();
                int id = bean.getId();

                rescueViewHoler.tv_jiage.setText("￥" + shop_price);
                rescueViewHoler.tv_sp_name.setText(shop_name);

                // The comparison is between strings: a row with id 12 is ticked only when goods_id
                // is exactly "12", so leading zeros or spaces would not match.
                if ((id + "").equals(goods_id))
                {
                    rescueViewHoler.iv_xuanzhong.setImageResource(R.mipmap.list_choose_yes);
                }
                else
                {
                    rescueViewHoler.iv_xuanzhong.setImageResource(R.mipmap.list_choose_no);
                }

            }
            return convertView;
        }


        /**
         * Holds the row's child views, looked up once per inflated row.
         */
        class RescueViewHoler
        {
            private LinearLayout ll_item;
            private ImageView iv_xuanzhong, iv_shangpin;
            private TextView tv_sp_name, tv_jiage;

            public RescueViewHoler(View view)
            {
                ll_item = view.findViewById(R.id.ll_item);
                iv_xuanzhong = view.findViewById(R.id.iv_xuanzhong);
                tv_sp_name = view.findViewById(R.id.tv_sp_name);
                tv_jiage = view.findViewById(R.id.tv_jiage);
                iv_shangpin = view.findViewById(R.id.iv_shangpin);
            }
        }

    }
}
