/*
 * Shows the details of one group refund bill, identified by the "order_number" extra. initData
 * sets the title and requests refundDetail.do with the current user id and that order number. On
 * code 200 with a non-empty recipient list, the header gets the avatar, bill name, total and
 * count, and the list gets the recipients; a non-200 code or an empty result toasts and closes the
 * screen. The adapter is created in initListener and fed only by the response callback, so it must
 * exist before a response arrives.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.yjf.tata.message.qunshou_tui.bean.RefundDetailBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupGiveBackMoneyDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_bill_name)
    TextView tvBillName;
    @BindView(R.id.tv_has_received)
    TextView tvHasReceived;
    @BindView(R.id.wait_pay)
    TextView waitPay;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read from the intent in initData and sent as the only bill key in the request.
     */
    private String order_number;
    private ReceiveListAdapter receiveListAdapter;


    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void initListener() {

        // The adapter starts empty; rows appear only after setNewData in the response callback.
        receiveListAdapter = new ReceiveListAdapter(R.layout.item_group_shoukuan_wait_payed);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(receiveListAdapter);

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_give_back_moey_money_details;
    }

    @Override
    protected void initData() {
        tvCommonTitle.setText("群退款");
        order_number = getIntent().getStringExtra("order_number");
        // Needs the title view bound and order_number set, both done just above or in initView.
        getDataFromNet();
    }

    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefUtils.getParameter("user_id"));
        params.put("order_number", order_number);

        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/red/refundDetail.do", params, RefundDetailBean.class, new RequestCallBack<RefundDetailBean>() {
            @Override
            public void requestSuccess(RefundDetailBean response) {
                if (response.getCode() == 200) {
                    // A null content, a null list and an empty list are all treated as a bad
                    // result: toast and close.
                    if (response.getContent() == null || response.getContent().getRecieveList() == null || response.getContent().getRecieveList().size() == 0) {
                        showToastShort("请求结果异常");
                        finish();
                    } else {
                        RefundDetailBean.ContentBean content = response.getContent();
                        List<RefundDetailBean.ContentBean.RecieveListBean> recieveList = content.getRecieveList();
                        if (!TextUtils.isEmpty(content.getHeadImg())) {
                            Glide.with(GroupGiveBackMoneyDetailsActivity.this).load(content.getHeadImg()).into(headImg);
                        }
                        // With bill_name 聚餐 and total_price 30 the header reads "聚餐"共30元, quotes
                        // included.
                        tvBillName.setText("\"" + content.getBill_name() + "\"共" + content.getTotal_price() + "元");
                        // The count comes from the server's recieveNum, not from the size of the
                        // list shown below.
                        waitPay.setText("共" + content.getRecieveNum() + "人");
                        receiveListAdapter.setNewData(recieveList);
                    }
                } else {
                    // Any other code shows the server message and closes the screen.
                    showToastShort(response.getMsg());
                    finish();
                }

            }

            @Override
            public void requestError(String error, int code) {

            }
        });
    }

    @OnClick({R.id.ll_common_back, R.id.tvRemark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvRemark:
                break;
        }
    }


    /**
     * Row adapter for recipients; each row shows avatar, nickname and amount followed by "元".
     */
    class ReceiveListAdapter extends BaseQuickAdapter<RefundDetailBean.ContentBean.RecieveListBean, BaseViewHolder> {

        public ReceiveListAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, RefundDetailBean.ContentBean.RecieveListBean item) {
            CircleImageView circleImageView = helper.getView(R.id.head_img);
            TextView nickname = helper.getView(R.id.nickname);
            TextView money = helper.getView(R.id.money);

            // The avatar loads only when the URL is non-empty, so a recycled row may keep an
            // earlier image.
            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with(GroupGiveBackMoneyDetailsActivity.this).load(item.getHead_img()).into(circleImageView);
            }
            nickname.setText(item.getNick_name());

            money.setText(item.getPerson_price() + "元");
        }
    }
}
