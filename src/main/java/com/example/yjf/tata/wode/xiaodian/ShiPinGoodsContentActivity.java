/*
 * Shows one shop item's detail screen: it requests the item by the "goods_id" intent extra, then
 * fills the price, seller, review, image carousel, favourite icon and web description from the
 * parsed response on App.handler. The carousel advances on a Timer whose task posts MSG_NEXT to a
 * Handler, and touching the pager pauses it until the finger lifts. Toggling the favourite sends
 * the current collect flag to the collect endpoint and, on code 200, requests the detail again so
 * every view is redrawn from fresh data. A first-use notice dialog with two clickable rule links
 * is shown until the user accepts it, and that acceptance is stored in preferences.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AnimUtil;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.xiaodian.bean.ShangPinXiangQingBean;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener itself, so every view registered in initListener, except the
 * carousel, routes into the single onClick switch keyed by view id.
 */
public class ShiPinGoodsContentActivity extends BaseActivity implements View.OnClickListener {
    private LoopViewPager vp_lunbo;
    private PopupWindow mPopupWindow;
    private WebView web_view;
    private TextView tv_price, tv_buy, tv_lunbo_number, tv_kefu, tv_yishou_shengyu;
    private TextView tv_shoucang;
    private TextView tv_common_title, tv_1, tv_2;
    private LinearLayout ll_common_back, ll_pingjia;
    private TextView tv_title_shangpin, tv_fahuodi, tv_chakan_pingjia, tv_pingjia_number;
    private TextView tv_name_dianpu, tv_xiaoliang_dianpu, tv_dianpu_up, tv_dianpu;
    private TextView tv_name_pingjia, tv_content_pingjia;
    private ScrollView scroll_view;

    private CircleImageView civ_head_pingjia;
    private RoundImageView riv_head_dianpu;
    private TextView tv_feihuiyuan, tv_shichangjia, tv_huiyuan, tv_huiyuanjia, tv_sheng;
    private LinearLayout ll_kaitong;

    private AnimUtil animUtil;
    private ImageView iv_caidan;
    private PopupWindow chose_pop;
    private GuiGeZhiAdapter guiGeZhiAdapter;
    private LinearLayout chose_ll_popup;
    /**
     * Image entries from the most recent detail response; it stays null until the first response
     * arrives and is replaced on each refresh. The page counter, next() and the share action all
     * read it.
     */
    private List<ShangPinXiangQingBean.ContentBean.ImgListBean> img_list;

    private TimerTask mTimerTask;
    private Handler mHandler;
    private Timer mTimer;
    private static final int MSG_NEXT = 1;
    private static final long DURATION = 500;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private float bgAlpha = 1f;
    private boolean bright = false;
    /**
     * Taken from the launching intent; it is sent as "id" in the detail request, as "refer_id" to
     * the collect endpoint, and is passed on to the review list, the order screen and the share
     * link.
     */
    private String goods_id;
    /**
     * Seller user id from the detail response; it is the chat target, the "shop_id" for the store
     * screen and the profile id for the seller avatar, and it hides the chat button when it
     * matches the logged-in user.
     */
    private String related_user_id;
    private String kefu_name;
    /**
     * shop_price is used both for display and for the share price text; collect holds the server's
     * "0" or "1" favourite flag, which picks the icon and is sent back unchanged as is_del.
     */
    private String shop_price,collect;
    private String user_id,user_id_pinglun;
    /**
     * Plain URL strings copied from img_list; the list is cleared and refilled on every response
     * and handed to the full-screen image viewer opened from a carousel page.
     */
    private ArrayList<String> imageList11 = new ArrayList<>();
    private String shop_name,shop_url;
    @Override
    protected int initContentView() {
        return R.layout.shipin_goods_content_activity;
    }

    @Override
    protected void initView() {
        web_view = (WebView) view.findViewById(R.id.web_view);
        tv_buy = (TextView) view.findViewById(R.id.tv_buy);
        //发起微聊
        tv_kefu = (TextView) view.findViewById(R.id.tv_kefu);
        vp_lunbo = (LoopViewPager) view.findViewById(R.id.vp_lunbo);
        // 收藏
        tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);
        tv_lunbo_number = (TextView) view.findViewById(R.id.tv_lunbo_number);
        tv_common_title = (TextView) view.findViewById(R.id.tv_common_title);
        ll_common_back = (LinearLayout) view.findViewById(R.id.ll_common_back);
        // 评价这块
        civ_head_pingjia = (CircleImageView) view.findViewById(R.id.civ_head_pingjia);
        tv_name_pingjia = (TextView) view.findViewById(R.id.tv_name_pingjia);
        tv_content_pingjia = (TextView) view.findViewById(R.id.tv_content_pingjia);
        // 店铺的头部信息
        riv_head_dianpu = (RoundImageView) view.findViewById(R.id.riv_head_dianpu);
        tv_name_dianpu = (TextView) view.findViewById(R.id.tv_name_dianpu);
        tv_xiaoliang_dianpu = (TextView) view.findViewById(R.id.tv_xiaoliang_dianpu);
        tv_title_shangpin = (TextView) view.findViewById(R.id.tv_title_shangpin);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_yishou_shengyu = (TextView) view.findViewById(R.id.tv_yishou_shengyu);
        tv_fahuodi = (TextView) view.findViewById(R.id.tv_fahuodi);
        tv_chakan_pingjia = (TextView) view.findViewById(R.id.tv_chakan_pingjia);
        tv_pingjia_number = (TextView) view.findViewById(R.id.tv_pingjia_number);
        tv_dianpu_up = (TextView) view.findViewById(R.id.tv_dianpu_up);

        ll_pingjia = (LinearLayout) view.findViewById(R.id.ll_pingjia);
        tv_dianpu = (TextView) view.findViewById(R.id.tv_dianpu);
        //ScrollView滑动到顶部
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        //会员店
        tv_feihuiyuan = (TextView) view.findViewById(R.id.tv_feihuiyuan);
        ll_kaitong = view.findViewById(R.id.ll_kaitong);
        tv_shichangjia = (TextView) view.findViewById(R.id.tv_shichangjia);
        tv_huiyuan = (TextView) view.findViewById(R.id.tv_huiyuan);
        tv_huiyuanjia = (TextView) view.findViewById(R.id.tv_huiyuanjia);
        tv_sheng = (TextView) view.findViewById(R.id.tv_sheng);

        // Resets the scroll position to the top, using both the animated and the immediate scroll
        // calls so the page starts at the header.
        scroll_view.smoothScrollBy(0, 0);
        scroll_view.smoothScrollTo(0, 0);
        scroll_view.scrollTo(0,0);

        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        // The menu icon is made visible on this screen; tapping it opens the share popup in
        // onClick.
        iv_caidan.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the recruitment rule page in CommonWebActivity with the "xieyiguize" type tag; showDia
     * wraps this listener in the first clickable span of the notice text.
     */
    private View.OnClickListener clickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShiPinGoodsContentActivity.this, CommonWebActivity.class);
            intent.putExtra("url", "http://www.mall.example:89/cms/wap/agreement/recruit_rule");
            intent.putExtra("type", "xieyiguize");
            startActivity(intent);
        }
    };
    /**
     * Same as clickListener1 but for the privacy page with the "yinsizhengce" tag; it backs the
     * second span in showDia.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShiPinGoodsContentActivity.this, CommonWebActivity.class);
            intent.putExtra("url", "http://www.mall.example:89/cms/wap/agreement/privacy_rule");
            intent.putExtra("type", "yinsizhengce");
            startActivity(intent);
        }
    };

    @Override
    protected void initListener() {
        tv_buy.setOnClickListener(this);
        ll_kaitong.setOnClickListener(this);
        tv_dianpu_up.setOnClickListener(this);
        tv_chakan_pingjia.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        tv_dianpu.setOnClickListener(this);
        riv_head_dianpu.setOnClickListener(this);
        civ_head_pingjia.setOnClickListener(this);
        tv_shoucang.setOnClickListener(this);
        ll_common_back.setOnClickListener(this);
        vp_lunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based position over the image count, for example the third page of
                // five images reads "3/5"; it reads img_list, which the detail response fills.
                tv_lunbo_number.setText((position + 1) + "/" + img_list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // The notice dialog appears while the stored flag is still its default "0"; the "know"
        // button in showDia writes "1", so it is shown again on each launch until accepted.
        if ("0".equals(PrefUtils.getString(App.context, "app_xd_shangpin_xy", "0"))) {
            showDia();
        }
        mPopupWindow = new PopupWindow(this);
        animUtil = new AnimUtil();

        // goods_id and user_id must be read before getData because the detail request sends both
        // as parameters.
        goods_id = getIntent().getStringExtra("goods_id");
        user_id = PrefUtils.getString(this,"user_id","");

        tv_common_title.setText("商品详情");
        getData();
    }

    private void getData() {
        // Without a connection no request is made and only a toast is shown, so all views keep
        // their layout defaults.
        boolean internet = AppUtils.IsHaveInternet(this);
        if (internet) {
            //商品详情接口
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/showshopinfomations.do")
                    .addParams("id", goods_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                                 @Override
                                 public Object parseNetworkResponse(Response response) throws IOException {
                                     //解析数据
                                     String string = response.body().string();
                                     Log.i("goodsdetail", "parseNetworkResponse: " + string);
                                     // An empty body skips parsing and posting entirely, leaving
                                     // the screen as it was.
                                     if (!TextUtils.isEmpty(string)) {
                                         final ShangPinXiangQingBean shangPinXiangQingBean = JsonUtil.parseJsonToBean(string, ShangPinXiangQingBean.class);
                                         //使用Hander 发送到主线程
                                         App.handler.post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 ShangPinXiangQingBean.ContentBean content = shangPinXiangQingBean.getContent();
                                                 // A response with no content object changes nothing
                                                 // on screen.
                                                 if (content != null) {
                                                     //店铺头像地址
                                                     shop_url = content.getShop_url();
                                                     // The content's user id is kept as the reviewer id;
                                                     // tapping the review avatar opens that user's
                                                     // profile.
                                                     user_id_pinglun = content.getUser_id();
                                                     if (!TextUtils.isEmpty(shop_url)) {
                                                         Picasso.with(App.context).load(shop_url)
                                                                 .placeholder(R.mipmap.tata)
                                                                 .error(R.mipmap.tata)
                                                                 .into(riv_head_dianpu);
                                                     }
                                                     //评价内容
                                                     String comment_content = content.getComment_content();
                                                     // The review block is hidden whenever the comment
                                                     // text is empty, so the reviewer name and avatar set
                                                     // further down stay invisible in that case.
                                                     if (TextUtils.isEmpty(comment_content)) {
                                                         ll_pingjia.setVisibility(View.GONE);
                                                     } else {
                                                         ll_pingjia.setVisibility(View.VISIBLE);
                                                     }

                                                     //商家userId
                                                     related_user_id = content.getRelated_user_id();
                                                     // When the logged-in user is the seller, the chat
                                                     // button is hidden so users cannot message
                                                     // themselves.
                                                     if(PrefUtils.getParameter("user_id").equals(related_user_id)){
                                                         tv_kefu.setVisibility(View.GONE);
                                                     }

                                                     //商家姓名
                                                     kefu_name = content.getKefu_name();
                                                     //是否是VIP
                                                     String isvip = content.getIsvip();
                                                     //会员价格、市场价、商品价
                                                     String member_price = content.getMember_price();
                                                     String market_price = content.getMarket_price();
                                                     shop_price = content.getShop_price();
                                                     // With no member price, only shop_price is shown and
                                                     // the member, market and non-member labels are
                                                     // hidden; otherwise the main price becomes the
                                                     // member price and shop_price moves into the " | 非会员
                                                     // ¥" label.
                                                     if (TextUtils.isEmpty(member_price)) {
                                                         tv_huiyuan.setVisibility(View.GONE);
                                                         tv_shichangjia.setVisibility(View.GONE);
                                                         tv_feihuiyuan.setVisibility(View.GONE);
                                                         tv_price.setText(shop_price);
                                                     } else {
                                                         // An isvip of "0" hides the upgrade row; any other
                                                         // value, including null, shows it with the savings
                                                         // figure.
                                                         if ("0".equals(isvip)) {
                                                             ll_kaitong.setVisibility(View.GONE);
                                                         } else {
                                                             ll_kaitong.setVisibility(View.VISIBLE);
                                                             if(!TextUtils.isEmpty(shop_price) && !TextUtils.isEmpty(member_price)){
                                                                 // Savings are computed with BigDecimal to avoid
                                                                 // float rounding, for example shop_price "99.00"
                                                                 // minus member_price "89.50" gives "9.50", which is
                                                                 // written as text.
                                                                 BigDecimal subtract = new BigDecimal(shop_price).subtract(new BigDecimal(member_price));
                                                                 tv_sheng.setText(subtract+"");
                                                                 tv_huiyuanjia.setText(member_price);
                                                             }
                                                         }
                                                         tv_huiyuan.setVisibility(View.VISIBLE);
                                                         tv_shichangjia.setVisibility(View.VISIBLE);
                                                         tv_feihuiyuan.setVisibility(View.VISIBLE);
                                                         tv_shichangjia.setText("市场价 ¥" + market_price);
                                                         tv_price.setText(member_price);
                                                         tv_feihuiyuan.setText(" | 非会员 ¥" + shop_price);
                                                     }
                                                     //买家即评论人的头像地址
                                                     String user_head_url = content.getUser_head_url();
                                                     if (!TextUtils.isEmpty(user_head_url)) {
                                                         Picasso.with(App.context).load(user_head_url)
                                                                 .placeholder(R.mipmap.tata)
                                                                 .error(R.mipmap.tata)
                                                                 .into(civ_head_pingjia);
                                                     }
                                                     // imageList11 is rebuilt in the same order as
                                                     // img_list, so a carousel position indexes the same
                                                     // image in both lists.
                                                     img_list = content.getImg_list();
                                                     imageList11.clear();
                                                     if (img_list != null && img_list.size() > 0) {
                                                         for (int i = 0; i < img_list.size(); i++) {
                                                             imageList11.add(img_list.get(i).getImg_url());
                                                         }
                                                         // A new adapter is set only when images exist; with
                                                         // an empty or null list the pager keeps whatever
                                                         // adapter it had before.
                                                         vp_lunbo.setAdapter(new GoodsXiangQingAdapter(img_list));
                                                     }
                                                     // The auto-scroll is (re)started on every successful
                                                     // response, including the refresh that follows a
                                                     // favourite toggle.
                                                     lunbo();
                                                     // 标题
                                                     shop_name = content.getShop_name();
                                                     tv_title_shangpin.setText(shop_name);
                                                     // 发货地点
                                                     String place_delivery = content.getPlace_delivery();
                                                     tv_fahuodi.setText(place_delivery);
                                                     // 商品详情
                                                     String shop_info_url = content.getShop_info_url();
                                                     web_view.loadUrl(shop_info_url);
                                                     //是否收藏
                                                     collect = content.getCollect();
                                                     // Only "0" and "1" change the icon; any other
                                                     // non-empty value leaves the current icon in place.
                                                     if(!TextUtils.isEmpty(collect)){
                                                         if("0".equals(collect)){
                                                             Drawable drawableLeft = getResources().getDrawable(R.mipmap.sc_bt);
                                                             // setCompoundDrawables draws nothing unless the
                                                             // drawable has bounds, so bounds are set to its
                                                             // minimum size first; the drawable goes in the top
                                                             // slot despite the variable name.
                                                             drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                                                             tv_shoucang.setCompoundDrawables(null, drawableLeft, null, null);
                                                         }else if("1".equals(collect)){
                                                             Drawable drawableLeft = getResources().getDrawable(R.mipmap.sc_bt_select);
                                                             drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                                                             tv_shoucang.setCompoundDrawables(null, drawableLeft, null, null);
                                                         }
                                                     }

                                                     //评论数量
                                                     String num_comment = content.getNum_comment();
                                                     tv_pingjia_number.setText("宝贝评价（" + num_comment + "）");

                                                     //店铺名称
                                                     String store_name = content.getStore_name();
                                                     tv_name_dianpu.setText(store_name);
                                                     // When the seller id equals this fixed literal, the
                                                     // store name from the response is replaced by a
                                                     // fixed label; onClick uses the same literal to make
                                                     // the seller avatar do nothing.
                                                     if("123456789".equals(content.getRelated_user_id())){
                                                         tv_name_dianpu.setText("沓沓自营旗舰店");
                                                     }
                                                     //总销量
                                                     String total_sales = content.getTotal_sales();
                                                     tv_xiaoliang_dianpu.setText("总销量 " + total_sales);

                                                     //评论人昵称
                                                     String user_name = content.getUser_name();
                                                     tv_name_pingjia.setText(user_name);
                                                     //评论人的内容
                                                     tv_content_pingjia.setText(comment_content);

                                                 }
                                             }
                                         });
                                     }
                                     // The raw string is returned only to satisfy the callback
                                     // contract; onResponse and onError are empty, so all real
                                     // handling happens in the posted Runnable above.
                                     return string;
                                 }

                                 @Override
                                 public void onError(Request request, Exception e) {

                                 }

                                 @Override
                                 public void onResponse(Object response) {

                                 }
                             }
                    );
        } else {
            showToastShort("请检查网络是否连接");
        }
    }

    /**
     * Sends the favourite request with type "1" and the item as refer_id, passing is_del through
     * as given; onClick passes the current collect value, so the server decides the toggle. It
     * does nothing when offline.
     */
    private void collection(String goodsId, String is_del) {
        boolean internet = AppUtils.IsHaveInternet(App.context);
        if (internet) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/collect.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("type", "1")
                    .addParams("refer_id", goodsId)
                    .addParams("is_del", is_del)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                                 @Override
                                 public Object parseNetworkResponse(Response response) throws IOException {
                                     String string = response.body().string();
                                     if (!TextUtils.isEmpty(string)) {
                                         CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                         if (callSuccessBean != null) {
                                             final int code = callSuccessBean.getCode();
                                             final String msg = callSuccessBean.getMsg();
                                             App.handler.post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     // A code of 200 triggers a full getData, which
                                                     // redraws the favourite icon from the server's new
                                                     // collect value; the server message is toasted
                                                     // whatever the code.
                                                     if (200 == code) {
                                                          getData();
                                                     }
                                                     showToastShort(msg);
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
                             }
                    );
        }
    }

    /**
     * Carousel adapter that creates one ImageView per image entry on demand and removes it when
     * the pager discards the page.
     */
    public class GoodsXiangQingAdapter extends PagerAdapter {
        private List<ShangPinXiangQingBean.ContentBean.ImgListBean> mall_list;

        public GoodsXiangQingAdapter(List<ShangPinXiangQingBean.ContentBean.ImgListBean> mall_list) {
            this.mall_list = mall_list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the pager shows nothing instead of failing.
            return mall_list != null ? mall_list.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are the ImageViews themselves, so a page matches its view object by identity.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //新建一个ImageView
            ImageView imageView = new ImageView(App.context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //设置图片的来源或者说加载图片
            if (mall_list != null && mall_list.size() > 0) {
                ShangPinXiangQingBean.ContentBean.ImgListBean mallListBean = this.mall_list.get(position);
                if (mallListBean != null) {
                    //商品的图片
                    String img_url = mallListBean.getImg_url();
                    // An entry with an empty URL leaves a blank cropped ImageView without the
                    // placeholder image.
                    if (!TextUtils.isEmpty(img_url)) {
                        Picasso.with(App.context)
                                .load(img_url)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(imageView);
                    }
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-screen image viewer on the shared URL list, starting at
                        // the tapped position, which lines up because imageList11 follows img_list
                        // order.
                        SharedUtils.ImageShowList(ShiPinGoodsContentActivity.this, imageList11, position, "", "2");
                    }
                });
                container.addView(imageView);
            }
            //返回这个View对象
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view returned by instantiateItem, which isViewFromObject treats
            // as the page key.
            container.removeView((View) object);
        }
    }

    /**
     * Sets up the auto-scroll: a fresh Handler that turns MSG_NEXT into next(), a started timer,
     * and a touch listener that pauses scrolling while the user drags.
     */
    private void lunbo() {
        mHandler = mHandler;
        // The Handler binds to the looper of the thread running lunbo, which is the App.handler
        // Runnable, so next() runs on that thread when the timer fires.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_NEXT:
                        next();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        startTimer();
        // DOWN and MOVE stop the timer and UP restarts it with its full initial delay; CANCEL
        // leaves it stopped.
        vp_lunbo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopTimer();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopTimer();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        startTimer();
                        break;
                }
                // Returning false leaves the event unconsumed so the pager still handles the swipe
                // itself.
                return false;
            }
        });
    }

    /**
     * 设置自动播放
     */
    public void next() {
        // Moves one page forward from the current item when images exist; with no images the tick
        // is ignored.
        if (img_list != null && img_list.size() > 0) {
            int curr = vp_lunbo.getCurrentItem() + 1;
            vp_lunbo.setCurrentItem(curr);
        }
    }

    /**
     * 打开Timer
     */
    public void startTimer() {
        // Stopping first guarantees only one Timer and task are held at a time, even when
        // startTimer is called repeatedly from touch events or refreshes.
        stopTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, so it only posts MSG_NEXT and leaves the
                // page change to the Handler.
                mHandler.sendEmptyMessage(MSG_NEXT);
            }
        };
        // A daemon Timer will not keep the process alive; the schedule fires after 1000 ms and
        // then every 3000 ms, so the pages advance at about 1 s, 4 s, 7 s and so on.
        mTimer = new Timer(true);
        mTimer.schedule(mTimerTask, 1000, 3000);
    }

    /**
     * 关闭Timer
     */
    public void stopTimer() {
        // Clearing queued MSG_NEXT messages prevents a tick posted just before cancelling from
        // still moving the page.
        mHandler.removeMessages(MSG_NEXT);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // mHandler is created only in lunbo after data arrives, and stopTimer dereferences it, so
        // the timer is stopped only when it was ever set up.
        if (mHandler != null) {
            stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Builds and shows the first-use notice from a custom layout with two clickable links, a close
     * icon and a confirm button, and sizes the dialog from the screen metrics.
     */
    public void showDia() {
        final View dialog01Content = LayoutInflater.from(App.context).inflate(R.layout.shipingoodscontent_dialog_layout, null);
        TextView tv_title = (TextView) dialog01Content.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialog01Content.findViewById(R.id.tv_content);
        TextView tv_know = (TextView) dialog01Content.findViewById(R.id.tv_know);
        ImageView iv_quxiao = (ImageView) dialog01Content.findViewById(R.id.iv_quxiao);

        // A white highlight keeps a tapped link from showing the default highlight block.
        tv_content.setHighlightColor(getResources().getColor(R.color.color_white));
        String title1 = "沓沓小店获得你的沓沓账号信息（昵称、头像等）使用前请仔细阅读并同意相关规则《协议规则》《隐私政策》";
        SpannableString spanString = new SpannableString(title1);
        ClickableSpan span1 = new Clickable(clickListener1);
        // The offsets are fixed character indices into title1, covering 37 to 42 and 43 to 48 with
        // the end excluded, so any change to the sentence text requires recomputing them.
        spanString.setSpan(span1, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan span2 = new Clickable(clickListener2);
        spanString.setSpan(span2, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spanString);
        //设置了ClickableSpan的TextView必须调用此方法
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        //dialog相关设置
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).
                setView(dialog01Content).show();
        //动态设置宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        // Width leaves 400 px of margin and height is half the screen, for example a 1080×1920
        // display gives a 680×960 dialog.
        params.width = width - 400;
        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);

        iv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the notice without accepting finishes the activity as well, so the item
                // screen cannot be used until the rules are accepted.
                finish();
                dialog01.dismiss();
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores acceptance so initData stops showing the dialog on later launches.
                PrefUtils.putString(App.context, "app_xd_shangpin_xy", "1");
                dialog01.dismiss();
            }
        });
        // The dialog cannot be cancelled with Back or an outside tap, so only the close icon or
        // the confirm button can dismiss it.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    @Override
    public void onClick(View v) {
        // Both intents are built before the switch and reused: intent goes to the store screen and
        // intent1 to a user profile.
        Intent intent = new Intent(this, DianPuXiangQingActivity.class);

        Intent intent1 = new Intent(this, ChengYuanXiangQingActivity.class);
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.riv_head_dianpu:
                if(!TextUtils.isEmpty(related_user_id)){
                    // Taps are ignored while the seller id is empty or equals the fixed literal
                    // also checked in getData.
                    if(!"123456789".equals(related_user_id)){
                        intent1.putExtra("user_id",related_user_id);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.civ_head_pingjia:
                if(!TextUtils.isEmpty(user_id_pinglun)){
                    intent1.putExtra("user_id",user_id_pinglun);
                    startActivity(intent1);
                }
                break;
            //收藏
            case R.id.tv_shoucang:
                // The current flag is passed straight through as is_del; nothing happens until the
                // detail response has set collect.
                if(!TextUtils.isEmpty(collect)){
                    if("0".equals(collect)){
                        collection(goods_id, "0");
                    }else if("1".equals(collect)){
                        collection(goods_id, "1");
                    }
                }
                break;
            case R.id.tv_kefu:
                //发起微聊
                boolean login = AppUtils.IsLogin();
                if (login) {
                    //单聊
                    ChatInfo info = new ChatInfo();
                    info.setType(1);
                    info.setId(related_user_id);
                    info.setChatName(kefu_name);
                    Intent intentChat = new Intent(App.context, ChatActivity.class);
                    intentChat.putExtra("chatInfo", info);
                    intentChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentChat);
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_caidan:
                // The first carousel image is the share thumbnail when one exists; otherwise the
                // store avatar URL is used, and the other share fields are the same in both
                // branches.
                if (img_list != null && img_list.size() > 0) {
                    String img_url = img_list.get(0).getImg_url();
                    //分享
                    SharedUtils.showPopupWindow(App.context, this, shop_name,
                            "http://www.mall.example:89/cms/wap/share/goods.html?id=" + goods_id,
                            "¥" + shop_price,//商品价格
                            img_url,//商品图片路径
                            "http://www.mall.example:89/cms/wap/share/goods.html?id=" + goods_id,
                            related_user_id,//商品所属店铺
                            "6", goods_id);
                } else {
                    //分享
                    SharedUtils.showPopupWindow(App.context, this, shop_name,
                            "http://www.mall.example:89/cms/wap/share/goods.html?id=" + goods_id,
                            "¥" + shop_price,//商品价格
                            shop_url,//商品图片路径
                            "http://www.mall.example:89/cms/wap/share/goods.html?id=" + goods_id,
                            related_user_id,
                            "6", goods_id);
                }
                break;
            //进店购物
            case R.id.tv_dianpu_up:
                // Both store buttons open the same store screen with the seller id as "shop_id".
                intent.putExtra("shop_id", related_user_id);
                startActivity(intent);
                break;
            case R.id.tv_dianpu:
                //进店看看
                intent.putExtra("shop_id", related_user_id);
                startActivity(intent);
                break;
            case R.id.tv_chakan_pingjia:
                Intent intentPingJia = new Intent(this, PingJIaLIstActivity.class);
                intentPingJia.putExtra("goods_id",goods_id);
                startActivity(intentPingJia);
                break;
            // Buying requires login; a logged-in user goes to the order confirmation screen with
            // only the goods_id.
            case R.id.tv_buy:
                //是否登录
                boolean islogin = AppUtils.IsLogin();
                if(islogin){
                    Intent intentGoods = new Intent(App.context, QueRenDingDanActivity.class);
                    intentGoods.putExtra("goods_id", goods_id);
                    startActivity(intentGoods);
                }else{
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.ll_kaitong:
                //开通更优惠
                openActivity(HuiYuanZhongXinActivity.class);
                break;
        }
    }

    /**
     * Spec-value list adapter that always reports 10 rows and restyles a row's background and text
     * colour when that row is tapped; no bound data is shown in the rows.
     */
    public class GuiGeZhiAdapter extends RecyclerView.Adapter<GuiGeZhiAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_xd_choose_guigezhi_item, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.ll_guigezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.ll_guigezhi.setBackgroundResource(R.drawable.button_shape_hei);
                    holder.tv_guigezhi.setTextColor(Color.parseColor("#fff"));
                }
            });
        }

        @Override
        public int getItemCount() {
            return 10;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_guigezhi;
            TextView tv_guigezhi;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_guigezhi = (TextView) itemView.findViewById(R.id.tv_guigezhi);
                ll_guigezhi = (LinearLayout) itemView.findViewById(R.id.ll_guigezhi);
            }
        }
    }

    /**
     * ClickableSpan that forwards its tap to a View.OnClickListener, letting the notice text reuse
     * clickListener1 and clickListener2.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass method is not called, so the link is drawn in the blue colour without
            // the default link underline.
            ds.setColor(getResources().getColor(R.color.colorBlue));
        }
    }
}
