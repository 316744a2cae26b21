/*
 * Lists the users returned for one spot and opens a user's profile when a row is tapped. initData
 * posts the spot_id extra and a device id, then parses the reply into SpotContentMapBean in the
 * network callback. It hands the list swap to App.handler. The userList field it swaps is read by
 * both UserAdapter and the item click, so a row and its click position always point at the same
 * list. The progress dialog opened before the request is closed in both onError and onResponse.
 */
package com.example.yjf.tata.zijia.activity;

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

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.zijia.bean.SpotContentMapBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 景点附近的沓友列表(地图页 SpotContentMapActivity 的列表模式),extra spot_id,点一个人看他的主页
 */
public class SpotContentListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_title;
    private ListView lv_list;
    private TextView tv_empty;
    /**
     * Starts as an empty list, not null, so getCount and the empty-view check work before any
     * reply arrives; a reply later replaces the whole list.
     */
    private List<SpotContentMapBean.ContentBean.UserListBean> userList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.spot_content_list_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        tv_empty = view.findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class);
                // position indexes userList directly, which matches the row because UserAdapter
                // shows userList in the same order.
                intent.putExtra("user_id", userList.get(position).getUser_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText("附近的沓友");
        // With no network the method returns before showing the dialog or sending anything, so the
        // list stays empty and tv_empty keeps its layout visibility.
        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/tt/trip/spotAreaUserList.do")
                .addParams("spot_id", getIntent().getStringExtra("spot_id"))
                .addParams("device_id", AppUtils.getId(this))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body can be read only once, so it is read here and the same text is
                        // returned; the callback library passes that text on to onResponse.
                        String string = response.body().string();
                        final SpotContentMapBean bean = JsonUtil.parseJsonToBean(string, SpotContentMapBean.class);
                        // Only a reply with code 200 and a content object changes the screen. A
                        // null bean or any other code leaves the list as it was, and onResponse
                        // still closes the dialog.
                        if (bean != null && 200 == bean.getCode() && bean.getContent() != null) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A missing userList keeps the current list, so a first load
                                    // with no users shows the empty view.
                                    if (bean.getContent().getUserList() != null) {
                                        userList = bean.getContent().getUserList();
                                    }
                                    // The adapter reads the userList field on every call, so the
                                    // fresh adapter shows the list just assigned.
                                    lv_list.setAdapter(new UserAdapter());
                                    tv_empty.setVisibility(userList.isEmpty() ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                        return string;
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_back) {
            finish();
        }
    }

    public class UserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view in the row is set again below, so a recycled row keeps nothing from an
            // earlier user.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.spot_content_list_item, parent, false);
            }
            SpotContentMapBean.ContentBean.UserListBean bean = userList.get(position);
            CircleImageView ciHead = convertView.findViewById(R.id.ciHead);
            TextView tvName = convertView.findViewById(R.id.tvName);
            ImageView ivSex = convertView.findViewById(R.id.ivSex);
            ImageView ivVip = convertView.findViewById(R.id.ivVip);
            tvName.setText(bean.getNick_name());
            // Sex "0" picks the woman icon and any other value the man icon, and the next line
            // hides the icon for null or empty. For example, "1" shows the man icon and "" shows
            // no icon.
            ivSex.setImageResource("0".equals(bean.getSex()) ? R.mipmap.zhaohu_woman : R.mipmap.zhaohu_man);
            ivSex.setVisibility(TextUtils.isEmpty(bean.getSex()) ? View.GONE : View.VISIBLE);
            //"1"不是会员
            ivVip.setVisibility("1".equals(bean.getLevel()) ? View.GONE : View.VISIBLE);
            // Picasso shows the default head while loading and if the load fails; an empty or null
            // URL sets the default at once without a request.
            if (!TextUtils.isEmpty(bean.getHead_img())) {
                Picasso.with(App.context).load(bean.getHead_img()).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(ciHead);
            } else {
                ciHead.setImageResource(R.mipmap.tata);
            }
            return convertView;
        }
    }
}
