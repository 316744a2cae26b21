/*
 * Fragment for the per-person group collection, hosted by GroupReceiveMoneyActivity, whose public
 * id field supplies the group id. The member picker AnRenTianJiErActivity returns the chosen
 * members. onActivityResult stores the list, swaps the placeholder row for the list, computes the
 * total and builds a comma-joined id string. The send button posts the bill form to
 * collectMoney.do; on code 200 it emits the chat message via ChatLayoutHelper.qunShouKuan and
 * closes the host. Sending depends on choosedList and total, both of which are only set by a
 * picker result.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.utils.BigDecimalUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按人收款类
 */


public class AnRenShouFragment extends BaseFragment {
    @BindView(R.id.tv_change_people_avg)
    TextView tvChangePeopleAvg;
    @BindView(R.id.tv_tianxie)
    TextView tv_tianxie;
    @BindView(R.id.canyuren)
    TextView canyuren;
    @BindView(R.id.ll_choose_member)
    LinearLayout llChooseMember;
    @BindView(R.id.rl_canyuren)
    RelativeLayout rlCanyuren;
    @BindView(R.id.fl_choosed_list)
    FrameLayout flChoosedList;
    @BindView(R.id.people_num)
    TextView peopleNum;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btFaHongBao)
    Button btFaHongBao;
    @BindView(R.id.rv_chooseed)
    RecyclerView rvChooseed;
    /**
     * Released in onDestroyView; the bound views must not be touched after that.
     */
    Unbinder unbinder;
    private ChoosedListAdapter adapter;
    private List<GroupListBean.ContentBean> choosedList;
    /**
     * Decimal string set together with choosedList in onActivityResult, so the non-empty check
     * before sending also ensures it is present.
     */
    private String total;
    /**
     * Built by appending across results and never reset.
     */
    private String ids = "";
    private String group_id;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View setInitView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_qun_money_anren, null);
        // Binding must run before initData, which touches rlCanyuren, flChoosedList and
        // rvChooseed.
        unbinder = ButterKnife.bind(this, v);

        initData();
        return v;
    }

    private void initData() {
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        Log.i("zhangsijia_id", "initData: " + ((GroupReceiveMoneyActivity) getActivity()).id);
        group_id = ((GroupReceiveMoneyActivity) getActivity()).id;

        // Initial state: only the "choose participants" row is visible until the picker returns
        // members.
        rlCanyuren.setVisibility(View.VISIBLE);
        flChoosedList.setVisibility(View.GONE);


        adapter = new ChoosedListAdapter(R.layout.item_group_shoukuan_anren_choosed_member);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChooseed.setLayoutManager(manager);
        rvChooseed.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_choose_member, R.id.rl_canyuren, R.id.tv_tianxie, R.id.tv_change_people_avg, R.id.btFaHongBao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btFaHongBao:
                // An empty or missing selection stops here, which also keeps a null total out of
                // the form.
                if (choosedList == null || choosedList.size() == 0) {
                    showToastShort("您还没有选择要收款的人");
                    return;
                }
                final String bill_name;
                // A blank title falls back to "活动账单", and that same name is reused for the chat
                // message.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    bill_name = "活动账单";
                } else {
                    bill_name = etContent.getText().toString().trim();
                }
                // Form fields: the promoter from stored prefs, the host's group id, a fixed type
                // "2", the computed total, the member count as a string and the member list
                // serialized to JSON.
                Map<String, String> map = new HashMap<>();
                map.put("promoter", PrefUtils.getParameter("user_id"));
                map.put("group_id", ((GroupReceiveMoneyActivity) getActivity()).id);
                map.put("type", "2");
                map.put("bill_name", bill_name);
                map.put("total_price", total);
                map.put("user_num", choosedList.size() + "");
                map.put("data", new Gson().toJson(choosedList));

                HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/collectMoney.do", map, BaseBean.class, new RequestCallBack<BaseBean>() {
                    @Override
                    public void requestSuccess(BaseBean bean) {
                        // Only code 200 sends the chat message and closes the host; any other code
                        // shows the server message and keeps the form open.
                        if (bean.getCode() == 200) {
                            // Passes the server's content value together with the same member JSON
                            // that was posted.
                            ChatLayoutHelper.qunShouKuan(bill_name, "10", bean.getContent(), new Gson().toJson(choosedList), "");
                            showToastShort("群收款发送成功");
                            getActivity().finish();
                        } else {
                            showToastShort(bean.getMsg());
                        }
                    }

                    // Network errors produce no feedback, and the form stays as it was.
                    @Override
                    public void requestError(String errorMsg, int errorCode) {

                    }
                });

                break;
            case R.id.tv_change_people_avg:
                ((GroupReceiveMoneyActivity) getActivity()).firstIn();
                break;
            // All three views open the same picker with the group id; request code 1123 must match
            // onActivityResult.
            case R.id.tv_tianxie:
            case R.id.rl_canyuren:
            case R.id.ll_choose_member:
                startActivityForResult(new Intent(mContext, AnRenTianJiErActivity.class).putExtra("id", group_id), 1123);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both 1123 and result 101; data is then read without a null check.
        if (requestCode == 1123 && resultCode == 101) {

            choosedList = ((GroupListBean) data.getSerializableExtra("data")).getContent();
            adapter.setNewData(choosedList);
            rlCanyuren.setVisibility(View.GONE);
            flChoosedList.setVisibility(View.VISIBLE);
            canyuren.setText(choosedList.size() + "人");
            peopleNum.setText("共向" + choosedList.size() + "人收取");

            // The total restarts from "0" on each result, so picking again replaces the old sum
            // rather than adding to it.
            total = "0";
            for (int i = 0; i < choosedList.size(); i++) {
                total = BigDecimalUtils.add(total, choosedList.get(i).getPerson_price());
                // The last id gets no trailing comma: user ids "7" and "9" append "7,9" to ids.
                if (i == choosedList.size() - 1) {
                    ids = ids + choosedList.get(i).getUser_id();
                } else {
                    ids = ids + choosedList.get(i).getUser_id() + ",";
                }
            }
            tvMoney.setText("￥" + total);
        }
    }

    /**
     * Binds one chosen member row: avatar, nick name and per-person price with a " 元" suffix.
     */
    class ChoosedListAdapter extends BaseQuickAdapter<GroupListBean.ContentBean, BaseViewHolder> {
        public ChoosedListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupListBean.ContentBean item) {
            CircleImageView head_img = (CircleImageView) helper.getView(R.id.head_img);
            TextView nickname = (TextView) helper.getView(R.id.nickname);
            TextView money = (TextView) helper.getView(R.id.money);

            // Glide is skipped for an empty avatar URL, so that row's image view is not loaded.
            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with((Context) mContext).load(item.getHead_img()).into(head_img);
            }
            nickname.setText(item.getNick_name());
            money.setText(item.getPerson_price() + " 元");
        }
    }
}
