/*
 * Shows one of three relationship lists for the logged-in user: the users they follow, their
 * friends, or their fans. The "type" intent extra picks which one, and initData uses it to set
 * both the title and the endpoint before the first load. getDataFromNet posts the user's id,
 * parses the reply and rebuilds the ListView adapter through App.handler. Each row's action button
 * gets a label from the list type and the each_other flag. A tap on that button reads the label
 * (or the type) and then unfollows after a confirm dialog, follows back, or opens a chat. A
 * successful follow-back or unfollow calls getDataFromNet again, so type and url must already be
 * set before any row can be tapped.
 */
package com.example.yjf.tata.wode;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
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
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.GuanZhuListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuanZhuListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_list;
    /**
     * One of "guanzhu" (followed users) or "haoyou" (friends); any other value, including null, is
     * treated as the fans list by every branch that reads it.
     */
    private String type;
    /**
     * Set once in initData and read by every call to getDataFromNet, including the reloads
     * triggered by pull-to-refresh, follow-back and unfollow.
     */
    private String url;
    /**
     * Replaced wholesale on each 200 reply; after such a reply it is never null, because an empty
     * or missing list is swapped for a new ArrayList.
     */
    private List<GuanZhuListBean.ContentBean> content;
    private DaZhaoHuAdapter daZhaoHuAdapter;
    private RefreshLayout refreshLayout;

    @Override
    protected int initContentView() {
        return R.layout.only_list_activity;
    }

    @Override
    protected void initView() {

        // Both title views live inside the included title_include layout, so they are found
        // through that container rather than directly on the root view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

    }

    @Override
    protected void initData() {

        // A missing or unrecognised extra falls to the last branch. For example, no "type" extra
        // gives the fans title and the fansList endpoint.
        type = getIntent().getStringExtra("type");
        if ("guanzhu".equals(type)) {
            tv_common_title.setText("关注列表");
            url = "http://203.0.113.10:8082/tt/message/followList.do";
        } else if ("haoyou".equals(type)) {
            tv_common_title.setText("好友列表");
            url = "http://203.0.113.10:8082/tt/message/friendList.do";
        } else {
            tv_common_title.setText("粉丝列表");
            url = "http://203.0.113.10:8082/tt/message/fansList.do";
        }
        // The first load; it does nothing if there is no network at this moment.
        getDataFromNet();

    }

    @Override
    protected void initListener() {

        ll_common_back.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                // The 1500 ms delay runs before the network check. finishRefresh is called right
                // after the request is started, not when its reply arrives; the progress dialog
                // shown by getDataFromNet covers the wait.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {

                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                            showToastShort("请检查网络连接");
                        }

                    }
                }, 1500);

            }
        });
    }

    /**
     * Without a network this returns silently: no dialog, no toast, and the list keeps what it
     * showed. On the followed list the current user is sent as fans_id, since they are the fan of
     * everyone they follow. The other two lists send it as follower_id; for example type "haoyou"
     * posts follower_id=<current user id> to friendList.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("guanzhu".equals(type) ? "fans_id" : "follower_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The list is not touched here. The parsed result is handed to
                            // App.handler so the adapter is replaced inside a posted Runnable.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {

                                final GuanZhuListBean guanZhuListBean = JsonUtil.parseJsonToBean(json, GuanZhuListBean.class);
                                if (guanZhuListBean != null) {
                                    final int code = guanZhuListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any code other than 200 leaves the current list and
                                            // adapter as they were. A 200 reply with null or empty
                                            // content installs an adapter over an empty list,
                                            // which clears rows from an earlier load.
                                            if (200 == code) {

                                                content = guanZhuListBean.getContent();
                                                if (content != null && content.size() > 0) {
                                                    daZhaoHuAdapter = new DaZhaoHuAdapter(content);
                                                    lv_list.setAdapter(daZhaoHuAdapter);
                                                } else {
                                                    content = new ArrayList<>();
                                                    daZhaoHuAdapter = new DaZhaoHuAdapter(content);
                                                    lv_list.setAdapter(daZhaoHuAdapter);

                                                }
                                                if (daZhaoHuAdapter != null) {
                                                    daZhaoHuAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // The returned string becomes the argument to onResponse, which
                            // ignores it and only closes the dialog. The dialog is therefore
                            // closed even when the body was empty or could not be parsed.
                            return json;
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
    public void onClick(View view) {
        if (view.getId() == R.id.ll_common_back) {
            finish();
        }
    }


    /**
     * Keeps the list it is given and reads it directly for the count, items and rows;
     * getDataFromNet never hands it a null list.
     */
    public class DaZhaoHuAdapter extends BaseAdapter {
        private List<GuanZhuListBean.ContentBean> content;

        public DaZhaoHuAdapter(List<GuanZhuListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int i) {
            return content.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // The holder is cached in the row's tag so a recycled row skips the findViewById
            // lookups.
            DaZhaoHuViewHoler viewHoler;
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item, null);
                viewHoler = new DaZhaoHuViewHoler(view);
                view.setTag(viewHoler);
            } else {
                viewHoler = (DaZhaoHuViewHoler) view.getTag();
            }
            if (content != null) {
                final GuanZhuListBean.ContentBean contentBean = content.get(i);
                if (contentBean != null) {
                    // Label mapping: the friends list always shows 发消息. Otherwise each_other "1"
                    // shows 已关注 on the followed list and 回关 on the fans list, and any other
                    // each_other value shows 互相关注. For example, a fans row with each_other "0"
                    // shows 互相关注.
                    if ("haoyou".equals(type)) {
                        viewHoler.tv_guanzhu.setText("发消息");

                    } else {
                        if ("1".equals(contentBean.getEach_other())) {
                            if ("guanzhu".equals(type)) {
                                viewHoler.tv_guanzhu.setText("已关注");

                            } else {
                                viewHoler.tv_guanzhu.setText("回关");

                            }
                        } else {
                            viewHoler.tv_guanzhu.setText("互相关注");
                        }
                    }


                    // Captured as finals so the click listeners below use this row's ids even
                    // after the row view is reused.
                    final String follower_id = contentBean.getFollower_id();
                    final String fans_id = contentBean.getFans_id();
                    String nick_name = contentBean.getNick_name();


                    viewHoler.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On the followed list a row opens the profile of the followed user
                            // (follower_id); on the fans and friends lists it opens fans_id. An
                            // empty id opens nothing.
                            String user_id = null;
                            if ("guanzhu".equals(type)) {
                                user_id = follower_id;
                            } else {
                                user_id = fans_id;
                            }
                            if (!TextUtils.isEmpty(user_id)) {
                                Intent intent = new Intent(GuanZhuListActivity.this, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", user_id);
                                startActivity(intent);
                            }
                        }
                    });
                    viewHoler.tv_name.setText(nick_name);
                    // The label is read when the button is tapped, so it reflects the text getView
                    // last set on this row.
                    final DaZhaoHuViewHoler finalViewHolerSheQu = viewHoler;
                    viewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String gz = finalViewHolerSheQu.tv_guanzhu.getText().toString();
                            // On the followed list every tap asks to unfollow, whatever the label
                            // says. On the other lists the label decides the action, and a label
                            // not matched below does nothing.
                            if ("guanzhu".equals(type)) {
                                DialogUtils.Builder builder = new DialogUtils.Builder(
                                        GuanZhuListActivity.this, true, true,
                                        "您确定要取消关注吗?", "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The first argument is the user being unfollowed
                                                // and the second is the current user, who is sent as
                                                // fans_id.
                                                quXiaoGuanZhu(follower_id, PrefUtils.getParameter("user_id"));

                                            }
                                        },
                                        "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.create().show();
                            } else {
                                if ("互相关注".equals(gz)) {
                                    DialogUtils.Builder builder = new DialogUtils.Builder(
                                            GuanZhuListActivity.this, true, true,
                                            "您确定要取消关注吗?", "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    quXiaoGuanZhu(fans_id, PrefUtils.getParameter("user_id"));

                                                }
                                            },
                                            "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.create().show();
                                } else if ("回关".equals(gz)) {
                                    huiGuan(fans_id);
                                } else if ("发消息".equals(gz)) {
                                    // The chat target is this row's fans_id, and the row's nick
                                    // name becomes the chat title.
                                    imlogin(contentBean.getNick_name(), fans_id);
                                }
                            }
                        }
                    });
                    String head_img = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    // An empty avatar URL skips the load entirely. Otherwise Picasso shows the
                    // tata image while loading and on error.
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHoler.ciHead);
                    }

                    // Level "1" hides the VIP badge and uses the plain name colour; any other
                    // non-empty level shows the badge with a red name. An empty level leaves the
                    // row's previous state.
                    if (!TextUtils.isEmpty(level)) {
                        if ("1".equals(level)) {
                            viewHoler.ivVip.setVisibility(View.GONE);
                            viewHoler.tv_name.setTextColor(getResources().getColor(R.color._101010));

                        } else {
                            viewHoler.ivVip.setVisibility(View.VISIBLE);
                            viewHoler.tv_name.setTextColor(getResources().getColor(R.color.red));

                        }
                    }
                    if (!TextUtils.isEmpty(sex)) {
                        // Sex "0" shows the woman icon and "1" shows the man icon; any other
                        // non-empty value hides the icon, and an empty value leaves it unchanged.
                        if ("0".equals(sex)) {
                            viewHoler.ivSex.setVisibility(View.VISIBLE);
                            viewHoler.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            viewHoler.ivSex.setVisibility(View.VISIBLE);
                            viewHoler.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            viewHoler.ivSex.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return view;
        }

        class DaZhaoHuViewHoler {
            private LinearLayout ll_item;

            private CircleImageView ciHead;
            private TextView tv_name;

            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;

            public DaZhaoHuViewHoler(View view) {
                ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                ivSex = (ImageView) view.findViewById(R.id.ivSex);
                ivVip = (ImageView) view.findViewById(R.id.ivVip);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            }
        }
    }

    /**
     * Posts the current user as follower_id and the row's fans_id as fans_id. A 200 reply reloads
     * the list. The server's message is shown as a toast for any reply that parses, whether it
     * succeeded or not. With no network nothing is sent and nothing is shown, and the empty
     * onError means a failed request shows nothing either.
     */
    private void huiGuan(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("fans_id", fans_id)
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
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
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

        }

    }

    /**
     * The local "delete" record is written before the network check, so the id is stored even when
     * offline or when the request fails. A new list is built from the stored values and the id
     * appended, so unfollowing the same id twice stores it twice.
     */
    private void quXiaoGuanZhu(String follower_id, String fans_id) {
        // Remember the unfollowed user locally
        List<String> strListValue = PrefUtils.getStrListValue(App.context, "delete");
        List<String> list = new ArrayList<>();
        list.addAll(strListValue);
        list.add(follower_id);
        PrefUtils.putStrListValue(App.context, "delete", list);
        // On a 200 reply the list reloads so the unfollowed row disappears. The server message is
        // toasted for any reply that parses, and a failed request stays silent.
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("fans_id", fans_id)
                    .addParams("follower_id", follower_id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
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
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

        }
    }

    /**
     * Builds a ChatInfo with the target user id as its id and the given name as the chat title,
     * and passes it to ChatActivity under the "chatInfo" extra.
     */
    private void imlogin(String chatName, String userId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(userId);
        chatInfo.setChatName(chatName);

        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // Started from the application context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }

}
