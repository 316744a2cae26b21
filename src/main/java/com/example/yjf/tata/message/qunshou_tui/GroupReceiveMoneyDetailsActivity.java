/*
 * Shows one group money-collection order, picked by the "order_number" intent extra, and changes
 * what the viewer can do depending on their role and the order's state. initData sets up two lists
 * and calls getDataFromNet, whose callback fills the header, shows or hides the pay and menu
 * controls, and loads the unpaid and paid member lists. The pay button opens AppPay for a result,
 * and a matching result fetches the data again. The menu opens a popup to stop the collection,
 * which posts a stop request and fetches again on success. order_number is set once and is shared
 * by every request and the pay intent.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupCollectMoneyDetailBean;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupReceiveMoneyDetailsActivity extends BaseActivity {


    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_bill_name)
    TextView tvBillName;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tv_if_pay)
    TextView tvIfPay;
    @BindView(R.id.tv_you_need_pay)
    TextView tv_you_need_pay;
    @BindView(R.id.tv_need_pay_money)
    TextView tv_need_pay_money;
    @BindView(R.id.tv_has_payed_money)
    TextView tv_has_payed_money;
    @BindView(R.id.rv_waitpay_list)
    RecyclerView rvWaitpayList;
    @BindView(R.id.rv_has_payed_list)
    RecyclerView rvHasPayedList;
    @BindView(R.id.wait_pay)
    TextView waitPay;
    @BindView(R.id.has_payed)
    TextView hasPayed;
    @BindView(R.id.btn_now_pay)
    Button btnNowPay;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.tv_has_received)
    TextView tvHasReceived;

    /**
     * Both adapters are created in initData, and each successful fetch replaces all of their data.
     */
    private WaitPayListAdapter waitPayListAdapter;
    private HasPayedListAdapter hasPayedListAdapter;
    /**
     * pop and ll_popup are rebuilt on every showPopupWindow call, and onViewClicked needs ll_popup
     * assigned before it starts the animation.
     */
    private PopupWindow pop;
    private LinearLayout ll_popup;
    /**
     * Null if the launching intent had no extra, and it is sent as-is in that case.
     */
    private String order_number;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Must run before any bound view is touched; otherwise the fields stay null and initData
        // fails on its first setText.
        ButterKnife.bind(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_receive_money_details;
    }

    @Override
    protected void initData() {
        // Placeholder texts; a successful response replaces tvHasReceived's text with the received
        // amount.
        tvCommonTitle.setText("群收款");
        tvStop.setText("已停止收款");
        tvHasReceived.setText("已收");
        // Read once here and reused by the detail request, the stop request and the pay intent.
        order_number = getIntent().getStringExtra("order_number");
        // Kept hidden until a response shows the viewer is the promoter of an order that has not
        // ended.
        ivCaidan.setVisibility(View.GONE);
        // Both lists use the same item layout; only the text and colour set in each adapter's
        // convert differ.
        waitPayListAdapter = new WaitPayListAdapter(R.layout.item_group_shoukuan_wait_payed);
        LinearLayoutManager waitpayListLayoutManager = new LinearLayoutManager(GroupReceiveMoneyDetailsActivity.this);
        waitpayListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvWaitpayList.setLayoutManager(waitpayListLayoutManager);
        rvWaitpayList.setAdapter(waitPayListAdapter);

        LinearLayoutManager hasPayedListLayoutManager = new LinearLayoutManager(GroupReceiveMoneyDetailsActivity.this);
        hasPayedListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hasPayedListAdapter = new HasPayedListAdapter(R.layout.item_group_shoukuan_wait_payed);
        rvHasPayedList.setLayoutManager(hasPayedListLayoutManager);
        rvHasPayedList.setAdapter(hasPayedListAdapter);

        // The dialog is closed in both the success and the error callback of getDataFromNet.
        showProgressDialog(true, "正在获取数据...");
        getDataFromNet();
    }

    /**
     * Posts order_number and the stored user_id, then redraws the whole screen from the response.
     * It is also called again after a payment and after a successful stop, so every view state has
     * to be set from the response rather than assumed from a fresh layout.
     */
    private void getDataFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("order_number", order_number);
        map.put("user_id", PrefUtils.getParameter("user_id"));
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/collectMoneyDetail.do", map, GroupCollectMoneyDetailBean.class, new RequestCallBack<GroupCollectMoneyDetailBean>() {
            @Override
            public void requestSuccess(GroupCollectMoneyDetailBean result) {
                stopProgressDialog();
                // Only code 200 updates the UI; any other code just toasts the server message and
                // leaves the screen as it was.
                if (200 == result.getCode()) {
                    // The header image is loaded only for a non-empty URL; otherwise the view
                    // keeps whatever image it already shows.
                    if (!TextUtils.isEmpty(result.getContent().getHeadImg()))
                        Glide.with(GroupReceiveMoneyDetailsActivity.this)
                                .load(result.getContent().getHeadImg())
                                .into(headImg);
                    GroupCollectMoneyDetailBean.ContentBean content = result.getContent();

                    // Status "3" means collection has ended, and this branch wins over the
                    // promoter and if_pay checks, hiding every pay control and the menu.
                    if ("3".equals(result.getContent().getOrder_status())) {//结束收款
                        tvStop.setVisibility(View.VISIBLE);
                        tv_has_payed_money.setVisibility(View.GONE);
                        tv_you_need_pay.setVisibility(View.GONE);
                        tv_need_pay_money.setVisibility(View.GONE);
                        btnNowPay.setVisibility(View.GONE);
                        tvIfPay.setVisibility(View.GONE);
                        ivCaidan.setVisibility(View.GONE);
                    } else {
                        tvStop.setVisibility(View.GONE);
                        // The promoter sees the menu and no pay controls; tvHasReceived's
                        // visibility is not changed here.
                        if ("Y".equals(content.getIs_promoter())) {//是群主
                            ivCaidan.setVisibility(View.VISIBLE);
                            btnNowPay.setVisibility(View.GONE);
                            tvIfPay.setVisibility(View.GONE);
                            tv_you_need_pay.setVisibility(View.GONE);
                            tv_need_pay_money.setVisibility(View.GONE);
                        } else {
                            ivCaidan.setVisibility(View.GONE);
                            // if_pay "Y" means this viewer owes money. Status "0" then means the
                            // order is still open, so the price and pay button are shown; any
                            // other status is treated as already paid.
                            if ("Y".equals(content.getIf_pay())) {//要支付
                                tvIfPay.setVisibility(View.GONE);
                                if ("0".equals(content.getOrder_status())) {//进行中

                                    tvStop.setVisibility(View.GONE);
                                    tv_has_payed_money.setVisibility(View.GONE);
                                    tv_you_need_pay.setVisibility(View.VISIBLE);
                                    tv_need_pay_money.setVisibility(View.VISIBLE);
                                    btnNowPay.setVisibility(View.VISIBLE);
                                    tvIfPay.setVisibility(View.GONE);
                                    tvHasReceived.setVisibility(View.GONE);
                                    // For example, person_price "25" shows "￥25".
                                    tv_need_pay_money.setText("￥" + content.getPerson_price());
                                } else {
                                    tv_has_payed_money.setText("已支付" + content.getPerson_price() + "元");
                                    tvStop.setVisibility(View.GONE);
                                    tv_has_payed_money.setVisibility(View.VISIBLE);
                                    tv_you_need_pay.setVisibility(View.GONE);
                                    tv_need_pay_money.setVisibility(View.GONE);
                                    btnNowPay.setVisibility(View.GONE);
                                    tvIfPay.setVisibility(View.GONE);
                                    tvHasReceived.setVisibility(View.GONE);
                                }

                            } else {//无需支付
                                // A viewer who owes nothing sees only tvIfPay among the
                                // pay-related views.
                                tvStop.setVisibility(View.GONE);
                                tv_has_payed_money.setVisibility(View.GONE);
                                tv_you_need_pay.setVisibility(View.GONE);
                                tv_need_pay_money.setVisibility(View.GONE);
                                btnNowPay.setVisibility(View.GONE);
                                tvIfPay.setVisibility(View.VISIBLE);
                                tvHasReceived.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Member lists and counts come straight from the response; the counts are
                    // strings and are only compared with the literal "0".
                    List<GroupCollectMoneyDetailBean.ContentBean.PayListNBean> payList_N = result.getContent().getPayList_N();
                    List<GroupCollectMoneyDetailBean.ContentBean.PayListYBean> payList_Y = result.getContent().getPayList_Y();
                    String payNum_N = result.getContent().getPayNum_N();
                    String payNum_Y = result.getContent().getPayNum_Y();
                    // For example, payNum_N "3" shows "3人未支付".
                    waitPay.setText(payNum_N + "人未支付");
                    hasPayed.setText(payNum_Y + "人已支付");
                    waitPayListAdapter.setNewData(payList_N);
                    hasPayedListAdapter.setNewData(payList_Y);
                    // For example, bill_name "Dinner" and total_price "300" give
                    // "\"Dinner\"共300元".
                    tvBillName.setText("\"" + content.getBill_name() + "\"" + "共" + content.getTotal_price() + "元");
                    tvHasReceived.setText("已收" + content.getRecieveMoney() + "元");
                    // The unpaid section is only ever hidden here, never shown again, so once the
                    // count reaches "0" it stays hidden through later refreshes.
                    if ("0".equals(payNum_N)) {
                        waitPay.setVisibility(View.GONE);
                        rvWaitpayList.setVisibility(View.GONE);
                    }
                    // The paid section is shown or hidden on every refresh, so it reappears once
                    // someone has paid.
                    if ("0".equals(payNum_Y)) {
                        hasPayed.setVisibility(View.GONE);
                        rvHasPayedList.setVisibility(View.GONE);
                    } else {
                        hasPayed.setVisibility(View.VISIBLE);
                        rvHasPayedList.setVisibility(View.VISIBLE);
                    }

                    // Runs after all the branches above, so tv_has_payed_money always ends up
                    // hidden after a successful response.
                    tv_has_payed_money.setVisibility(View.GONE);

                } else {
                    showToastShort(result.getMsg());
                }
            }

            @Override
            public void requestError(String errorMsg, int flag) {
                stopProgressDialog();
            }
        });

    }

    @OnClick({R.id.ll_common_back, R.id.btn_now_pay, R.id.iv_caidan})
    public void onViewClicked(View view) {
        // Dispatches the three clickable views bound by @OnClick above.
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;

            //立即支付
            case R.id.btn_now_pay:
                // AppPay gets the order number and type "1", and request code 1111 is what
                // onActivityResult checks for.
                Intent intent = new Intent(GroupReceiveMoneyDetailsActivity.this, AppPay.class);
                intent.putExtra("order_number", order_number);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1111);
                break;

            //点击菜单（停止收款）
            case R.id.iv_caidan:
                // Must come first because it assigns ll_popup, which the animation on the next
                // lines uses.
                showPopupWindow();
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
                ll_popup.startAnimation(anim);
                // Anchored to the bottom of the window that contains the clicked view.
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1111 returning result code 4321 triggers a refresh; any other outcome, such
        // as backing out of payment, leaves the screen unchanged.
        if (requestCode == 1111 && resultCode == 4321) {
            showProgressDialog(true, "正在获取数据...");
            getDataFromNet();
        }

    }

    /**
     * Inflates the stop-collection sheet into a new full-width PopupWindow and wires up its three
     * click targets, replacing pop and ll_popup each time it is called.
     */
    public void showPopupWindow() {
        pop = new PopupWindow(GroupReceiveMoneyDetailsActivity.this);
        View view = getLayoutInflater()
                .inflate(R.layout.item_popupwindows_group_shoukuan, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the sheet or the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView tv_stop_receive = (TextView) view.findViewById(R.id.tv_stop_receive);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        // Tapping the sheet's root closes it and clears the slide-in animation on ll_popup.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //停止收款
        tv_stop_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the confirmation dialog opens, so the two are never on
                // screen together.
                pop.dismiss();
                ll_popup.clearAnimation();
                // The confirm button labelled "停止收款" sends the stop request, and the "取消" button
                // only closes the dialog.
                new DialogUtils.Builder(GroupReceiveMoneyDetailsActivity.this,
                        false,
                        false,
                        "停止收款后，朋友将无法再支付这笔收款",
                        "停止收款",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Map<String, String> map = new HashMap<>();
                                map.put("user_id", PrefUtils.getParameter("user_id"));
                                map.put("order_number", order_number);
                                // No progress dialog is shown for this request. A network error
                                // does nothing, and a non-200 code only toasts the message.
                                HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/stopCollectMoney.do", map, BaseBean.class, new RequestCallBack<BaseBean>() {
                                    @Override
                                    public void requestSuccess(BaseBean result) {
                                        // On success the screen is fetched again, so the new
                                        // status "3" hides the pay controls and the menu.
                                        if (200 == result.getCode()) {
                                            showToastShort(result.getMsg());
                                            showProgressDialog(true, "正在获取数据...");
                                            getDataFromNet();
                                        } else {
                                            showToastShort(result.getMsg());
                                        }
                                    }

                                    @Override
                                    public void requestError(String errorMsg, int flag) {

                                    }
                                });
                            }
                        },
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        //取消
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Binds unpaid members; the avatar is loaded only when the item has a non-empty URL.
     */
    class WaitPayListAdapter extends BaseQuickAdapter<GroupCollectMoneyDetailBean.ContentBean.PayListNBean, BaseViewHolder> {
        public WaitPayListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupCollectMoneyDetailBean.ContentBean.PayListNBean item) {
            CircleImageView head_img = (CircleImageView) helper.getView(R.id.head_img);
            TextView nickname = (TextView) helper.getView(R.id.nickname);
            TextView money = (TextView) helper.getView(R.id.money);
            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with(GroupReceiveMoneyDetailsActivity.this)
                        .load(item.getHead_img())
                        .into(head_img);
            }
            nickname.setText(item.getNick_name());
            // For example, person_price "25" shows "待支付25元" in near-black text.
            money.setText("待支付" + item.getPerson_price() + "元");
            money.setTextColor(Color.parseColor("#101010"));
        }
    }

    /**
     * Binds paid members the same way as WaitPayListAdapter, using PayListYBean items.
     */
    class HasPayedListAdapter extends BaseQuickAdapter<GroupCollectMoneyDetailBean.ContentBean.PayListYBean, BaseViewHolder> {
        public HasPayedListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupCollectMoneyDetailBean.ContentBean.PayListYBean item) {
            CircleImageView head_img = (CircleImageView) helper.getView(R.id.head_img);
            TextView nickname = (TextView) helper.getView(R.id.nickname);
            TextView money = (TextView) helper.getView(R.id.money);
            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with(GroupReceiveMoneyDetailsActivity.this)
                        .load(item.getHead_img())
                        .into(head_img);
            }
            nickname.setText(item.getNick_name());
            // For example, person_price "25" shows "已支付25元" in green, which sets it apart from the
            // unpaid rows.
            money.setText("已支付" + item.getPerson_price() + "元");
            money.setTextColor(Color.parseColor("#00BF67"));
        }
    }


}
