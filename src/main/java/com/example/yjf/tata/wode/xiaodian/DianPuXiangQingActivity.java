/*
 * Shows a shop page with a header (avatar, name and number) and a two-column staggered grid of the
 * shop's goods. initData reads shop_id from the launching intent and calls getData, which posts it
 * as user_id, parses the reply and, on App.handler, fills shop_list, head_img and store_name, then
 * binds a new ShangPinAdapter. The menu button builds a share popup from head_img and store_name,
 * so it uses whatever the last load left there, which is null before any load. Tapping a goods
 * cell opens ShiPinGoodsContentActivity with that item's id, and tapping the avatar opens the
 * member page for shop_id.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.utils.AnimUtil;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.xiaodian.bean.DianPuXiangQingBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class DianPuXiangQingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ImageView iv_caidan;
    private RecyclerView rv_shangpin;
    /**
     * The shop id is also used as a user id: it is sent as user_id in the request and passed as
     * user_id to the member page.
     */
    private String shop_id;
    /**
     * Set by each load that returns a content object and handed to the new adapter, which keeps
     * its own reference to the list.
     */
    private List<DianPuXiangQingBean.ContentBean.ShopListBean> shop_list;
    private TextView tv_shop_name;
    private ImageView iv_kefu;
    private CircleImageView civ_head;
    private TextView tv_1;
    private TextView tv_2;
    private PopupWindow mPopupWindow;
    private float bgAlpha = 1f;
    private boolean bright = false;
    private AnimUtil animUtil;
    /**
     * head_img and store_name are written by getData and read later by the share popup; they stay
     * null until a load succeeds.
     */
    private String head_img;
    private String store_name;
    private TextView tv_number;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 500;

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        rv_shangpin = (RecyclerView) view.findViewById(R.id.rv_shangpin);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        iv_kefu = (ImageView) view.findViewById(R.id.iv_kefu);
        civ_head = (CircleImageView) view.findViewById(R.id.civ_head);
        tv_number = (TextView) view.findViewById(R.id.tv_number);

        iv_caidan.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_kefu.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        civ_head.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Two vertical columns, staggered so goods cells of different heights pack without lining
        // up into rows.
        rv_shangpin.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        shop_id = getIntent().getStringExtra("shop_id");
        animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(DianPuXiangQingActivity.this);
        tv_common_title.setText("沓沓小店");
        getData();
    }

    private void getData() {
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_shop/showstorelistinfo.do")
                    .addParams("user_id", shop_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            // Logs the raw reply before parsing.
                            Log.i("DianPuXiangQing", "parseNetworkResponse: " + json);
                            if (!TextUtils.isEmpty(json)) {
                                final DianPuXiangQingBean dianPuXiangQingBean = JsonUtil.parseJsonToBean(json, DianPuXiangQingBean.class);
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failed parse returns without touching the screen.
                                        // Unlike the address list, there is no check on a response
                                        // code: any reply with a content object updates the page.
                                        if (dianPuXiangQingBean == null) {
                                            return;
                                        }
                                        DianPuXiangQingBean.ContentBean content = dianPuXiangQingBean.getContent();
                                        if (content != null) {
                                            shop_list = content.getShop_list();
                                            // The adapter is built even when shop_list is null, in
                                            // which case getItemCount returns 0 and the grid is
                                            // empty.
                                            ShangPinAdapter shangPinAdapter = new ShangPinAdapter(shop_list);
                                            rv_shangpin.setAdapter(shangPinAdapter);
                                            head_img = content.getHead_img();
                                            store_name = content.getStore_name();
                                            // The avatar is loaded only when the URL is non-empty.
                                            // The tata image serves as both placeholder and error
                                            // image.
                                            if (!TextUtils.isEmpty(head_img))
                                                Picasso.with(App.context)
                                                        .load(head_img)
                                                        .placeholder(R.mipmap.tata)
                                                        .error(R.mipmap.tata)
                                                        .into(civ_head);
                                            tv_shop_name.setText(store_name);
                                            String store_number = content.getStore_number();
                                            // The shop number is shown exactly as returned, with
                                            // no formatting.
                                            tv_number.setText(store_number);


                                        }
                                    }
                                });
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
        } else
            showToastShort("请检查网络是否连接");
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_dianpu_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.civ_head:
                // The avatar opens the member page only when shop_id is non-empty and is not the
                // fixed value "123456789"; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(shop_id) && !"123456789".equals(shop_id)) {
                    Intent intent = new Intent(DianPuXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", shop_id);
                    startActivity(intent);
                }
                break;
            case R.id.iv_caidan:

                // The title is store_name plus a suffix, the link is a shop page URL with shop_id
                // appended as the user_id query value, and the same link is passed twice. shop_id
                // is passed three times, together with the fixed type value "8". Before the first
                // load, store_name is null and appears as the text "null" in the title and welcome
                // text.
                SharedUtils.showPopupWindow(
                        App.context,
                        DianPuXiangQingActivity.this,
                        store_name + "的小店",
                        "http://shop.example:89/cms/wap/share/shop?user_id="+shop_id,
                       "欢迎来到" + store_name + "的小店",
                       head_img,
                        "http://shop.example:89/cms/wap/share/shop?user_id="+shop_id,
                        shop_id,
                        "8",
                        shop_id
                );

                break;
        }
    }


    /**
     * Holds the list reference it is given at construction; a new load replaces the whole adapter
     * rather than updating this list.
     */
    public class ShangPinAdapter extends RecyclerView.Adapter<ShangPinAdapter.ViewHolder> {

        List<DianPuXiangQingBean.ContentBean.ShopListBean> list;

        public ShangPinAdapter(List<DianPuXiangQingBean.ContentBean.ShopListBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            if (list != null)
                return list.size();
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the RecyclerView without attaching, so the cell gets layout
            // parameters suited to the staggered grid.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xd_xiangqing_shangpin_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The list is non-null whenever bind is reached, since getItemCount is 0 for a null
            // list; the check only guards against that case.
            if (list != null) {
                DianPuXiangQingBean.ContentBean.ShopListBean shopListBean = list.get(position);
                if (shopListBean != null) {
                    final String shop_img = shopListBean.getShop_img();
                    final String shop_name = shopListBean.getShop_name();
                    final String shop_price = shopListBean.getShop_price();
                    // The numeric id is copied into a final local so the click listener can use
                    // it, and it is sent as a string goods_id.
                    final int id = shopListBean.getId();
                    holder.tv_price.setText(shop_price);
                    holder.tv_name.setText(shop_name);
                    // The product image is requested only for a non-empty URL, with the tata image
                    // as placeholder and on error.
                    if (!TextUtils.isEmpty(shop_img)) {
                        Picasso.with(App.context)
                                .load(shop_img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(holder.riv_head);
                    }
                    // The whole cell container is the click target. Setting the listener on each
                    // bind keeps a recycled cell tied to the id of the item it now shows.
                    holder.ll_shangpin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(DianPuXiangQingActivity.this,ShiPinGoodsContentActivity.class)
                            .putExtra("goods_id",""+id));
                        }
                    });
                }
            }
        }

        /**
         * Finds the cell container, image, price and name views once per inflated cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            RoundImageView riv_head;
            TextView tv_price;
            TextView tv_name;
            LinearLayout ll_shangpin;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_shangpin = (LinearLayout) itemView.findViewById(R.id.ll_shangpin);
                riv_head = (RoundImageView) itemView.findViewById(R.id.riv_head);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }


}
