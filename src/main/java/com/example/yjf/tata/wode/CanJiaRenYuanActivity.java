/*
 * Shows the members of one trip, whose id arrives in the launching intent's "id" extra, and lets
 * the user greet them or open the trip's group chat. initData calls getDataFromNet. Its response
 * fills the header, the member list and the group-chat state in group_number, tencent_id,
 * trip_name and mMembers. The group-chat button opens the chat at once when group_number is set.
 * Otherwise createGroupChat builds a group from mMembers, stores the new id and passes it to
 * sendGroupid, which reports it to the server and then opens the chat. Greeting goes through
 * DaZhaoHuActivity, and a matching result reloads the list.
 */
package com.example.yjf.tata.wode;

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
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.GetRoadMemberBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CanJiaRenYuanActivity extends BaseActivity{
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ImageView iv_caidan;
    private ListView listview;
    private TextView tvGroupName;
    private CircleImageView civ_head;
    private LinearLayout ll_qunliao;
    /**
     * Members from the latest successful fetch. Each reload with a non-empty list replaces it.
     */
    private List<GetRoadMemberBean.ContentBean.MemberListBean> member_list;
    /**
     * Server-side group number. When it is empty, the chat button goes to createGroupChat instead
     * of opening a chat. It is set from the fetch or from a newly created group's id.
     */
    private String group_number;
    private String trip_name;
    /**
     * Group id used as the session id when ChatActivity is opened from the chat button.
     */
    private String tencent_id;
    /**
     * Accounts used to create a group. They are built only when a fetch returns three or more
     * members, so this stays null until then.
     */
    private ArrayList<GroupMemberInfo> mMembers;

    @Override
    protected void initView() {
        // Title-bar views sit inside the included title layout. initListener and initData use
        // these fields, so they depend on this method having run first.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        iv_caidan = (ImageView) view.findViewById(R.id.title_include).findViewById(R.id.iv_caidan);
        listview = (ListView) view.findViewById(R.id.listview);

        tvGroupName = (TextView) view.findViewById(R.id.tvGroupName);

        civ_head = (CircleImageView) view.findViewById(R.id.civ_head);

        ll_qunliao = (LinearLayout) view.findViewById(R.id.ll_qunliao);
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_canjiarenyuan_activity;
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CanJiaRenYuanActivity.this.finish();
            }
        });

        // The button is visible only after a fetch with at least three members. By then mMembers
        // has been built for the create-group branch.
        ll_qunliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转群聊页面
                if (!TextUtils.isEmpty(group_number)){
                    ChatInfo chatInfo = new ChatInfo();
                    // Type 2 marks a group session, so the id set next must be a group id rather
                    // than a user id.
                    chatInfo.setType(2); // 群聊会话
                    chatInfo.setId(tencent_id);
                    chatInfo.setChatName(trip_name);
                    Intent intent = new Intent(App.context, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else {
                    // With no group yet, a group is created from the trip id in the intent, the
                    // members gathered at fetch time and the trip name. Once it exists,
                    // createGroupChat's success path opens the chat.
                    ToastUtil.toastShortMessage("group_number为空");
                    createGroupChat(getIntent().getStringExtra("id"), mMembers, trip_name);
                }

            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("参加人员");
        iv_caidan.setVisibility(View.GONE);
        iv_caidan.setImageResource(R.mipmap.huodong_top_ditu);

        // Also called again from onActivityResult, so every field it sets must tolerate being
        // overwritten by a fresh response.
        getDataFromNet();
    }

    private void getDataFromNet() {
        // 获取 结伴成功数据
        if (AppUtils.IsHaveInternet(App.context)){
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/getRoadMember.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("id",getIntent().getStringExtra("id"))
                    .build()
                    .execute(new Callback() {
                        // Failures only close the dialog. No message is shown, and the list keeps
                        // whatever it last displayed.
                        @Override
                        public void onError(Request call, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // All parsing happens here. The returned string is what later reaches
                            // onResponse, which only closes the dialog.
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)){
                                final GetRoadMemberBean getRoadMemberBean = JsonUtil.parseJsonToBean(result, GetRoadMemberBean.class);
                                if (getRoadMemberBean != null){
                                    final int code = getRoadMemberBean.getCode();
                                    // View updates are posted through App.handler rather than done
                                    // inside this parse callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 changes anything. Any other code
                                            // leaves the fields and views as they were.
                                            if (200 == code){
                                                GetRoadMemberBean.ContentBean content = getRoadMemberBean.getContent();
                                                group_number = content.getGroup_number();
                                                tencent_id = content.getTencent_id(); // 腾讯群聊id
                                                trip_name = content.getTrip_name();
                                                // For example, a trip_name of "Beach" shows as
                                                // "Beach群". An empty name leaves the label
                                                // unchanged.
                                                if (!TextUtils.isEmpty(trip_name)) tvGroupName.setText(trip_name+"群");

                                                String trip_img = content.getTrip_img();
                                                if (!TextUtils.isEmpty(trip_img))
                                                    Picasso.with(App.context).load(trip_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(civ_head);

                                                member_list = content.getMember_list();
                                                if (member_list != null && member_list.size()>0){
                                                    // With two members the chat button is hidden and
                                                    // mMembers is not rebuilt. With three members,
                                                    // mMembers gets three accounts and the button is
                                                    // shown.
                                                    if (member_list.size()<3){ // 少于三个隐藏群聊按钮
                                                        ll_qunliao.setVisibility(View.GONE);
                                                    }else { //设置群聊按钮显示
                                                        mMembers = new ArrayList<>();

                                                        // Only user_id is copied into each GroupMemberInfo,
                                                        // as the member's account.
                                                        for (GetRoadMemberBean.ContentBean.MemberListBean data : member_list){
                                                            String user_id = data.getUser_id();
                                                            GroupMemberInfo member = new GroupMemberInfo();
                                                            member.setAccount(user_id);
                                                            mMembers.add(member);
                                                        }
                                                        ll_qunliao.setVisibility(View.VISIBLE);
                                                    }


                                                    // A new adapter is set on every successful reload
                                                    // that has members. A null or empty list leaves the
                                                    // previous adapter in place.
                                                    listview.setAdapter(new ListViewAdapter(member_list));
                                                }

                                            }
                                        }
                                    });

                                }
                            }
                            return result;
                        }
                    });
        }
    }

    /**
     * group_id is the trip id, not a chat group id. It is passed on to sendGroupid so the server
     * can link the trip to the new group.
     */
    private void createGroupChat(final String group_id, ArrayList<GroupMemberInfo> mMembers, String chatName) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setChatName(chatName);
        groupInfo.setGroupName(chatName);
        groupInfo.setMemberDetails(mMembers);
        groupInfo.setGroupType("Private");
        // The group is private with a join type of -1. Both are values handed straight to the IM
        // kit's GroupInfo.
        groupInfo.setJoinType(-1);
        GroupChatManagerKit.createGroupChat(groupInfo, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The returned id goes into both tencent_id and group_number. Later clicks then
                // open the chat directly instead of creating another group.
                tencent_id = data.toString();
                group_number = tencent_id;
                sendGroupid(data.toString(),group_id);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure, group_number stays empty, so the next click tries to create the
                // group again.
                ToastUtil.toastLongMessage("createGroupChat fail:" + errCode + "=" + errMsg);
            }
        });

    }

    /**
     * 把群id传给服务器
     */
    private void sendGroupid(String tencent_id, final String group_id) {
        if (AppUtils.IsHaveInternet(App.context)){
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082//tt/trip/updateTencent_id.do")
                    .addParams("tencent_id", tencent_id)
                    .addParams("group_id", group_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request call, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The chat opens only when the body is non-empty and parses into a
                            // CallSuccessBean. The response's code and message do not affect this.
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)){
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (callSuccessBean != null){
                                    callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ChatInfo chatInfo = new ChatInfo();
                                            chatInfo.setType(2); // 群聊会话
                                            // Here tencent_id is the method parameter, which is
                                            // the id that createGroupChat has just stored in the
                                            // field.
                                            chatInfo.setId(tencent_id);
                                            chatInfo.setChatName(trip_name);
                                            Intent intent = new Intent(App.context, ChatActivity.class);
                                            intent.putExtra("chatInfo", chatInfo);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });

                                }
                            }

                            return result;
                        }
                    });
        }
    }

    /**
     * Binds member rows and wires the greet button on each row to the activity's dazhaohu.
     */
    public class ListViewAdapter extends BaseAdapter{
        /**
         * Holds the list passed in, not a copy. getCount and getView read it directly.
         */
        private List<GetRoadMemberBean.ContentBean.MemberListBean> member_list;

        public ListViewAdapter(List<GetRoadMemberBean.ContentBean.MemberListBean> member_list) {
            this.member_list = member_list;
        }

        @Override
        public int getCount() {
            return member_list.size();
        }

        @Override
        public Object getItem(int i) {
            return member_list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Rows have no stable ids, so the position itself is used.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHoler viewHoler = null;
            // Recycled rows reuse the holder stored in their tag. Only new rows are inflated and
            // looked up.
            if (view == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.canjiachengyuan_list_item, null);
                viewHoler = new ViewHoler(view);
                view.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) view.getTag();
            }

            final GetRoadMemberBean.ContentBean.MemberListBean data = member_list.get(i);
            String head_img = data.getHead_img();
            final String is_call = data.getIs_call();
            String level = data.getLevel();
            String nick_name = data.getNick_name();
            String sex = data.getSex();
            data.getTrip_status();
            data.getType();
            final String user_id = data.getUser_id();

            // 赋值
            if (!TextUtils.isEmpty(level)){
                // Level "1" hides the VIP icon, and any other non-empty level shows it. An empty
                // level leaves the icon as the recycled row had it.
                if ("1".equals(level)){
                    viewHoler.ivVip.setVisibility(View.GONE);
                }else {
                    viewHoler.ivVip.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(head_img)) Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHoler.ciHead);

            if (!TextUtils.isEmpty(nick_name)) viewHoler.tv_name.setText(nick_name);

            if (!TextUtils.isEmpty(sex)){
                // "0" selects the female icon. Any other non-empty value selects the male icon.
                if ("0".equals(sex)){
                    viewHoler.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                }else {
                    viewHoler.ivSex.setImageResource(R.mipmap.zhaohu_man);
                }
            }

            if (!TextUtils.isEmpty(is_call)){
                // is_call "2" hides the greet button. "0" shows it as not yet greeted. "1" shows
                // it as already greeted with a gray background.
                if ("2".equals(is_call)){
                    viewHoler.tv_dazhaohu.setVisibility(View.GONE);
                }else {
                    if ("0".equals(is_call)){
                        viewHoler.tv_dazhaohu.setVisibility(View.VISIBLE);
                        viewHoler.tv_dazhaohu.setText("打招呼");
                    }else if ("1".equals(is_call)){
                        viewHoler.tv_dazhaohu.setVisibility(View.VISIBLE);
                        viewHoler.tv_dazhaohu.setText("已打招呼");
                        viewHoler.tv_dazhaohu.setBackgroundResource(R.drawable.gray_sanshisi_bg_shape);
                    }
                }
            }

            // The listener captures this row's is_call and user_id. A click only opens the
            // greeting screen when the status was "0"; otherwise it shows a toast.
            viewHoler.tv_dazhaohu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("0".equals(is_call)){
                        dazhaohu(user_id);
                    }else {
                        showToastShort("已经打过招呼了");
                    }
                }
            });

            return view;
        }

        // 优化的viewholder
        class ViewHoler {
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_dazhaohu;

            public ViewHoler(View view) {
                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_dazhaohu = (TextView) view.findViewById(R.id.tv_dazhaohu);
                ivVip = (ImageView) view.findViewById(R.id.ivVip);
                ivSex = (ImageView) view.findViewById(R.id.ivSex);
            }
        }
    }

    /**
     * Opens the greeting screen for this user with request code 123. onActivityResult matches on
     * that code.
     */
    private void dazhaohu(String user_id) {
        // 跳转打招呼界面
        Intent intent = new Intent(CanJiaRenYuanActivity.this, DaZhaoHuActivity.class)
                .putExtra("follower_id", user_id);
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 打招呼 回调
        if (requestCode == 123 && resultCode == 121212){
            getDataFromNet();
        }
    }


}
