/*
 * List screen that loads the users returned for the stored user_id and shows each with avatar,
 * nickname and a fixed status label; tapping a row opens ChengYuanXiangQingActivity with that
 * row's fans_id. The reply replaces the list field only on code 200 with non-null content, and in
 * either case the empty hint and a new adapter are then set. BlackAdapter and the item click both
 * read the same list field, so the field is replaced before the adapter is created.
 */
package com.example.yjf.tata.wode.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.bean.SearchFriendListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:黑名单 我拉黑的用户,点击查看用户详情
 */
public class BlackListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_zanwu;
    private ListView lv_list;
    /**
     * Starts empty so the adapter and the empty-hint check see zero rows when the reply brings
     * nothing usable.
     */
    private List<SearchFriendListBean.ContentBean> list = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_zanwu = view.findViewById(R.id.tv_zanwu);
        lv_list = view.findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BlackListActivity.this, ChengYuanXiangQingActivity.class);
                // position indexes the same list the adapter shows, since both read this field.
                intent.putExtra("user_id", list.get(position).getFans_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("黑名单");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PrefUtils.getParameter("user_id"));
        showProgressDialog(false);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/message/blackList.do", map, SearchFriendListBean.class, new RequestCallBack<SearchFriendListBean>() {
            @Override
            public void requestSuccess(SearchFriendListBean bean) {
                stopProgressDialog();
                if (200 == bean.getCode() && bean.getContent() != null) {
                    // The reply's list object becomes the field directly, and the adapter created
                    // below reads it.
                    list = bean.getContent();
                }
                // Runs for non-200 replies too, which then show the empty hint over an empty list.
                tv_zanwu.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // A new adapter is created for each reply instead of notifying an existing one.
                lv_list.setAdapter(new BlackAdapter());
            }

            @Override
            public void requestError(String errorMsg, int errorCode) {
                // On a failed request no adapter is set, so the list stays blank and the empty
                // hint keeps its layout visibility.
                stopProgressDialog();
                showToastShort("请检查网络连接");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_back) {
            finish();
        }
    }

    private class BlackAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; rows have no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates a new row otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_list_item, parent, false);
            }
            SearchFriendListBean.ContentBean user = list.get(position);
            if (!TextUtils.isEmpty(user.getHead_img())) {
                Glide.with(App.context).load(user.getHead_img()).into((ImageView) convertView.findViewById(R.id.riv_head));
            }
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(user.getNick_name());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText("已拉黑");
            return convertView;
        }
    }
}
