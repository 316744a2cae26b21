/*
 * Lets the user pick group members to refund, shows them with a summed amount, then creates the
 * refund bill on the server and opens the payment screen with the returned order number. Tapping
 * the picker row starts AnRenTianJiErActivity with request code 1111, and its result 101 fills
 * choosedList and recomputes total. The submit button posts the bill; on code 200 AppPay is
 * started under the same request code. A later result of 4321 sends the refund chat message
 * through ChatLayoutHelper and closes the screen. The fields choosedList, total, billName and
 * content are filled across these callbacks, so submitting depends on an earlier pick.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.BigDecimalUtils;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupGiveBackMoeyActivity extends BaseActivity {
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
    @BindView(R.id.rl_choose_member)
    RelativeLayout rlChooseMember;
    @BindView(R.id.rv_chooseed)
    RecyclerView rvChooseed;
    @BindView(R.id.canyuren)
    TextView canyuren;
    @BindView(R.id.fl_choosed_list)
    FrameLayout flChoosedList;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.people_num)
    TextView peopleNum;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.btFaHongBao)
    Button btFaHongBao;
    /**
     * Group id read from the "id" extra; it is passed on to the member picker and sent as
     * group_id.
     */
    private String id;
    /**
     * Set only by a picker result (code 101), so it stays null until then, and the submit guard
     * catches that case.
     */
    private List<GroupListBean.ContentBean> choosedList;
    private ChoosedListAdapter adapter;
    /**
     * Decimal amount kept as a string; it is rebuilt from "0" on every pick and sent as
     * total_price.
     */
    private String total;
    private String billName;
    /**
     * Order number returned when the bill is created, reused for the chat message after payment.
     */
    private String content;

    @Override
    protected int initContentView() {
        return R.layout.activity_group_give_back_moey;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and wires onViewClicked, which initData and the click handler
        // both rely on.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

        tvCommonTitle.setText("群退款");
        id = getIntent().getStringExtra("id");
        // The picker row starts out visible and the chosen list hidden; onActivityResult swaps
        // them once members come back.
        rlChooseMember.setVisibility(View.VISIBLE);
        flChoosedList.setVisibility(View.GONE);

        adapter = new ChoosedListAdapter(R.layout.item_group_shoukuan_anren_choosed_member);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvChooseed.setLayoutManager(manager);
        rvChooseed.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_common_back, R.id.rl_choose_member, R.id.btFaHongBao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.rl_choose_member:

                // Request code 1111 is shared with the payment screen, so onActivityResult tells
                // the two apart only by resultCode.
                startActivityForResult(new Intent(this, AnRenTianJiErActivity.class).putExtra("id", id), 1111);
                break;
            case R.id.btFaHongBao:
                // Both a missing pick and an empty pick stop here before any dialog or request.
                if (choosedList == null || choosedList.size() == 0) {
                    showToastShort("您还没有选择要退款的人");

                    return;
                }
                // A blank or whitespace-only remark falls back to "活动账单"; otherwise the trimmed
                // text becomes the bill name.
                billName = TextUtils.isEmpty(etContent.getText().toString().trim()) ? "活动账单" : etContent.getText().toString().trim();
                new DialogUtils.Builder(this, false, false, "确认向xxx群发起退款", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Map<String, String> parms = new HashMap<>();
                        // promoter is the stored user id, user_num is the list size as text, and
                        // data is the whole chosen list serialized by Gson.
                        parms.put("promoter", PrefUtils.getParameter("user_id"));
                        parms.put("group_id", id);
                        parms.put("bill_name", billName);
                        parms.put("total_price", total);
                        parms.put("user_num", "" + choosedList.size());
                        parms.put("data", new Gson().toJson(choosedList));
                        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/red/collectMoney.do", parms, BaseBean.class, new RequestCallBack<BaseBean>() {
                            @Override
                            public void requestSuccess(BaseBean response) {
                                // Only code 200 opens payment, but the server message is toasted
                                // in every success callback, including on 200.
                                if (response.getCode() == 200) {
                                    // Kept for the 4321 branch, which runs after payment returns
                                    // and needs the order number again.
                                    content = response.getContent();
                                    Intent intent = new Intent(GroupGiveBackMoeyActivity.this, AppPay.class);
                                    intent.putExtra("order_number", response.getContent());
                                    intent.putExtra("type", "2");
                                    startActivityForResult(intent, 1111);
                                }
                                showToastShort(response.getMsg());
                            }

                            @Override
                            public void requestError(String error, int code) {


                            }
                        });
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create().show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 101 comes from the picker; the bean's content replaces any earlier selection
        // rather than adding to it.
        if (requestCode == 1111 && resultCode == 101) {
            GroupListBean bean = (GroupListBean) data.getSerializableExtra("data");
            choosedList = bean.getContent();
            adapter.setNewData(choosedList);
            rlChooseMember.setVisibility(View.GONE);
            flChoosedList.setVisibility(View.VISIBLE);
            canyuren.setText(choosedList.size() + "人");
            peopleNum.setText("共向" + choosedList.size() + "人退款");
            // Reset so that picking again does not add onto the earlier sum.
            total = "0";

            // For two members the loop yields add(add("0", p1), p2), and that string is shown
            // after "￥".
            for (int i = 0; i < choosedList.size(); i++) {
                total = BigDecimalUtils.add(total, choosedList.get(i).getPerson_price());
            }
            tvMoney.setText("￥" + total);

        } else if (requestCode == 1111 && resultCode == 4321) {
            // resultCode 4321 follows the payment screen: the refund message is posted with the
            // bill name, order number and member JSON, then the screen closes.
            ChatLayoutHelper.qunTuiKuan(billName, "12", content, new Gson().toJson(choosedList));
            finish();
        }
    }

    /**
     * Row adapter for the chosen members; each row shows avatar, nickname and the per-person
     * amount followed by " 元".
     */
    class ChoosedListAdapter extends BaseQuickAdapter<GroupListBean.ContentBean, BaseViewHolder> {

        public ChoosedListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupListBean.ContentBean item) {
            CircleImageView circleImageView = helper.getView(R.id.head_img);
            TextView textView = helper.getView(R.id.nickname);
            TextView textView1 = helper.getView(R.id.money);
            // The avatar loads only when its URL is non-empty, otherwise the row keeps whatever
            // image the layout or a recycled row left.
            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with((Context) mContext).load(item.getHead_img()).into(circleImageView);
            }
            textView.setText(item.getNick_name());
            textView1.setText(item.getPerson_price() + " 元");
        }
    }
}
