/*
 * Shows the friends tab: a horizontal strip of recommended users and a vertical friend list, both
 * filled from one POST request whose JSON is parsed into LitaoTianHaoYouListBean. setInitView
 * binds the views, registers with EventBus, starts getDataFromNet and wires the listeners.
 * processData parses the body inside the network callback, then posts the view updates through
 * App.handler. Those updates build both adapters and the sections array of first letters, which
 * the QuickIndexBar listener uses to scroll the outer ScrollView. A pull-to-refresh, a follow
 * action that returns code 200, or either of two EventBus messages reloads the data. Row taps open
 * a profile screen or, for friends, a chat screen through imlogin.
 */
package com.example.yjf.tata.zuji.fragment;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.GetFirstLetterUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.QuickIndexBar;
import com.example.yjf.tata.wode.MoreRecommendFriendActivity;
import com.example.yjf.tata.wode.QunLiaoListActivity;
import com.example.yjf.tata.wode.SearchFriendActivity;
import com.example.yjf.tata.wode.TongXunLuActivity;
import com.example.yjf.tata.wode.bean.GuanZhuListBean;
import com.example.yjf.tata.wode.bean.LitaoTianHaoYouListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class ChatFragment extends BaseFragment  implements View.OnClickListener {

    private DaZhaoHuAdapter daZhaoHuAdapter;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RelativeLayout rl_chakan;
    private AdListView lv_list;
    private RecyclerView rv_tuijian;
    private ImageView iv_denglu;
    /**
     * One first-letter string per friend, stored at the friend's position in the list adapter. It
     * stays null until the first friend list arrives, and the index bar loop checks for that.
     */
    private String[] sections;
    private QuickIndexBar quickIndexBar;
    private TextView tv_letter_city,tv_more_recommend;
    private RelativeLayout rl_qunliao;
    private ScrollView scrollview;
    private LinearLayout ll_search;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent by the load-more request. Each successful pull-to-refresh resets it to 1
     * before reloading.
     */
    private int pager=1;

    @Override
    protected View setInitView() {
        View view = View.inflate(getContext(), R.layout.wd_haoyou_activity, null);
        // The shared title bar is hidden, but its back button and title are still looked up from
        // inside it, and the back button still gets the click listener in setListener.
        view.findViewById(R.id.title_include).setVisibility(View.GONE);
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        iv_denglu = (ImageView) view.findViewById(R.id.iv_denglu);
        lv_list = (AdListView) view.findViewById(R.id.lv_list);
        lv_list.setVerticalScrollBarEnabled(false);
        lv_list.setFastScrollEnabled(false);//右边快速滚动的滚动条
        lv_list.setFocusable(false);
        tv_letter_city = (TextView) view.findViewById(R.id.tv_letter_city);
        tv_more_recommend = (TextView) view.findViewById(R.id.tv_more_recommend);
        quickIndexBar = (QuickIndexBar) view.findViewById(R.id.quickIndexBar);
        rl_chakan = (RelativeLayout) view.findViewById(R.id.rl_chakan);
        rl_qunliao = (RelativeLayout) view.findViewById(R.id.rl_qunliao);
        rv_tuijian = (RecyclerView) view.findViewById(R.id.rv_tuijian);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // EventBus 2 rejects registering the same subscriber twice, so this check stops a repeated
        // setInitView on this instance from failing. onDestroy removes the registration again.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // Loading starts before the listeners are attached. The response arrives asynchronously,
        // so every view field is already bound by the time processData posts its update.
        getDataFromNet();
        setListener();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus 2 finds this handler by its onEvent name. Either of the two message texts reloads
     * both lists; any other message is ignored.
     */
    public void onEvent(MyIMEvent event) {
        if("修改了备注".equals(event.getMsg())){
            getDataFromNet();
        }else if("执行了一次拉黑".equals(event.getMsg())){
            getDataFromNet();
        }


    }
    private void setListener() {
        ll_common_back.setOnClickListener(this);
        iv_denglu.setOnClickListener(this);
        rl_chakan.setOnClickListener(this);
        rl_qunliao.setOnClickListener(this);
        tv_more_recommend.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The work runs 1500 ms after the pull. finishRefresh is called as soon as the
                // request is sent, so the spinner stops before the new data arrives.
                // setNoMoreData(false) re-enables pull-up loading, which starts switched off, and
                // both branches do this.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppUtils.IsHaveInternet(App.context)){
                            pager=1;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                        }else{
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);

            }
        });
        // Load-more starts in its no-more-data state. Each refresh, online or not, clears this
        // state.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Uses the same 1500 ms delay as refresh. finishLoadMore is called right after the
                // request is sent and does not wait for the response of getMoreDataFromNet.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppUtils.IsHaveInternet(App.context)){
                            getMoreDataFromNet();

                            refreshLayout.finishLoadMore();
                        }else{
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context,"请检查网络连接",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        /*滑动联动*/
        quickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String word) {
                // Scans linearly for the first friend whose first letter matches the touched word,
                // ignoring case, so touching "Z" matches a section "z". The loop is skipped while
                // sections is still null.
                for (int i = 0; sections != null && i < sections.length; i++) {//判断当前字母与首字母集合中的字母是否相同
                    if (word.equalsIgnoreCase(sections[i])) {
                        Log.i("friend_index", "onLetterChanged:"+"lv_list.getTop() ="+lv_list.getTop());

                        int[] outLocation1= new int[2];
                        lv_list.getLocationInWindow(outLocation1);//x,y代表该控件在窗口中的位置
                        int[] outLocation= new int[2];
                        scrollview.getLocationInWindow(outLocation);//x,y代表该控件在窗口中的位置
                        Log.i("friend_index", "onLetterChanged:"+"lv_list.getTop() ="+lv_list.getChildAt(i).getTop());
                        // The list sits inside the ScrollView, so the outer view is scrolled. The
                        // distance is the list's window offset below the ScrollView plus the row's
                        // top inside the list. Example: list at window y 400, ScrollView at y 100
                        // and row top 250 give scrollBy(0, 550). Child view i is taken as the row
                        // of friend i.
                        scrollview.scrollBy(0,outLocation1[1]-outLocation[1]+lv_list.getChildAt(i).getTop());
                        //滑动到指定item的位置再进行偏移，使目标条目停在顶部

                        break;

                    }
                }
                // This check runs after the loop whether or not a section matched, and moves the
                // list selection back to the first item.
                if (word.equals("#")) {//当字母为#时,listview 需要选择到第一个条目
                    lv_list.setSelection(0);
                }
                //显示当前触摸的是哪一个字母
                tv_letter_city.setText(word);
                tv_letter_city.setVisibility(View.VISIBLE);
                // Each touch posts its own hide. During rapid touches the bubble therefore
                // disappears 1000 ms after the earliest touch still pending, not after the latest
                // one.
                App.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_letter_city.setVisibility(View.GONE);
                    }
                }, 1000);//1秒之后隐藏
            }
        });
    }



    /**
     * 好友和推荐好友列表
     */
    private void getDataFromNet() {
        // Without a connection nothing happens: no progress dialog, no request and no message.
        if(AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/friendList2.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read and handed to processData before this method returns. An
                    // empty body skips processData, and onResponse and onError only close the
                    // progress dialog.
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        processData(string,false);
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
    }

    /*更多的请求*/

    public void getMoreDataFromNet() {
        // Sends the current pager value together with the device id and the stored user id. A
        // non-empty body goes to processData with isMore set to true.
        if (AppUtils.IsHaveInternet(getContext())) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/myAnsoerQuestionList.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager+"")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string,true);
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
    }



    /**
     * Parses the JSON on the thread that calls it and posts all view work to App.handler. The
     * lists are rebuilt only when parsing succeeded, content is present and isMore is false. A
     * null recommend list or friend list leaves that view as it was.
     */
    private void processData(String string,boolean isMore) {
        final LitaoTianHaoYouListBean guanZhuListBean = JsonUtil.parseJsonToBean(string,
                LitaoTianHaoYouListBean.class);

        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (guanZhuListBean != null && guanZhuListBean.getContent() != null && !isMore) {
                    /*推荐的好友*/
                    List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> recommendList = guanZhuListBean.getContent().getRecommendList();
                    /*好友的列表展示*/
                    List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList = guanZhuListBean.getContent().getFriendList();
                    /*推荐的好友*/
                    if (recommendList != null) {
                        // Every load creates a new horizontal layout manager and a new adapter
                        // rather than refreshing the previous adapter's data.
                        LinearLayoutManager manager= new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
                        rv_tuijian.setLayoutManager(manager);
                        HaoYouAdapter haoYouAdapter= new HaoYouAdapter(recommendList);
                        rv_tuijian.setAdapter(haoYouAdapter);
                    }
                    /*好友的列表展示*/
                    if (friendList != null) {

                        final MyTaFriendAdapter myTaFriendAdapter= new MyTaFriendAdapter(friendList);

                        lv_list.setAdapter(myTaFriendAdapter);

                        //存所有首字母数据,供侧边栏联动使用
                        sections = new String[friendList.size()];
                        for (int i = 0; i < friendList.size(); i++) {
                            // Only the first character of the string returned by getSpells is
                            // kept; for example, "abc" would give "a".
                            String spells = GetFirstLetterUtils.getSpells(friendList.get(i).getNick_name());
                            if (spells.length() > 0) {
                                sections[i] = spells.charAt(0) + "";
                            } else {
                                sections[i] = "";
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The login button is visible only while the user is not logged in. The check runs on
        // every resume, so coming back from the login screen hides the button.
        if(AppUtils.IsLogin()){
            iv_denglu.setVisibility(View.GONE);
        }else{
            iv_denglu.setVisibility(View.VISIBLE);
        }



    }

    @Override
    protected void lazyLoad() {

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_denglu:
                //打开登录界面
                openActivity(LoginFirstStepActivity.class);
                break;
            case R.id.rl_chakan:
                // The contacts screen opens only after READ_CONTACTS is granted through
                // AndPermission. A denial shows a short toast instead.
                AndPermission.with(this).permission(Manifest.permission.READ_CONTACTS).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(getContext(), TongXunLuActivity.class);
                        startActivity(intent);
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showToastShort("未授权无法使用");
                    }
                }).start();

                break;
            case R.id.rl_qunliao:
                startActivity(new Intent(getContext(), QunLiaoListActivity.class));

                break;
            case R.id.tv_more_recommend:
                startActivity(new Intent(getContext(), MoreRecommendFriendActivity.class));

                break;
            case R.id.ll_search:
                startActivity(new Intent(getContext(), SearchFriendActivity.class));

                break;
        }
    }


    /**
     * BaseAdapter over GuanZhuListBean content that renders every row as a mutual-follow entry.
     * getCount and getItem read content directly, so content must be non-null before the list asks
     * for rows.
     */
    public class DaZhaoHuAdapter extends BaseAdapter{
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            DaZhaoHuViewHoler holer = null;
            // Reuses convert views. A new row stores its holder as the view tag, and a recycled
            // row reads the holder back from the tag.
            if(view==null){
                view = View.inflate(App.context, R.layout.wd_guanzhu_list_item, null);
                holer = new DaZhaoHuViewHoler(view);
                view.setTag(holer);
            }else{
                holer = (DaZhaoHuViewHoler) view.getTag();
            }

            if(content!= null) {
                final GuanZhuListBean.ContentBean contentBean = content.get(i);

                if(contentBean!= null){
                    // The label text is the same fixed mutual-follow text for every row.
                    holer.tv_guanzhu.setText("互相关注");
                    String follower_id =contentBean.getFollower_id();
                    final String fans_id =contentBean.getFans_id();
                    String nick_name =contentBean.getNick_name();
                    holer.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The profile screen opens only when the row has a non-empty fans_id,
                            // which is passed on as user_id.
                            if (!TextUtils.isEmpty(fans_id)) {
                                //打开个人信息
                                Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id",fans_id);
                                startActivity(intent);
                            }
                        }
                    });

                    holer.tv_name.setText(nick_name);
                    String head_img = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.ciHead);
                    }

                    // Level "1" is the plain style: no VIP badge and dark name text. Any other
                    // non-empty level shows the badge and red text. An empty level changes
                    // nothing, so a recycled row keeps the previous row's styling.
                    if (!TextUtils.isEmpty(level)) {
                        if ("1".equals(level)) {//普通
                            holer.ivVip.setVisibility(View.GONE);
                            holer.tv_name.setTextColor(getResources().getColor(R.color._101010));
                        } else {
                            //vip
                            holer.ivVip.setVisibility(View.VISIBLE);
                            holer.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    // Sex "0" and "1" select the two icons, and any other non-empty value hides
                    // the icon. An empty value leaves the recycled row's icon state unchanged.
                    if (!TextUtils.isEmpty(sex)) {
                        if ("0".equals(sex)) {
                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            holer.ivSex.setVisibility(View.GONE);

                        }
                    }



                }
            }

            return view;
        }

        class DaZhaoHuViewHoler{
            private CircleImageView ciHead;
            private LinearLayout ll_item;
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
     * RecyclerView adapter for the horizontal recommended-user strip. getItemCount returns 0 for a
     * null list, so binding never runs on one.
     */
    public class HaoYouAdapter extends RecyclerView.Adapter< HaoYouAdapter.ViewHolder> {
        List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> content;

        public HaoYouAdapter(List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> content) {

            this.content = content;
        }

        @Override
        public  HaoYouAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liaotian_tuijian_haoyou, parent, false);
            return new  HaoYouAdapter.ViewHolder(view);
        }



        @Override
        public void onBindViewHolder( HaoYouAdapter.ViewHolder holder, int position) {
            if(content!= null){
                final LitaoTianHaoYouListBean.ContentBean.RecommendListBean contentBean = content.get(position);
                String head_img = contentBean.getHead_img();
                String sex = contentBean.getSex();
                String level = contentBean.getLevel();
                if(!TextUtils.isEmpty(head_img)){
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.riv_head);
                }

                holder.tv_name.setText(contentBean.getNick_name());
                if (!TextUtils.isEmpty(sex)) {
                    if ("0".equals(sex)) {
                        holder.ivSex.setVisibility(View.VISIBLE);
                        holder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                    } else if ("1".equals(sex)) {
                        holder.ivSex.setVisibility(View.VISIBLE);
                        holder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                    } else {
                        holder.ivSex.setVisibility(View.GONE);

                    }
                }         if (!TextUtils.isEmpty(level)) {
                    if ("1".equals(level)) {//普通
                        holder.ivVip.setVisibility(View.GONE);
                        holder.tv_name.setTextColor(getResources().getColor(R.color._101010));
                    } else {
                        //vip
                        holder.ivVip.setVisibility(View.VISIBLE);
                        holder.tv_name.setTextColor(getResources().getColor(R.color.red));
                    }
                }
               // each_other selects the follow label: "0" to "3" set four different texts and "4"
               // hides the label. Visibility is reset to VISIBLE first so a label hidden on a
               // recycled holder reappears. A value outside "0" to "4" keeps the recycled holder's
               // text.
               final String each_other = contentBean.getEach_other();
                holder.tv_guanzhu.setVisibility(View.VISIBLE);
                if("0".equals(each_other)){
                    holder.tv_guanzhu.setText("关注");

                }else if ("1".equals(each_other)){
                    holder.tv_guanzhu.setText("回关");
                }else if ("2".equals(each_other)){
                    holder.tv_guanzhu.setText("已关注");

                }else if ("3".equals(each_other)){
                    holder.tv_guanzhu.setText("相互关注");
                }else if ("4".equals(each_other)){
                    holder.tv_guanzhu.setVisibility(View.GONE);
                }
                // Tapping the label always calls huiGuan with this user's fans_id, whatever text
                // the label currently shows.
                holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        huiGuan(contentBean.getFans_id());


                    }
                });
                holder. ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Unlike the two list adapters, this tap passes fans_id to the profile
                        // screen without an empty check.
                        Intent intent = new Intent(getContext(),ChengYuanXiangQingActivity.class);
                        intent.putExtra("user_id",contentBean.getFans_id());
                        startActivity(intent);
                    }
                });

            }
        }
        @Override
        public int getItemCount() {
            if (content != null) {
                return content.size();
            }
            return 0;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {

            CircleImageView riv_head;
            TextView tv_name,tv_des,tv_guanzhu;
            ImageView ivSex;
            ImageView ivVip;
            LinearLayout ll_item;
            public ViewHolder(View view) {
                super(view);
                riv_head = (CircleImageView) view.findViewById(R.id.riv_head);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_des = (TextView) view.findViewById(R.id.tv_des);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
                ivSex = (ImageView) view.findViewById(R.id.ivSex);
                ivVip = (ImageView) view.findViewById(R.id.ivVip);
                ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

            }


        }}
    /*
     *  好友列表
     * */
    public class MyTaFriendAdapter extends BaseAdapter {

        /**
         * Friend rows for lv_list, kept in the order the server sent them. processData builds
         * sections in this same order.
         */
        private List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList;

        public MyTaFriendAdapter(List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList) {
            this.friendList = friendList;
        }

        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public Object getItem(int i) {
            return friendList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holer = null;
            // The holder's fields are filled by hand on first inflation and read back from the tag
            // on reuse.
            if (view == null) {
                view = View.inflate(App.context, R.layout.item_wode_tayou, null);
                holer = new ViewHolder();
                holer.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                holer.ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                holer.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holer.ivSex = (ImageView) view.findViewById(R.id.ivSex);
                holer.ivVip = (ImageView) view.findViewById(R.id.ivVip);
                holer.tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
                view.setTag(holer);
            } else {
                holer = (ViewHolder) view.getTag();
            }

            // Skips binding only when the list is empty. getCount already limits positions to the
            // list size.
            if (friendList != null && friendList.size() > 0) {
                final LitaoTianHaoYouListBean.ContentBean.FriendListBean friendListBean = friendList.get(i);
                String head_img = friendListBean.getHead_img();
                String level = friendListBean.getLevel();
                String sex = friendListBean.getSex();

                if (!TextUtils.isEmpty(head_img)) {
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.ciHead);
                }
                if (!TextUtils.isEmpty(level)) {
                    if ("1".equals(level)) {//普通
                        holer.ivVip.setVisibility(View.GONE);
                        holer.tv_name.setTextColor(getResources().getColor(R.color._101010));
                    } else {
                        //vip
                        holer.ivVip.setVisibility(View.VISIBLE);
                        holer.tv_name.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                if (!TextUtils.isEmpty(sex)) {
                    if ("0".equals(sex)) {
                        holer.ivSex.setVisibility(View.VISIBLE);
                        holer.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                    } else if ("1".equals(sex)) {
                        holer.ivSex.setVisibility(View.VISIBLE);
                        holer.ivSex.setImageResource(R.mipmap.zhaohu_man);
                    } else {
                        holer.ivSex.setVisibility(View.GONE);
                    }
                }
                // The avatar opens the profile screen and the row opens a chat. Both use fans_id
                // and do nothing when it is empty.
                holer.ciHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String fans_id = friendListBean.getFans_id();
                        if (!TextUtils.isEmpty(fans_id)) {
                            //打开个人信息
                            Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id", fans_id);
                            startActivity(intent);
                        }
                    }
                });


                holer.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //打开会话聊天界面
                        if (!TextUtils.isEmpty(friendListBean.getFans_id())) {
                            imlogin(friendListBean.getNick_name(),friendListBean.getFans_id());
                        }
                    }
                });
                // The name text is set on every bind. The level branch above only changes its
                // color, and only when level is non-empty.
                holer.tv_name.setText(friendListBean.getNick_name());
            }

            return view;
        }

        public class ViewHolder {

            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;
        }
    }
    /**
     * 互相关注
     */
    private void huiGuan(String targetId) {
        // Posts fans_id as the target and follower_id as the stored user id. The reply is parsed
        // inside parseNetworkResponse; when it parses, the server message is toasted through
        // App.handler, and a code of 200 also reloads both lists. Network errors and bodies that
        // fail to parse produce no feedback.
        if (AppUtils.IsHaveInternet(App.context)) {
            com.zhy.http.okhttp.OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("fans_id", targetId)
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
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
                            return string;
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




    /**取消关注
     * @param tag
     * @param targetId
     */
    private void quXiaoGuanZhu(String tag,final String targetId){
        // Handles the result exactly like huiGuan but calls the cancel-follow endpoint. The
        // follower id comes from the tag argument instead of the stored user id.
        if (AppUtils.IsHaveInternet(App.context)) {
            com.zhy.http.okhttp.OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("fans_id", targetId)//被关注者
                    .addParams("follower_id",tag)//关注者
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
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
                            return string;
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
     * 打开聊天界面
     */
    private void imlogin(final String targetName, final String targetId) {
        // Describes the chat target for ChatActivity: type 1, with the friend's fans_id as the id
        // and the nickname as the chat name.
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(targetId);
        info.setChatName(targetName);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        // The activity is started from the application context, not from an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }
}
