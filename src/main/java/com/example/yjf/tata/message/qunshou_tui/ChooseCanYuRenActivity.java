/*
 * Lets the user pick members of a group from a list fetched from the server, with a name search
 * and a select-all box, and hands the picked members back to the caller. initData reads the group
 * id from the launching intent, sets up the adapter and loads the first list, and later non-blank
 * search edits reload it. The select-all box and each row checkbox share the checked flags on the
 * adapter's beans, and both keep the count shown in tvRemark in step. Tapping tvRemark packs the
 * checked beans into a new GroupListBean and returns it with result code 123.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCanYuRenActivity extends BaseActivity {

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
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cb_quanxuan)
    CheckBox cbQuanxuan;
    @BindView(R.id.total_money)
    TextView totalMoney;
    /**
     * Read from the intent extra "id" in initData before the first fetch, and sent as group_id
     * with every list request.
     */
    private String group_id;
    private int page;
    /**
     * Holds the member beans; their checked flags are the only record of the selection, read by
     * both checkbox listeners and by the confirm click.
     */
    private GroupAvgListAdapter adapter;

    @Override
    protected void initView() {
        // Fills the @BindView fields and wires the @OnClick handler through
        // ChooseCanYuRenActivity_ViewBinding, so the views are usable only after this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void initListener() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text reloads the list. Clearing the field does not refetch, so
                // the last filtered list stays on screen.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    page = 1;
                    getGroupListFromNet();
                }
            }
        });
        // Select-all listener. It runs both when the user taps the box and when a row listener
        // calls setChecked on it, so both branches must tolerate being triggered from a row.
        cbQuanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<GroupListBean.ContentBean> list = adapter.getData();
                int count = 0;
                // Checking marks every loaded bean and shows a count equal to the list size, so 5
                // loaded members give a count of 5.
                if (isChecked) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChecked(isChecked);
                        if (isChecked) {
                            count++;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    tvRemark.setText("确认(" + count + ")");
                } else {
                    int countfalse = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChecked()) {
                            countfalse++;
                        }
                    }
                    // Rows are cleared only when every row is still checked, which is the case
                    // when the user unchecks this box directly. When a row's listener unchecks
                    // this box, that row is already false, so with 3 rows countfalse is 2, not 3,
                    // and the other two keep their checks.
                    if (countfalse == list.size()) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(isChecked);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        tvCommonTitle.setText("选择参与人");
        tvRemark.setVisibility(View.VISIBLE);
        tvRemark.setText("确认(0)");
        group_id = getIntent().getStringExtra("id");
        adapter = new GroupAvgListAdapter(R.layout.item_group_shoukuan_avg_member_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The first load runs with an empty search field, so no nick_name filter is sent.
        getGroupListFromNet();
    }

    /**
     * Posts user_id from prefs, group_id, type "2" and an optional nick_name, then replaces the
     * adapter's rows on success.
     */
    private void getGroupListFromNet() {
        Map<String, String> para = new HashMap<>();
        para.put("user_id", PrefUtils.getParameter("user_id"));
        para.put("group_id", group_id);
        para.put("type", "2");
        // The filter is added only for non-blank text, but the untrimmed text is what gets sent.
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            para.put("nick_name", etSearch.getText().toString());
        }
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/red/selectGroupMemberList.do", para, GroupListBean.class, new RequestCallBack<GroupListBean>() {
            @Override
            public void requestSuccess(GroupListBean result) {
                // Code 200 with rows replaces the list. Code 200 with an empty or null list keeps
                // the old rows and shows a toast. Any other code shows the server's msg.
                if (200 == result.getCode()) {
                    List<GroupListBean.ContentBean> list = result.getContent();
                    if (list != null && list.size() > 0) {
                        adapter.setNewData(list);
                    } else {
                        showToastShort("没有您要搜索的好友");
                    }
                } else {
                    showToastShort(result.getMsg());
                }
            }

            @Override
            public void requestError(String errorMsg, int status) {

            }
        });
    }


    @Override
    protected int initContentView() {
        return R.layout.activity_choose_can_yu_ren;
    }

    /**
     * cb_quanxuan is bound here but has no case in the switch, so its click ends without effect.
     * Its selection logic runs in the checked-change listener instead.
     */
    @OnClick({R.id.ll_common_back, R.id.tvRemark, R.id.cb_quanxuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvRemark:
                Intent intent = new Intent();
                // Collects the checked beans in list order.
                List<GroupListBean.ContentBean> list = this.adapter.getData();
                List<GroupListBean.ContentBean> p1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        p1.add(list.get(i));
                    }
                }
                // With nothing checked the screen shows a toast and stays open.
                if (p1.size() == 0) {
                    showToastShort("您还没选择要收款的成员");
                    return;
                }
                // The selection travels as one GroupListBean extra under "data", so GroupListBean
                // must be Serializable or Parcelable for putExtra to accept it.
                GroupListBean bean = new GroupListBean();
                bean.setContent(p1);
                intent.putExtra("data", bean);
                // The result is set before finish so the caller receives code 123 with the intent.
                this.setResult(123, intent);
                ChooseCanYuRenActivity.this.finish();
                break;
        }
    }

    class GroupAvgListAdapter extends BaseQuickAdapter<GroupListBean.ContentBean, BaseViewHolder> {

        public GroupAvgListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final GroupListBean.ContentBean item) {
            CheckBox cbMember = helper.getView(R.id.cb_member);
            CircleImageView img = helper.getView(R.id.head_img);
            TextView name = helper.getView(R.id.nickname);
            name.setText(item.getNick_name());
            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with(ChooseCanYuRenActivity.this).load(item.getHead_img()).into(img);
            }
            // The old listener is detached first so that setting a recycled row's state does not
            // fire the previous item's listener and flip its flag.
            cbMember.setOnCheckedChangeListener(null);
            cbMember.setChecked(item.isChecked());
            cbMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = helper.getAdapterPosition();
                    // The item is updated before select-all is unchecked. Otherwise the select-all
                    // listener would still see every row checked and clear them all.
                    item.setChecked(isChecked);
                    if (!isChecked) {
                        cbQuanxuan.setChecked(isChecked);
                    }
                    List<GroupListBean.ContentBean> list = adapter.getData();
                    list.get(position).setChecked(isChecked);
                    boolean quanxuan = true;
                    int count = 0;
                    // Recounts every row. For example, with 4 rows and 3 checked, count is 3 and
                    // quanxuan is false.
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isChecked()) {
                            quanxuan = false;
                        } else {
                            count++;
                        }
                    }
                    tvRemark.setText("确认(" + count + ")");
                    // Setting true reruns the select-all listener, which rechecks every row and
                    // writes the same count. Setting false leaves the rows untouched because not
                    // all are checked.
                    cbQuanxuan.setChecked(quanxuan);
                }
            });
        }
    }
}
