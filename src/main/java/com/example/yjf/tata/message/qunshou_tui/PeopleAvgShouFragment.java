/*
 * Creates an evenly split group collection: the user enters a total, picks members and may give a
 * bill name, and the total is divided among the picked members. Picking happens in
 * ChooseCanYuRenActivity, and its result fills choosedList. The send button validates the total
 * and the selection, writes each member's share into person_price, and posts the bill with the
 * members as JSON. On success it calls ChatLayoutHelper.qunShouKuan and finishes the host. The
 * host is cast to GroupReceiveMoneyActivity, whose id field supplies the group id.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 均摊收款类 总金额由选中的成员平均分摊
 */
public class PeopleAvgShouFragment extends BaseFragment {
    @BindView(R.id.tv_change_to_anren)
    TextView tvChangeToAnren;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.btFaHongBao)
    Button btFaHongBao;
    @BindView(R.id.et_total_money)
    EditText etTotalMoney;
    @BindView(R.id.tv_choosed_num)
    TextView tvChoosedNum;
    @BindView(R.id.ll_choosed_member)
    LinearLayout llChoosedMember;
    Unbinder unbinder;
    /**
     * Null until a selection comes back from the picker; the send button refuses to proceed while
     * it is null or empty.
     */
    private List<GroupListBean.ContentBean> choosedList;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View setInitView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_qun_money_avg, null);
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        etTotalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the raw input, not a parsed amount, so an entry such as "12." is shown
                // as typed.
                tvMoney.setText("￥" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_change_to_anren, R.id.btFaHongBao, R.id.ll_choosed_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_to_anren:
                ((GroupReceiveMoneyActivity) getActivity()).secondIn();
                break;
            case R.id.ll_choosed_member:
                // Request code 1122 is matched in onActivityResult.
                startActivityForResult(new Intent(mContext, ChooseCanYuRenActivity.class)
                        .putExtra("id", ((GroupReceiveMoneyActivity) getActivity()).id), 1122);
                break;
            case R.id.btFaHongBao:
                String total = etTotalMoney.getText().toString().trim();
                BigDecimal totalMoney;
                try {
                    // An empty field also lands in the catch, because BigDecimal rejects an empty
                    // string.
                    totalMoney = new BigDecimal(total);
                } catch (NumberFormatException e) {
                    showToastShort("请输入收款金额");
                    return;
                }
                if (totalMoney.signum() <= 0) {
                    showToastShort("请输入收款金额");
                    return;
                }
                if (choosedList == null || choosedList.size() == 0) {
                    showToastShort("您还没有选择要收款的人");
                    return;
                }
                // A blank description falls back to a default bill name.
                final String bill_name = TextUtils.isEmpty(etContent.getText().toString().trim())
                        ? "活动账单" : etContent.getText().toString().trim();
                // 每人均摊金额 保留两位小数
                final String avgMoney = totalMoney.divide(new BigDecimal(choosedList.size()), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
                // avgMoney above is the total divided by the headcount, rounded half up to two
                // places, e.g. 100 over 3 members gives "33.33" and 10 over 4 gives "2.50". ids
                // becomes a comma list with no leading comma, e.g. "7,9,12".
                String ids = "";
                for (int i = 0; i < choosedList.size(); i++) {
                    // Every chosen member gets the same share before being serialized into the
                    // data parameter.
                    choosedList.get(i).setPerson_price(avgMoney);
                    ids = ids + (i == 0 ? "" : ",") + choosedList.get(i).getUser_id();
                }
                // Copied to a final local so the callback below can use it.
                final String user_ids = ids;
                Map<String, String> map = new HashMap<>();
                map.put("promoter", PrefUtils.getParameter("user_id"));
                map.put("group_id", ((GroupReceiveMoneyActivity) getActivity()).id);
                map.put("type", "1");
                map.put("bill_name", bill_name);
                map.put("total_price", totalMoney.toPlainString());
                map.put("user_num", choosedList.size() + "");
                // The member objects, with their person_price just set, travel as one JSON string.
                map.put("data", new Gson().toJson(choosedList));

                HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/collectMoney.do", map, BaseBean.class, new RequestCallBack<BaseBean>() {
                    @Override
                    public void requestSuccess(BaseBean bean) {
                        if (bean.getCode() == 200) {
                            // The server's content string is passed on along with the bill name,
                            // the "11" kind, the comma list of ids and the per-person amount.
                            ChatLayoutHelper.qunShouKuan(bill_name, "11", bean.getContent(), user_ids, avgMoney);
                            showToastShort("群收款发送成功");
                            getActivity().finish();
                        } else {
                            showToastShort(bean.getMsg());
                        }
                    }

                    @Override
                    public void requestError(String errorMsg, int errorCode) {

                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 123 from the picker is accepted; any other result leaves the previous
        // selection untouched.
        if (requestCode == 1122 && resultCode == 123) {
            // The picker returns a serialized GroupListBean under "data", and its content list
            // replaces the selection outright.
            choosedList = ((GroupListBean) data.getSerializableExtra("data")).getContent();
            tvChoosedNum.setText("已选" + choosedList.size() + "人");
        }
    }
}
