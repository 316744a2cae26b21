/*
 * Reads the phone numbers stored in the device contacts, joins them into one comma-separated
 * string and posts it with the signed-in user's id to a server endpoint that returns the matching
 * app users. The reply is appended to a shared list that the inner adapter draws as rows with
 * avatar, name, phone, sex and level icons and an action button whose label and click target
 * follow the each_other status. initData reads the phone string and views that initView fills, so
 * initView has to have run first. Pull-to-refresh clears the list and repeats the same request.
 * Follow, follow-back and unfollow helpers post to other endpoints and, on a 200 code, call the
 * list request again.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AES;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.TongXunLuListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TongXunLuActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private static final String PHONE_BOOK_LABEL = "phonebook_label";
    /**
     * Projection for the contacts query: name, number and a label column. Only NUMBER is read
     * below.
     */
    private static final String[] CONTACTOR_ION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            PHONE_BOOK_LABEL
    };
    /**
     * Comma-joined numbers, built once in initView and reused by every getDataFromNet call,
     * refreshes included, so contacts added later are not seen until the screen is recreated.
     */
    private String all_phonenum = "";
    /**
     * The adapter gets this same list instance in initData, so adding to or clearing it here and
     * then calling notifyDataSetChanged is how the list view updates.
     */
    List<TongXunLuListBean.ContentBean> mContent = new ArrayList<>();
    private ListView lv_list;
    private DaZhaoHuAdapter daZhaoHuAdapter;
    private RefreshLayout refreshLayout;

    @Override
    protected void initView() {
        Uri uri = ContactsContract.CommonDataKinds.Contactables.CONTENT_URI;
        // Queries contact data rows sorted by sort_key. Each returned row adds one value to
        // all_phonenum, so a contact with two numbers adds two entries.
        Cursor phoneCursor = getContentResolver().query(uri, CONTACTOR_ION, null, null, "sort_key");
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Every value gets a trailing comma. For example, rows "138 0013" and "139" build
                // "138 0013,139,", and the final comma is cut off below.
                all_phonenum += phoneNumber + ",";
            }
            phoneCursor.close();
        }
        // Length 0 means the cursor was null or had no rows. The toast is shown, but the views are
        // still looked up so the screen builds normally.
        if (all_phonenum.length() == 0) {
            showToastShort("您的通讯录里没有好友哦!");
        } else {
            // Drops the last comma, e.g. "138 0013,139," becomes "138 0013,139".
            all_phonenum = all_phonenum.substring(0, all_phonenum.length() - 1);
        }
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first matters because onResponse appends with addAll rather than
                // replacing. Without it, each pull would duplicate every row.
                mContent.clear();
                daZhaoHuAdapter.notifyDataSetChanged();
                getDataFromNet();
            }
        });

    }

    @Override
    protected void initData() {
        tv_common_title.setText("通讯录");
        // The dialog stays up until stopProgressDialog runs in one of the request callbacks or in
        // the empty-contacts branch of getDataFromNet.
        showProgressDialog(false, "正在获取通讯录");
        // The adapter must exist before any refresh, since the refresh listener calls
        // daZhaoHuAdapter.notifyDataSetChanged.
        daZhaoHuAdapter = new DaZhaoHuAdapter(mContent);
        lv_list.setAdapter(daZhaoHuAdapter);
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Removes spaces inside numbers, e.g. "138 0013 8000" becomes "13800138000". This stripped
        // string is what is sent as phones and what decides the empty check.
        String replaceAll = all_phonenum.replaceAll(" ", "");
        String[] s = replaceAll.split(",");
        String newphons = "";
        for (int i = 0; i < s.length; i++) {
            AES aes = new AES();
            String encrypt = aes.encrypt(s[i]);
            newphons += encrypt + ",";
        }
        String ncrypt = newphons.substring(0, newphons.length() - 1);
        //获取对应的关注列表
        if (replaceAll.length() == 0) {
            stopProgressDialog();
            showToastShort("您的通讯录里没有联系人");
        } else {
            String parameter = PrefUtils.getParameter("user_id");
            Log.i("contacts_debug", "onResponse: " + parameter);
            Log.i("contacts_debug", "onResponse: " + replaceAll);
            // follower_id carries the stored user_id and phones carries the comma-joined,
            // space-free numbers.
            Map<String, String> map = new HashMap<>();
            map.put("follower_id", PrefUtils.getParameter("user_id"));
            map.put("phones", replaceAll);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/mailList.do")
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        // Both callbacks stop the dialog and end refresh and load-more, so the
                        // spinner and the pull header close whether the request fails or succeeds.
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            showToastShort("与服务器连接失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            stopProgressDialog();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // A code of 200 appends the returned content and redraws. Any other
                            // code shows the server's msg and leaves the list as it was.
                            TongXunLuListBean tongXunLuListBean = JsonUtil.parseJsonToBean(response, TongXunLuListBean.class);
                            Log.i("contacts_debug", "onResponse: " + response);
                            if (tongXunLuListBean.getCode() == 200) {
                                List<TongXunLuListBean.ContentBean> content = tongXunLuListBean.getContent();
                                mContent.addAll(content);
                                daZhaoHuAdapter.notifyDataSetChanged();
                                // The size check counts the whole list. After a refresh's clear
                                // this equals the number of rows in this response.
                                if (mContent.size() == 0) {
                                    showToastShort("暂时没有沓沓好友");
                                }
                            } else {
                                showToastShort(tongXunLuListBean.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_tong_xun_lu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    /**
     * Renders rows straight from the list it was given, by reference, so it shows whatever
     * mContent holds at the next notifyDataSetChanged.
     */
    public class DaZhaoHuAdapter extends BaseAdapter {
        private List<TongXunLuListBean.ContentBean> content;

        public DaZhaoHuAdapter(List<TongXunLuListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DaZhaoHuViewHoler daZhaoHuViewHoler;
            // A new row is inflated only when there is no recycled view. Otherwise the holder
            // stored in the view's tag is reused, so each field set below overwrites what the
            // recycled row showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item, null);
                daZhaoHuViewHoler = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(daZhaoHuViewHoler);
            } else {
                daZhaoHuViewHoler = (DaZhaoHuViewHoler) convertView.getTag();
            }
            if (content != null) {
                final TongXunLuListBean.ContentBean contentBean = content.get(position);
                String phone = contentBean.getPhone();
                daZhaoHuViewHoler.phone.setText(phone);
                daZhaoHuViewHoler.phone.setVisibility(View.VISIBLE);
                if (contentBean != null) {
                    final String each_other = contentBean.getEach_other();
                    daZhaoHuViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                    // Codes 0, 1 and 2 show the same greeting label, 3 switches to messaging and 4
                    // hides the button. The click handler below branches on the same codes.
                    if ("0".equals(each_other)) {   //是否打招呼 0没打互相不是好友  1打招呼没回复   2拒绝   3聊天  4无
                        daZhaoHuViewHoler.tv_guanzhu.setText("打招呼");
                    } else if ("1".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setText("打招呼");
                    } else if ("2".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setText("打招呼");
                    } else if ("3".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setText("发消息");
                    } else if ("4".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setVisibility(View.GONE);
                    }
                    final String nick_name = contentBean.getNick_name();
                    // The row listener has an empty body, so a tap on the row itself does nothing.
                    daZhaoHuViewHoler.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    daZhaoHuViewHoler.tv_name.setText(nick_name);
                    // Codes 0–2 open the greeting screen for this user through dazhaohu. Code 3
                    // opens a chat through imlogin. Code 4 rows have the button hidden.
                    daZhaoHuViewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(each_other)) {
                                dazhaohu(contentBean.getUser_id());
                            } else if ("1".equals(each_other)) {
                                dazhaohu(contentBean.getUser_id());
                            } else if ("2".equals(each_other)) {
                                dazhaohu(contentBean.getUser_id());
                            } else if ("3".equals(each_other)) {
                                imlogin(contentBean.getNick_name(), contentBean.getUser_id());
                            }
                        }
                    });
                    String head_img = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    // When head_img is empty no load is started. When loading runs, Picasso shows
                    // the tata mipmap both as placeholder and on error.
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(daZhaoHuViewHoler.ciHead);
                    }
                    // Level "1" hides the VIP icon and uses the dark name color. Any other
                    // non-empty level shows the icon and a red name.
                    if (!TextUtils.isEmpty(level)) {
                        if ("1".equals(level)) {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.GONE);
                            daZhaoHuViewHoler.tv_name.setTextColor(getResources().getColor(R.color._101010));
                        } else {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    // "0" shows the woman icon, "1" the man icon, and any other non-empty value
                    // hides the sex icon.
                    if (!TextUtils.isEmpty(sex)) {
                        if ("0".equals(sex)) {   //女性
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.GONE);
                        }
                    }
                    // Tapping the avatar opens the member detail screen, passing this row's
                    // user_id.
                    daZhaoHuViewHoler.ciHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到成员详情
                            Intent intent = new Intent(TongXunLuActivity.this, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id", contentBean.getUser_id());
                            startActivity(intent);
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Holds the row's child views, looked up once when the row is inflated and then read from
         * the view tag on reuse.
         */
        class DaZhaoHuViewHoler {
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView phone;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;

            public DaZhaoHuViewHoler(View view) {
                ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                phone = (TextView) view.findViewById(R.id.phone);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                ivSex = (ImageView) view.findViewById(R.id.ivSex);
                ivVip = (ImageView) view.findViewById(R.id.ivVip);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            }
        }
    }

    /**
     * Opens the greeting screen for the given user with request code 123. onActivityResult below
     * only calls super, so the result is not acted on here.
     */
    private void dazhaohu(String user_id) {
        Intent intent = new Intent(TongXunLuActivity.this, DaZhaoHuActivity.class);
        intent.putExtra("follower_id", user_id);
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Follows a user. It returns silently when there is no network or fans_id is empty. The
     * current user is sent as fans_id and the target as follower_id.
     */
    private void guanzhu(final String fans_id) {
        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }
        if (TextUtils.isEmpty(fans_id)) {
            return;
        }
        final String user_id = PrefUtils.getParameter("user_id");
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.1:8082/tt/message/followUser.do")
                .addParams("follower_id", fans_id)          //被关注人
                .addParams("fans_id", user_id)         //关注人
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body is read once here and returned, so onResponse receives the same
                        // text. The parsed code and msg are handed to App.handler rather than
                        // acted on inside the parser callback.
                        final String replace = response.body().string();
                        if (!TextUtils.isEmpty(replace)) {
                            final CallSuccessBean bean = JsonUtil.parseJsonToBean(replace, CallSuccessBean.class);
                            if (bean != null) {
                                final int code = bean.getCode();
                                final String msg = bean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A 200 code calls the contacts request again. msg is
                                        // toasted for every reply that parses to a bean.
                                        if (200 == code) {
                                            getDataFromNet();
                                        }
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return replace;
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

    /**
     * Follow-back: the roles are the reverse of guanzhu, with the other user as fans_id and the
     * current user as follower_id. No progress dialog is shown, and all feedback comes from the
     * parser callback because onError and onResponse are empty.
     */
    private void huiGuan(String follower_id) {
        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }
        final String user_id = PrefUtils.getParameter("user_id");
        OkHttpUtils.post()
                .url("http://203.0.113.1:8082/tt/message/eachOtherFollow.do")
                .addParams("fans_id", follower_id)
                .addParams("follower_id", user_id)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String replace = response.body().string();
                        if (!TextUtils.isEmpty(replace)) {
                            final CallSuccessBean bean = JsonUtil.parseJsonToBean(replace, CallSuccessBean.class);
                            if (bean != null) {
                                final int code = bean.getCode();
                                final String msg = bean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (200 == code) {
                                            getDataFromNet();
                                        }
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return replace;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    /**
     * Unfollows using ids given by the caller. It parses and reloads the same way as the other
     * helpers and does nothing when offline.
     */
    private void quXiaoGuanZhu(String follower_id, String fans_id) {
        if (!AppUtils.IsHaveInternet(App.context)) {
            return;
        }
        OkHttpUtils.post()
                .url("http://203.0.113.1:8082/tt/message/cancleFollowUser.do")
                .addParams("fans_id", fans_id)
                .addParams("follower_id", follower_id)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String replace = response.body().string();
                        if (!TextUtils.isEmpty(replace)) {
                            final CallSuccessBean bean = JsonUtil.parseJsonToBean(replace, CallSuccessBean.class);
                            if (bean != null) {
                                final int code = bean.getCode();
                                final String msg = bean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (200 == code) {
                                            getDataFromNet();
                                        }
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return replace;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    /**
     * Builds a ChatInfo of type 1 with the user id as the chat id and the nickname as its name.
     * Because it is started from App.context rather than this activity, FLAG_ACTIVITY_NEW_TASK is
     * required for startActivity to work from a non-activity context.
     */
    private void imlogin(String nickname, String userId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(userId);
        chatInfo.setChatName(nickname);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }
}
