/*
 * Lets the user enter a separate amount for each member of a group and hands the members with an
 * amount back to the caller. initData fetches the member list for the group passed in the "id"
 * extra. showMembers builds one row per member and records each row's amount field in moneyInputs,
 * in the same order as members. The title-bar button reads those fields by index, writes
 * person_price onto each member with a positive amount, and returns them with result code 101.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:按人填写金额 extra id 群id
 * 完成时返回 resultCode 101, extra data(GroupListBean) 为填了金额的成员(person_price 为各自金额)
 */
public class AnRenTianJiErActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tvRemark;
    private LinearLayout ll_members;
    /**
     * Members from the server. Index i here matches index i in moneyInputs because showMembers
     * fills both lists in one loop.
     */
    private List<GroupListBean.ContentBean> members = new ArrayList<>();
    /**
     * Amount fields, one per member row, kept so the finish button can read what was typed.
     */
    private List<EditText> moneyInputs = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_an_ren_tian_ji_er;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvRemark = view.findViewById(R.id.title_include).findViewById(R.id.tvRemark);
        ll_members = view.findViewById(R.id.ll_members);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("填写金额");
        tvRemark.setText("完成");
        tvRemark.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefUtils.getParameter("user_id"));
        // The group id comes from the launching intent's "id" extra; type "2" is sent as is.
        params.put("group_id", getIntent().getStringExtra("id"));
        params.put("type", "2");
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/red/selectGroupMemberList.do", params, GroupListBean.class, new RequestCallBack<GroupListBean>() {
            @Override
            public void requestSuccess(GroupListBean result) {
                if (200 == result.getCode()) {
                    // A null or empty list stops here with a toast. members then stays empty, so
                    // the finish button can only report that no amount was filled in.
                    if (result.getContent() == null || result.getContent().size() == 0) {
                        showToastShort("群里还没有其他成员");
                        return;
                    }
                    members = result.getContent();
                    showMembers();
                } else {
                    showToastShort(result.getMsg());
                }
            }

            @Override
            public void requestError(String errorMsg, int errorCode) {
            }
        });
    }

    private void showMembers() {
        // Clearing both the rows and moneyInputs first keeps the two lists aligned if the list is
        // shown again.
        ll_members.removeAllViews();
        moneyInputs.clear();
        for (GroupListBean.ContentBean member : members) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_an_ren_tian_ji_er, ll_members, false);
            CircleImageView head_img = item.findViewById(R.id.head_img);
            TextView nickname = item.findViewById(R.id.nickname);
            EditText et_money = item.findViewById(R.id.et_money);
            if (!TextUtils.isEmpty(member.getHead_img())) {
                // Rows without a head image URL keep whatever the layout shows by default.
                Glide.with(this).load(member.getHead_img()).into(head_img);
            }
            nickname.setText(member.getNick_name());
            moneyInputs.add(et_money);
            ll_members.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvRemark:
                List<GroupListBean.ContentBean> choosed = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    // Blank fields are skipped, so a member can be left out without an error.
                    String money = moneyInputs.get(i).getText().toString().trim();
                    if (TextUtils.isEmpty(money)) {
                        continue;
                    }
                    BigDecimal value;
                    try {
                        // Any text BigDecimal can't parse aborts the whole submission with a
                        // toast, and no result is returned.
                        value = new BigDecimal(money);
                    } catch (NumberFormatException e) {
                        showToastShort("请填写正确的金额");
                        return;
                    }
                    // Zero and negative amounts are dropped without a message rather than
                    // rejected.
                    if (value.signum() > 0) {
                        GroupListBean.ContentBean member = members.get(i);
                        // Rounds half up to two places and writes the value without an exponent,
                        // e.g. "12.345" becomes "12.35" and "5" becomes "5.00". The member objects
                        // in members are changed in place.
                        member.setPerson_price(value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                        choosed.add(member);
                    }
                }
                if (choosed.size() == 0) {
                    showToastShort("请至少给一位成员填写金额");
                    return;
                }
                // A fresh GroupListBean carries only the chosen members; its code and msg stay at
                // their defaults.
                GroupListBean bean = new GroupListBean();
                bean.setContent(choosed);
                Intent intent = new Intent();
                intent.putExtra("data", bean);
                setResult(101, intent);
                finish();
                break;
        }
    }
}
