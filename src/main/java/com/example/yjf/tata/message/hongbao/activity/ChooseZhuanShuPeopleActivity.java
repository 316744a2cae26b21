/*
 * Lets the user pick one member of a group from a list fetched from the server, then returns that
 * member's id, avatar, nickname and list position to the calling screen. initData reads the group
 * id and any earlier selection from the launching intent, then getDataFromNet posts the request.
 * The parsed list is handed to ChoosePeopleAdapter on App.handler. The adapter keeps a single
 * selection by clearing the old row's checked flag and setting the new one, and it writes the
 * chosen member into this activity's post_ fields. Tapping the title bar's remark button packs
 * those fields into the result intent and finishes.
 */
package com.example.yjf.tata.message.hongbao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class ChooseZhuanShuPeopleActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recycler_view;
    private ChoosePeopleAdapter choosePeopleAdapter;
    private EditText et_search;
    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvRemark;
    private int page;
    /**
     * The three post_ fields stay empty until a row with a non-empty user_id is tapped, so
     * finishing without a tap returns empty strings.
     */
    private String post_head_img = "";
    private String post_fans_id = "";
    private String post_nick_name = "";
    /**
     * -1 means no row is selected. The value is seeded from the intent, used to pre-check a row
     * after loading, overwritten by adapter taps and sent back with the result.
     */
    private int choose_position = -1;
    private String id;//群id

    @Override
    protected void initView() {
        et_search = (EditText) view.findViewById(R.id.et_search);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);


        // The back button, title and remark button live inside the included title_include layout,
        // so they are looked up through that container.
        llBack = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tvTitle = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvRemark = view.findViewById(R.id.title_include).findViewById(R.id.tvRemark);

    }

    @Override
    protected void initListener() {
        llBack.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s_nick = s.toString().trim();
                if (!TextUtils.isEmpty(s_nick)) {
                    page = 1;
                }
            }
        });

    }

    @Override
    protected void initData() {
        tvTitle.setText("选择领取人");
        // The normally hidden remark button is shown here and works as the confirm action handled
        // in onClick.
        tvRemark.setVisibility(View.VISIBLE);
        tvRemark.setText("完成");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        Intent intent = getIntent();
        // A caller reopening the picker passes the previous choose_position so the same member
        // shows as checked again.
        choose_position = intent.getIntExtra("choose_position", -1);
        id = intent.getStringExtra("id");
        // The layout manager is attached before the request starts, so the adapter set later can
        // lay out at once.
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvRemark:
                Log.e("zhanglei", "post_head_img-----------" + post_head_img);
                Log.e("zhanglei", "post_fans_id-----------" + post_fans_id);
                Log.e("zhanglei", "post_nick_name-----------" + post_nick_name);
                Log.e("zhanglei", "choose_position-----------" + choose_position);
                Intent intent = new Intent();
                intent.putExtra("post_head_img", post_head_img);
                intent.putExtra("post_fans_id", post_fans_id);
                intent.putExtra("post_nick_name", post_nick_name);
                intent.putExtra("choose_position", choose_position);
                // The caller must match result code 521 to read the post_ extras and
                // choose_position.
                setResult(521, intent);
                finish();
                break;
        }
    }


    private void getDataFromNet() {
        // Without a connection nothing is sent and no dialog is shown, so the list stays empty.
        boolean iHaveInternet = AppUtils.IsHaveInternet(App.context);
        if (iHaveInternet) {
            // The dialog is dismissed in both onError and onResponse, so it closes whether the
            // request fails or succeeds.
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/red/selectGroupMemberList.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("group_id", id)
                    .addParams("type", "2")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here. The view work below is posted through
                            // App.handler rather than done in this callback.
                            String responseData = response.body().string();

                            if (!TextUtils.isEmpty(responseData)) {
                                final GroupListBean guanZhuListBean = JsonUtil.parseJsonToBean(responseData, GroupListBean.class);
                                if (guanZhuListBean != null) {
                                    final int code = guanZhuListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 with a non-null content list builds
                                            // the adapter. Any other code leaves the list without
                                            // an adapter.
                                            if (200 == code) {
                                                List<GroupListBean.ContentBean> datas = guanZhuListBean.getContent();
                                                if (datas != null) {
                                                    // choose_position must be a valid index into the
                                                    // newly loaded list. Marking that bean checked lets
                                                    // the adapter constructor pick it up as
                                                    // mSelectedPos.
                                                    if (choose_position != -1) {
                                                        datas.get(choose_position).setChecked(true);
                                                    }
                                                    choosePeopleAdapter = new ChoosePeopleAdapter(datas, ChooseZhuanShuPeopleActivity.this, recycler_view);
                                                    recycler_view.setAdapter(choosePeopleAdapter);
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            // The raw string becomes the argument of onResponse, which only closes
                            // the dialog.
                            return responseData;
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

    @Override
    protected int initContentView() {
        return R.layout.choose_zhuanshu_people_activity;
    }


    /**
     * Shows one row per group member and keeps at most one row checked. The checked state is
     * stored on the beans themselves, and mSelectedPos indexes the current one.
     */
    public class ChoosePeopleAdapter extends RecyclerView.Adapter<ChoosePeopleAdapter.ViewHolder> {

        List<GroupListBean.ContentBean> mDatas;
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * -1 means no row is selected. Otherwise it is the index in mDatas of the checked bean.
         */
        private int mSelectedPos = -1;
        private RecyclerView mRv;

        public ChoosePeopleAdapter(List<GroupListBean.ContentBean> datas, Context context, RecyclerView recyclerView) {
            this.mDatas = datas;
            this.mContext = context;

            mInflater = LayoutInflater.from(mContext);
            mRv = recyclerView;

            // The loop keeps the last checked index. When only choose_position was pre-checked,
            // for example 3, mSelectedPos becomes 3.
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isChecked()) {
                    mSelectedPos = i;
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.hongbao_chooseitem_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            GroupListBean.ContentBean dataBean = mDatas.get(position);
            if (dataBean != null) {
                boolean ischecked = dataBean.isChecked();
                String head_img = dataBean.getHead_img();
                String nick_name = dataBean.getNick_name();
                if (!TextUtils.isEmpty(nick_name)) {
                    holder.tvName.setText(nick_name);
                }
                // The row's select icon reflects the bean's checked flag, so rebinding after
                // notifyItemChanged shows the current state.
                holder.ivSelect.setSelected(ischecked);
                // Picasso shows the default image while loading and on failure. Rows with an empty
                // head_img get no load call.
                if (!TextUtils.isEmpty(head_img))
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.ciHead);
            }
            // position is captured when the row is bound, and the click handler uses that value as
            // the new selection index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消上一个选中项的选中状态
                    if (mSelectedPos != -1) {
                        // The old bean is cleared first, so a later rebind of that row shows it
                        // unchecked even if its holder is not on screen now.
                        GroupListBean.ContentBean oldBean = mDatas.get(mSelectedPos);
                        if (oldBean != null) {
                            oldBean.setChecked(false);
                        }
                    }
                    // A visible old row is updated directly. An off-screen one is marked changed
                    // so it rebinds from the cleared flag when it scrolls back in.
                    ViewHolder viewHolderForLayoutPosition = (ViewHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                    if (viewHolderForLayoutPosition != null) {
                        viewHolderForLayoutPosition.ivSelect.setSelected(false);
                    } else {
                        notifyItemChanged(mSelectedPos);
                    }
                    mSelectedPos = position;

                    GroupListBean.ContentBean dataBean = mDatas.get(mSelectedPos);
                    if (dataBean != null) {
                        String user_id = dataBean.getUser_id();
                        String head_img = dataBean.getHead_img();
                        String nick_name = dataBean.getNick_name();
                        // Rows without a user_id still become checked, but the values returned to
                        // the caller keep the previous member.
                        if (!TextUtils.isEmpty(user_id)) {
                            post_fans_id = user_id;
                            post_head_img = head_img;
                            post_nick_name = nick_name;
                            choose_position = mSelectedPos;
                        }
                    }

                    // The new bean's flag and this holder's icon are both set, so the current view
                    // and later rebinds agree.
                    mDatas.get(mSelectedPos).setChecked(true);
                    holder.ivSelect.setSelected(true);

                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mDatas != null ? mDatas.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivSelect;
            private TextView tvName;
            private CircleImageView ciHead;

            public ViewHolder(View itemView) {
                super(itemView);
                ivSelect = (ImageView) itemView.findViewById(R.id.iv_item_select);
                tvName = (TextView) itemView.findViewById(R.id.tv_item_name);
                ciHead = itemView.findViewById(R.id.ciHead);
            }

        }

    }

}
