/*
 * Searches a remote service for one of four result kinds, picked with a radio group, and shows the
 * hits in a single RecyclerView. The chosen kind lives in the type field as "0" to "3". The top
 * button and each radio change both call getDataFromNet, which posts the text, kind, device id and
 * stored user id. On the main thread it parses the reply into the bean for that kind and installs
 * a matching layout manager and adapter. In the user list, the follow button calls one of three
 * follow endpoints, and a reply code of 200 reruns the search so the row labels refresh.
 * initListener uses the views found in initView, so initView must run first.
 */
package com.example.yjf.tata.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.shouye.bean.GoodsListBean;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.GuanZhuListBean;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.bean.MoreLineBean;
import com.example.yjf.tata.zijia.bean.TaTaPoiBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * Screen state is just the selected kind plus the bound views; every search builds a fresh adapter
 * and layout manager instead of updating the previous ones.
 */
public class AppSearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout ll_common_back;
    private TextView tv_Top;
    private RadioGroup rg_all;
    private RecyclerView recycler_view;
    private EditText edittext;

    /**
     * Search kind sent as the "type" parameter: "0" scenic spots, "1" goods, "2" users, "3"
     * routes, following the radio labels below. It starts at "0", so a search before any radio is
     * checked asks for scenic spots. The reply handler reads this field again when it runs, so the
     * reply is parsed by whatever kind is selected at that moment.
     */
    private String type = "0";
    /**
     * Empty-state text; the reply handler shows it first for every non-empty reply and hides it
     * only when an adapter with at least one row is installed.
     */
    private TextView tv_zanwu;


    /**
     * Nothing is fetched on start; results appear only after the user presses the top button or
     * changes a radio while text is present.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Views are looked up through the inherited view root; the ids belong to the
        // appsearch_activity layout returned by initContentView.
        ll_common_back = (LinearLayout) view.findViewById(R.id.ll_common_back);
        tv_Top = (TextView) view.findViewById(R.id.tv_Top);
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        edittext = (EditText) view.findViewById(R.id.edittext);
        tv_zanwu = (TextView) view.findViewById(R.id.tv_zanwu);
    }

    @Override
    protected void initListener() {
        // The top text view acts as the search button; the edit text has no listener of its own,
        // so typing alone sends no request.
        ll_common_back.setOnClickListener(this);
        tv_Top.setOnClickListener(this);
        rg_all.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_Top:
                // Only a zero-length string is rejected, with a short toast saying the search text
                // cannot be empty; a string made only of spaces passes and is sent as is.
                String string = edittext.getText().toString();
                if (string.length() > 0) {
                    getDataFromNet();
                } else {
                    showToastShort("搜索内容不能为空");
                }
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.appsearch_activity;
    }


    /**
     * Each radio first sets the kind and then searches again only when the box has text. Switching
     * tabs with an empty box therefore just changes which kind the next search will ask for.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The text is read once before the switch, so all four branches test the same value.
        String string = edittext.getText().toString();
        switch (checkedId) {
            case R.id.rb_one:
                //景点
                type = "0";
                if (!TextUtils.isEmpty(string)) {
                    getDataFromNet();
                }
                break;
            case R.id.rb_two:
                //商品
                type = "1";
                if (!TextUtils.isEmpty(string)) {
                    getDataFromNet();
                }
                break;
            case R.id.rb_three:
                //用户
                type = "2";
                if (!TextUtils.isEmpty(string)) {
                    getDataFromNet();
                }
                break;
            case R.id.rb_four:
                //路线
                type = "3";
                if (!TextUtils.isEmpty(string)) {
                    getDataFromNet();
                }
                break;
        }

    }

    /**
     * Sends one search POST with the current kind and text. When AppUtils reports no network it
     * returns at once, with no request and no message. The result is built inside
     * parseNetworkResponse, which hands UI work to App.handler; onResponse and onError only close
     * the progress dialog, so the list is never touched from those callbacks.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            // The device id and the stored user id go with every search, so the server can tailor
            // results such as the follow state shown in user rows.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/searchHome.do")
                    .addParams("device_id", AppUtils.getId(AppSearchActivity.this))
                    .addParams("type", type)
                    .addParams("search_name", edittext.getText().toString())
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback<Object>() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // body().string() consumes the response body, so it is read exactly once here;
                    // the same text is logged, parsed and returned.
                    final String string = response.body().string();
                    Log.i("devuser_搜索", "parseNetworkResponse: " + string);
                    // Views may only be changed on the main thread, so the parsing and all
                    // visibility and adapter changes are posted to App.handler instead of run in
                    // this callback.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty reply skips the whole block, so the previous list and its
                            // visibility stay as they were.
                            if (!TextUtils.isEmpty(string)) {
                                // The empty state is set before parsing, and each branch undoes it
                                // only after finding at least one row. A null field or an empty
                                // list anywhere in the chain therefore ends with the empty-state
                                // text and a hidden list.
                                tv_zanwu.setVisibility(View.VISIBLE);
                                recycler_view.setVisibility(View.GONE);
                                // The kind is compared against the field at the moment this
                                // Runnable runs, not at the moment the request was sent.
                                if ("0".equals(type)) {
                                    //景点
                                    TaTaPoiBean taTaPoiBean = JsonUtil.parseJsonToBean(string, TaTaPoiBean.class);
                                    // A null bean falls to the else, which sets the same empty
                                    // state already applied above.
                                    if (taTaPoiBean != null) {
                                        List<TaTaPoiBean.ContentBean> content = taTaPoiBean.getContent();
                                        if (content != null) {
                                            if (content.size() > 0) {
                                                tv_zanwu.setVisibility(View.GONE);
                                                recycler_view.setVisibility(View.VISIBLE);
                                                // Scenic spots and goods use a two-column vertical
                                                // staggered grid; users and routes use a
                                                // single-column linear list.
                                                recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                                SightSpotAdapter sightSpotAdapter = new SightSpotAdapter(content);
                                                recycler_view.setAdapter(sightSpotAdapter);
                                            }
                                        }
                                    } else {
                                        tv_zanwu.setVisibility(View.VISIBLE);
                                        recycler_view.setVisibility(View.GONE);
                                    }
                                } else if ("1".equals(type)) {
                                    //商品
                                    GoodsListBean goodsListBean = JsonUtil.parseJsonToBean(string, GoodsListBean.class);
                                    if (goodsListBean != null) {
                                        // A null content object or a null list falls through with
                                        // the empty state already set.
                                        GoodsListBean.ContentBean content = goodsListBean.getContent();
                                        if (content != null) {
                                            List<GoodsListBean.ContentBean.ListBean> list = content.getList();
                                            if (list != null) {
                                                if (list.size() > 0) {
                                                    tv_zanwu.setVisibility(View.GONE);
                                                    recycler_view.setVisibility(View.VISIBLE);
                                                    recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                                    GoodsListAdapter goodsListAdapter = new GoodsListAdapter(list);
                                                    recycler_view.setAdapter(goodsListAdapter);
                                                }
                                            }
                                        }
                                    } else {
                                        tv_zanwu.setVisibility(View.VISIBLE);
                                        recycler_view.setVisibility(View.GONE);
                                    }


                                } else if ("2".equals(type)) {
                                    //用户
                                    GuanZhuListBean guanZhuListBean = JsonUtil.parseJsonToBean(string, GuanZhuListBean.class);
                                    if (guanZhuListBean != null) {
                                        List<GuanZhuListBean.ContentBean> content = guanZhuListBean.getContent();
                                        if (content != null) {
                                            if (content.size() > 0) {
                                                tv_zanwu.setVisibility(View.GONE);
                                                recycler_view.setVisibility(View.VISIBLE);
                                                // Users are shown one per row, so a plain vertical
                                                // LinearLayoutManager replaces the grid.
                                                recycler_view.setLayoutManager(new LinearLayoutManager(AppSearchActivity.this));
                                                YongHuAdapter yongHuAdapter = new YongHuAdapter(content);
                                                recycler_view.setAdapter(yongHuAdapter);
                                            }
                                        }
                                    } else {
                                        tv_zanwu.setVisibility(View.VISIBLE);
                                        recycler_view.setVisibility(View.GONE);
                                    }


                                } else if ("3".equals(type)) {
                                    //路线
                                    MoreLineBean moreLineBean = JsonUtil.parseJsonToBean(string, MoreLineBean.class);
                                    if (moreLineBean != null) {
                                        MoreLineBean.ContentBean content = moreLineBean.getContent();
                                        if (content != null) {
                                            // A null or empty bookList leaves the empty state set
                                            // before parsing.
                                            List<MoreLineBean.ContentBean.BookListBean> bookList = content.getBookList();
                                            if (bookList != null) {
                                                if (bookList.size() > 0) {
                                                    tv_zanwu.setVisibility(View.GONE);
                                                    recycler_view.setVisibility(View.VISIBLE);
                                                    recycler_view.setLayoutManager(new LinearLayoutManager(AppSearchActivity.this));
                                                    MoreLineAdapter moreLineAdapter = new MoreLineAdapter(bookList);
                                                    recycler_view.setAdapter(moreLineAdapter);
                                                }
                                            }
                                        } else {
                                            tv_zanwu.setVisibility(View.VISIBLE);
                                            recycler_view.setVisibility(View.GONE);
                                        }


                                    }
                                }
                            }

                        }
                    });

                    // The returned text becomes the argument of onResponse, which ignores it and
                    // only closes the dialog.
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // On a network or parse failure the list and empty state stay as they were;
                    // only the dialog is closed.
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
     * Binds scenic-spot rows into the goods card layout, hiding its price row. Tapping the image
     * opens the spot detail screen with the spot id passed as a string extra.
     */
    public class SightSpotAdapter extends RecyclerView.Adapter<SightSpotAdapter.ViewHolder> {
        /**
         * Supplied by the reply handler, which creates this adapter only with a non-null list of
         * at least one element.
         */
        private List<TaTaPoiBean.ContentBean> content;

        public SightSpotAdapter(List<TaTaPoiBean.ContentBean> content) {
            this.content = content;
        }


        @Override
        public int getItemCount() {
            // Safe to size directly because the caller never builds this adapter with a null list.
            return content.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the goods card layout, so the price parts must be hidden in onBindViewHolder.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sy_goods_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            viewHolder.ll_jiage = (RelativeLayout) inflate.findViewById(R.id.ll_jiage);
            viewHolder.iv_head = (RoundUpImageView) inflate.findViewById(R.id.iv_head);
            viewHolder.ll_all = (LinearLayout) inflate.findViewById(R.id.ll_all);
            viewHolder.iv_head = (RoundUpImageView) inflate.findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            viewHolder.tv_city = (TextView) inflate.findViewById(R.id.tv_city);
            viewHolder.tv_price = (TextView) inflate.findViewById(R.id.tv_price);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The price row is hidden for every spot, since spots have no price.
            holder.ll_jiage.setVisibility(View.GONE);
            // position is always below content.size() here, because getItemCount reports that same
            // size.
            if (content.size() > 0) {
                TaTaPoiBean.ContentBean contentBean = content.get(position);
                if (contentBean != null) {
                    String title = contentBean.getTitle();
                    String address = contentBean.getAddress();
                    String scenery_img = contentBean.getScenery_img();
                    final int id = contentBean.getId();
                    // INVISIBLE rather than GONE keeps the price text's space, so spot cards keep
                    // the same size as goods cards.
                    holder.tv_price.setVisibility(View.INVISIBLE);
                    // Only non-empty title, address and image values are written; an empty one
                    // skips its setter.
                    if (!TextUtils.isEmpty(title)) {
                        holder.tv_name.setText(title);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        holder.tv_city.setText(address);
                    }
                    if (!TextUtils.isEmpty(scenery_img)) {
                        Glide.with(AppSearchActivity.this).load(scenery_img).into(holder.iv_head);
                    }
                    // Only the image is clickable, not the whole card. The int id is turned into a
                    // string, e.g. 42 becomes "42", and sent as the "id" extra.
                    holder.iv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                            intent.putExtra("id", id + "");
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_all;
            RoundUpImageView iv_head;
            TextView tv_name;
            TextView tv_city;
            TextView tv_price;
            RelativeLayout ll_jiage;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Binds goods rows into the card layout with name, city, price and image. Tapping anywhere on
     * the card opens the goods detail screen.
     */
    public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
        private List<GoodsListBean.ContentBean.ListBean> list;

        public GoodsListAdapter(List<GoodsListBean.ContentBean.ListBean> list) {
            this.list = list;
        }


        @Override
        public int getItemCount() {
            // Never null here, because the caller creates this adapter only after checking the
            // list is non-null and non-empty.
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sy_goods_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            viewHolder.iv_head = (RoundUpImageView) inflate.findViewById(R.id.iv_head);
            viewHolder.ll_all = (LinearLayout) inflate.findViewById(R.id.ll_all);
            viewHolder.iv_head = (RoundUpImageView) inflate.findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            viewHolder.tv_city = (TextView) inflate.findViewById(R.id.tv_city);
            viewHolder.tv_price = (TextView) inflate.findViewById(R.id.tv_price);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position comes from getItemCount, so it is always a valid index into list.
            if (list.size() > 0) {
                GoodsListBean.ContentBean.ListBean listBean = list.get(position);
                if (listBean != null) {
                    String shop_name = listBean.getShop_name();
                    // The name is set without an empty check, unlike the image just below.
                    holder.tv_name.setText(shop_name);

                    String shop_img = listBean.getShop_img();
                    if (!TextUtils.isEmpty(shop_img)) {
                        Glide.with(AppSearchActivity.this).load(shop_img).into(holder.iv_head);
                    }

                    String city = listBean.getCity();
                    final int id = listBean.getId();
                    holder.tv_city.setText(city);
                    String shop_price = listBean.getShop_price();
                    // The price is shown with a yen sign in front, e.g. "12.50" is displayed as
                    // "¥12.50".
                    holder.tv_price.setText("¥" + shop_price);
                    // The whole card is the click target. The goods id is sent as a string under
                    // "goods_id", e.g. 7 becomes "7".
                    holder.ll_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                            intent.putExtra("goods_id", id + "");
                            startActivity(intent);
                        }
                    });

                }

            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_all;
            RoundUpImageView iv_head;
            TextView tv_name;
            TextView tv_city;
            TextView tv_price;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Binds user rows: avatar, name, sex icon, VIP badge and a follow button. The button's label
     * and its action both come from the row's each_other value.
     */
    public class YongHuAdapter extends RecyclerView.Adapter<YongHuAdapter.ViewHolder> {
        private List<GuanZhuListBean.ContentBean> list;

        public YongHuAdapter(List<GuanZhuListBean.ContentBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the follow list's row layout, since user search results share the same bean.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_guanzhu_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            viewHolder.ll_item = (LinearLayout) inflate.findViewById(R.id.ll_item);
            viewHolder.ciHead = (CircleImageView) inflate.findViewById(R.id.ciHead);
            viewHolder.tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            viewHolder.ivSex = (ImageView) inflate.findViewById(R.id.ivSex);
            viewHolder.ivVip = (ImageView) inflate.findViewById(R.id.ivVip);
            viewHolder.tv_guanzhu = (TextView) inflate.findViewById(R.id.tv_guanzhu);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (list.size() > 0) {
                GuanZhuListBean.ContentBean contentBean = list.get(position);
                if (contentBean != null) {
                    // Captured as final at bind time, so the click handler acts on the state the
                    // row had when it was bound. That state refreshes only when a successful
                    // follow call reruns the search.
                    final String each_other = contentBean.getEach_other();
                    //设置关注
                    holder.tv_guanzhu.setVisibility(View.VISIBLE);
                    // An each_other value outside "0" to "4" leaves the button visible with its
                    // layout text.
                    if ("0".equals(each_other)) {
                        //关注
                        holder.tv_guanzhu.setText("关注");
                    } else if ("1".equals(each_other)) {
                        //反关注
                        holder.tv_guanzhu.setText("回关");
                    } else if ("2".equals(each_other)) {
                        //已关注
                        holder.tv_guanzhu.setText("已关注");
                    } else if ("3".equals(each_other)) {
                        //相互关注
                        holder.tv_guanzhu.setText("相互关注");
                    } else if ("4".equals(each_other)) {
                        // For "4" the button is hidden, so no follow action can be started from
                        // this row.
                        holder.tv_guanzhu.setVisibility(View.GONE);
                    }

                    // The row's user id is read from fans_id. It is used both to open that user's
                    // profile and as the target of the follow calls.
                    final String follower_id = contentBean.getFans_id();
                    String nick_name = contentBean.getNick_name();

                    // Tapping the row opens the profile only when an id is present; an empty id
                    // makes the tap do nothing.
                    holder.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入关注的人的个人界面
                            if (!TextUtils.isEmpty(follower_id)) {
                                Intent intent = new Intent(AppSearchActivity.this, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", follower_id);
                                startActivity(intent);
                            }

                        }
                    });


                    //设置昵称
                    holder.tv_name.setText(nick_name);
                    // "0" calls guanzhu, "1" calls huiguan, and both "2" and "3" call
                    // quxiaoguanzhu to unfollow. Any other value does nothing.
                    holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(each_other)) {
                                //关注
                                guanzhu(follower_id);
                            } else if ("1".equals(each_other)) {
                                //反关注
                                huiguan(follower_id);
                            } else if ("2".equals(each_other)) {
                                //已关注
                                quxiaoguanzhu(follower_id);
                            } else if ("3".equals(each_other)) {
                                //相互关注
                                quxiaoguanzhu(follower_id);
                            }

                        }
                    });
                    String head_img = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    // Picasso shows the tata image while loading and if loading fails; an empty
                    // URL skips loading altogether.
                    if (!TextUtils.isEmpty(head_img)) {
                        //设置头像
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.ciHead);
                    }

                    // Level "1" shows a plain dark name with no badge; any other non-empty level
                    // shows the VIP badge and a red name. An empty level changes neither.
                    if (!TextUtils.isEmpty(level)) {
                        //设置vip
                        if ("1".equals(level)) {
                            //不是vip
                            holder.ivVip.setVisibility(View.GONE);
                            holder.tv_name.setTextColor(getResources().getColor(R.color._101010));
                        } else {
                            holder.ivVip.setVisibility(View.VISIBLE);
                            holder.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                    // Sex "0" and "1" pick the woman and man icons; any other non-empty value
                    // hides the icon, and an empty value leaves it unchanged.
                    if (!TextUtils.isEmpty(sex)) {
                        if ("0".equals(sex)) {
                            holder.ivSex.setVisibility(View.VISIBLE);
                            //女
                            holder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            holder.ivSex.setVisibility(View.VISIBLE);
                            //男
                            holder.ivSex.setImageResource(R.mipmap.zhaohu_man);

                        } else {
                            holder.ivSex.setVisibility(View.GONE);
                        }
                    }


                }
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Follows back a user who already follows the current user. It sends the logged-in id as
     * follower_id and the row's id as fans_id, the reverse of the mapping used by guanzhu and
     * quxiaoguanzhu. Unlike those two, it does not check for an empty id.
     */
    private void huiguan(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            //自己的参数
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", follower_id)
                    .build().execute(new Callback<Object>() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read once; an empty body or unparsable JSON skips both the
                    // refresh and the toast.
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        //解析
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only code 200 reruns the search so the button labels reflect
                                    // the new state. The server's message is shown as a toast
                                    // whatever the code.
                                    if (200 == code) {
                                        //请求网络,更新UI
                                        getDataFromNet();
                                    }
                                    //吐司提示
                                    showToastShort(msg);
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

    /**
     * Follows the row's user. The row id goes in follower_id and the logged-in id in fans_id. An
     * empty id returns before the dialog is shown, so no dialog is left open.
     */
    private void guanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(follower_id)) {
                return;
            }
            // The logged-in user id comes from stored preferences; it is read here, before the
            // request is built.
            String user_id = PrefUtils.getParameter("user_id");
            //请求网络
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", user_id)
                    .build().execute(new Callback<Object>() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        //解析
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A 200 reply reruns the current search, so the label changes,
                                    // for example from the follow label to already followed, once
                                    // the server reports the new state.
                                    if (200 == code) {
                                        //请求网络,更新UI
                                        getDataFromNet();
                                    }
                                    //吐司提示
                                    showToastShort(msg);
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

    /**
     * Unfollows the row's user, used for both the already-followed and mutual states. It uses the
     * same id mapping as guanzhu, and an empty id returns before any dialog or request.
     */
    private void quxiaoguanzhu(String followerId) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(followerId)) {
                return;
            }
            //请求网络
            showProgressDialog(false);

            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", followerId)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback<Object>() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        //解析
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // As with the other follow calls, only code 200 refreshes the
                                    // list, and the server message is always toasted once the
                                    // reply parses.
                                    if (200 == code) {
                                        //请求网络,更新UI
                                        getDataFromNet();
                                    }
                                    //吐司提示
                                    showToastShort(msg);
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

    /**
     * Binds route rows: cover picture, title, author avatar and name, and a line counting likes
     * and comments. No click handler is set, so route rows are display only.
     */
    public class MoreLineAdapter extends RecyclerView.Adapter<MoreLineAdapter.ViewHolder> {
        private List<MoreLineBean.ContentBean.BookListBean> list;

        public MoreLineAdapter(List<MoreLineBean.ContentBean.BookListBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            // The caller builds this adapter only with a non-null, non-empty bookList, so the size
            // can be read directly.
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // 绑定item布局文件
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_line_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            viewHolder.iv_picture = (CustomShapeImageView) inflate.findViewById(R.id.iv_picture);
            viewHolder.tv_title = (TextView) inflate.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) inflate.findViewById(R.id.tv_content);
            viewHolder.tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            viewHolder.ci_head = (CircleImageView) inflate.findViewById(R.id.ci_head);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position comes from getItemCount, so it always indexes inside list.
            if (list.size() > 0) {
                MoreLineBean.ContentBean.BookListBean bookListBean = list.get(position);
                if (bookListBean != null) {
                    //评论数
                    String comment_num = bookListBean.getComment_num();
                    //点赞数
                    String praise_num = bookListBean.getPraise_num();
                    String trip_img = bookListBean.getTrip_img();
                    String trip_name = bookListBean.getTrip_name();
                    String head_img = bookListBean.getHead_img();
                    String nick_name = bookListBean.getNick_name();
                    // Both images use Picasso with tata as the placeholder and error image; an
                    // empty URL leaves the view as inflated.
                    if (!TextUtils.isEmpty(trip_img)) {
                        //提示图片
                        Picasso.with(App.context).load(trip_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.iv_picture);
                    }
                    if (!TextUtils.isEmpty(head_img)) {
                        //头像
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.ci_head);
                    }
                    // Title and author name are written only when non-empty.
                    if (!TextUtils.isEmpty(trip_name)) {
                        //提示标题
                        holder.tv_title.setText(trip_name);
                    }
                    if (!TextUtils.isEmpty(nick_name)) {
                        holder.tv_name.setText(nick_name);
                    }
                    // The count line needs both counts present. For example, praise "12" and
                    // comment "3" give "12人点赞·3人评论", meaning 12 likes and 3 comments.
                    if (!TextUtils.isEmpty(praise_num) && !TextUtils.isEmpty(comment_num)) {
                        //提示内容
                        holder.tv_content.setText(praise_num + "人点赞·" + comment_num + "人评论");
                    }


                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private CustomShapeImageView iv_picture;
            private TextView tv_title;
            private TextView tv_content;
            private TextView tv_name;
            private CircleImageView ci_head;

            public ViewHolder(View itemView) {
                super(itemView);

            }
        }
    }
}
