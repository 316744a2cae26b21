/*
 * Builds the "my profile" tab: it inflates the profile layout, wires clicks for the header views
 * and two tool grids, and fills the header from a user-home request. The user_id stored in
 * preferences decides the path: when it is empty the login button is shown, otherwise
 * getXiaoDianState posts it to the server. The reply is parsed on the network thread and then
 * posted to App.handler, which writes the views and saves some values back to preferences. The
 * same load runs from getData during setup, on every onResume, on pull-to-refresh after a delay,
 * and on a "刷新我的" EventBus event while the fragment is registered, which is from setInitView or
 * onResume until onPause. The nested adapter turns taps on grid cells into navigation. Its member
 * and shop cells first ask the server for the member level and, for the shop, the review state.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.activity.DaZhaoHuActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.bean.GetUserHomeBean;
import com.example.yjf.tata.wode.bean.XiaoDianStateBean;
import com.example.yjf.tata.wode.dingdan.WdDingDanActivity;
import com.example.yjf.tata.wode.qianbao.WdQianBaoActivity;
import com.example.yjf.tata.wode.xiaodian.XiaoDianRenZhengActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One onClick handles every header view registered in setListener plus the footprint "more" link.
 * The fields hold the view references looked up in setInitView and the latest profile values that
 * the click handlers and the avatar viewer read later.
 */
public class WoDeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_caidan;
    private TextView tv_bianji;
    private ImageView iv_denglu;
    private LinearLayout ll_dazhaohu;
    private ImageView ll_shiguang;
    private LinearLayout ll_guanzhu;
    private LinearLayout ll_fensi;
    private CircleImageView cv_head;
    private RecyclerView rv_one;
    private RecyclerView rv_two;
    private ScrollView scrollview;
    private ImageView iv_saoyisao;
    private TextView tv_tata_id;
    private TextView tv_name;
    private TextView tvCity;
    private TextView tvYearsOld;
    private TextView tvSchool;
    private TextView tvMySelf;
    private TextView tvGZNum;
    private TextView tvFansNum;
    private ImageView ivVip;
    private TextView tvZhaoHuNum;
    private ImageView ivSex;
    /**
     * Login id re-read from preferences on every load and sent as the user_id parameter. An empty
     * value means the user is treated as logged out and no profile request is made.
     */
    private String user_id;
    private TextView tvFriend;
    private LinearLayout ll_friend;
    private RefreshLayout refreshLayout;
    /**
     * Avatar URL from the last successful profile load. It is written only when the server returns
     * a non-empty value, so an older URL survives a reply without one.
     */
    private String head_img;
    private String nick_name;
    /**
     * Holds at most the current avatar URL and is handed to the image viewer when the avatar is
     * tapped. It stays empty until a non-empty head_img arrives, so a tap before the first load
     * passes an empty list.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ImageView er_code;

    /**
     * Registers with EventBus before inflating, so an event posted during setup already reaches
     * onEvent. The isRegistered check matters because onResume registers as well, and registering
     * the same subscriber twice would throw.
     */
    @Override
    protected View setInitView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflating with a null parent means the root's layout params are not resolved here. The
        // fragment's container applies its own params when the returned view is attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.wd_fragment, null);
        ll_guanzhu = view.findViewById(R.id.ll_guanzhu);
        tvFriend = view.findViewById(R.id.tvFriend);
        ll_dazhaohu = view.findViewById(R.id.ll_dazhaohu);
        iv_denglu = view.findViewById(R.id.iv_denglu);
        ll_fensi = view.findViewById(R.id.ll_fensi);
        ll_friend = view.findViewById(R.id.ll_friend);
        er_code = view.findViewById(R.id.er_code);
        ivVip = view.findViewById(R.id.ivVip);
        tvSchool = view.findViewById(R.id.tvSchool);
        tvCity = view.findViewById(R.id.tvCity);
        tvGZNum = view.findViewById(R.id.tvGZNum);
        tvMySelf = view.findViewById(R.id.tvMySelf);
        tvZhaoHuNum = view.findViewById(R.id.tvZhaoHuNum);
        tvYearsOld = view.findViewById(R.id.tvYearsOld);
        tvFansNum = view.findViewById(R.id.tvFansNum);
        iv_caidan = view.findViewById(R.id.iv_caidan);
        ivSex = view.findViewById(R.id.ivSex);
        ll_shiguang = view.findViewById(R.id.ll_shiguang);
        rv_two = view.findViewById(R.id.rv_two);
        rv_one = view.findViewById(R.id.rv_one);
        iv_saoyisao = view.findViewById(R.id.iv_saoyisao);
        tv_tata_id = view.findViewById(R.id.tv_tata_id);
        tv_bianji = view.findViewById(R.id.tv_bianji);
        rv_one = view.findViewById(R.id.rv_one);
        tv_name = view.findViewById(R.id.tv_name);
        cv_head = view.findViewById(R.id.cv_head);
        scrollview = view.findViewById(R.id.scrollview);
        // The three scroll calls pin the outer ScrollView to the top. This keeps the nested lists,
        // which can take focus while they lay out, from leaving the page scrolled down on first
        // display.
        scrollview.scrollTo(0, 0);
        scrollview.smoothScrollBy(0, 0);
        scrollview.smoothScrollTo(0, 0);
        //工具集 layout 嵌套
        rv_one.setHasFixedSize(true);
        // Turning off nested scrolling and focus on both grids lets the outer ScrollView take
        // every scroll gesture, so the grids lay out at full height inside it. setHasFixedSize
        // tells each list that content changes will not change its own size, which skips a
        // re-measure.
        rv_one.setNestedScrollingEnabled(false);
        rv_one.setFocusable(false);
        rv_two.setHasFixedSize(true);
        rv_two.setNestedScrollingEnabled(false);
        rv_two.setFocusable(false);
        // The constructor string selects the item set: "1" gives the four account tools and any
        // other value gives the eight-tool set. No layout manager is attached yet; getData
        // installs both, so the grids show nothing until it runs, which happens before this method
        // returns.
        rv_one.setAdapter(new GongJuOneAdapter("1"));
        rv_two.setAdapter(new GongJuOneAdapter("2"));

        //刷新控件用的是第三方 SmartRefreshLayout
        refreshLayout = view.findViewById(R.id.refreshLayout);
        //下拉后延迟 1500 毫秒刷新我的界面
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The reload runs 1500 ms after the pull through postDelayed on the refresh
                // layout's own view, so it executes on that view's UI thread. finishRefresh is
                // called right after the requests are started, so the spinner closes before any
                // response comes back.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新我的状态
                        user_id = PrefUtils.getString(getActivity(), "user_id", "");
                        if (TextUtils.isEmpty(user_id)) {
                            iv_denglu.setVisibility(View.VISIBLE);
                        } else {
                            getXiaoDianState();
                            iv_denglu.setVisibility(View.GONE);
                        }
                        // Both branches close the refresh and reset the no-more-data flag so the
                        // next pull works again. Only the online branch calls getData, which
                        // re-reads user_id, repeats the login check and reinstalls the grid layout
                        // managers.
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getData();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        getData();
        setListener();
        view.findViewById(R.id.tv_zuji_gengduo).setOnClickListener(this);
        return view;
    }

    /**
     * Reads user_id, shows the login button when it is empty, and otherwise starts the profile
     * load and hides the button. It also gives both tool lists a fresh four-column vertical
     * staggered grid. With four and eight items, the first grid fills one row and the second grid
     * two rows.
     */
    public void getData() {

        user_id = PrefUtils.getString(getActivity(), "user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            iv_denglu.setVisibility(View.VISIBLE);
        } else {
            getXiaoDianState();
            iv_denglu.setVisibility(View.GONE);
        }
        // A new layout manager is created on every call and replaces the one already set. The
        // adapters and their data stay the same, so the grids only lay out again.
        rv_one.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rv_two.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

    }

    /**
     * Left empty; loading is driven from setInitView, onResume and the refresh listener.
     */
    @Override
    protected void lazyLoad() {

    }


    /**
     * The greenrobot EventBus used here finds this handler by its onEvent name and type and calls
     * it on the posting thread. Only the exact message "刷新我的" reloads the profile, and every other
     * MyEvent is ignored. Because onPause unregisters, events posted while the fragment is paused
     * never arrive.
     */
    public void onEvent(MyEvent myEvent) {
        if (TextUtils.equals("刷新我的", myEvent.getMsg())) {
            //刷新我的状态
            getXiaoDianState();
        }
    }

    /**
     * Registration is redone here because onPause removes it, pairing each resume with a pause.
     * The login check and profile load repeat so the header reflects a login, logout or profile
     * edit made on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //刷新我的状态
        user_id = PrefUtils.getString(getActivity(), "user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            iv_denglu.setVisibility(View.VISIBLE);
        } else {
            getXiaoDianState();
            iv_denglu.setVisibility(View.GONE);
        }
    }

    /**
     * Unregistering on pause stops events from touching this fragment's views while it is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Posts the stored user_id to the user-home endpoint and fills the header from the reply. When
     * there is no network it returns at once, without a dialog or a message, and the header keeps
     * its previous values. The progress dialog opened before the request is closed by whichever
     * completion callback runs.
     */
    private void getXiaoDianState() {
        if (AppUtils.IsHaveInternet(getContext())) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getUserHome.do")
                    .addParams("user_id", user_id)
                    .build().execute(new Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // This callback runs on the HTTP worker thread, and the body can be read only
                    // once, here. The string returned at the end is what the library later passes
                    // to onResponse.
                    final String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {//不空的时候
                        final GetUserHomeBean getUserHomeBean = JsonUtil.parseJsonToBean(result, GetUserHomeBean.class);
                        if (getUserHomeBean != null) {
                            final int code = getUserHomeBean.getCode();
                            // The parsed bean is final so the posted Runnable can capture it. All
                            // view changes happen inside that Runnable on App.handler rather than
                            // on this worker thread.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A code other than 200, or a reply without content, changes
                                    // nothing, and the header keeps whatever it showed before.
                                    if (200 == code) {
                                        GetUserHomeBean.ContentBean content = getUserHomeBean.getContent();
                                        if (content != null) {
                                            head_img = content.getHead_img();//头像
                                            String level = content.getLevel();//等级
                                            String sex = content.getSex();//性别
                                            nick_name = content.getNick_name();//昵称
                                            // my_nick_name is saved even when the nickname is null
                                            // or empty. nick_name, below, is saved only when
                                            // non-empty.
                                            PrefUtils.putParameter("my_nick_name", nick_name);
                                            String tt_number = content.getTt_number();//沓沓号
                                            String area_name = content.getArea_name();//地区
                                            int attention_num = content.getAttention_num();//关注数
                                            int fans_num = content.getFans_num();//粉丝数
                                            String friend_num = content.getFriend_num();//好友数
                                            String age = content.getAge();//年龄
                                            String school = content.getSchool();//学校
                                            String introduce = content.getIntroduce();//个人简介
                                            int greet_num = content.getGreet_num();//打招呼数
                                            // An empty level leaves the VIP badge as it was. Level
                                            // "1" hides the badge, and any other non-empty value,
                                            // for example "3", shows it. The level is also saved
                                            // under er_code_isvip for the QR-code page.
                                            if (!TextUtils.isEmpty(level)) {
                                                PrefUtils.putParameter("er_code_isvip", level);
                                                if ("1".equals(level)) {//不是vip
                                                    ivVip.setVisibility(View.GONE);
                                                } else {
                                                    ivVip.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            if (!TextUtils.isEmpty(nick_name)) {
                                                tv_name.setText(nick_name);
                                                PrefUtils.putParameter("nick_name", nick_name);
                                            }
                                            if (!TextUtils.isEmpty(area_name)) {
                                                tvCity.setText(area_name);
                                            }
                                            // An int joined with "" is never an empty string, so
                                            // these counts are always written; zero followers
                                            // shows "0". The click handler tests for exactly "0"
                                            // to decide whether the follow, fan and greeting lists
                                            // open. friend_num is a String, and a null one becomes
                                            // the text "null" after the join.
                                            if (!TextUtils.isEmpty(attention_num + "")) {
                                                tvGZNum.setText(attention_num + "");
                                            }
                                            if (!TextUtils.isEmpty(fans_num + "")) {
                                                tvFansNum.setText(fans_num + "");
                                            }
                                            if (!TextUtils.isEmpty(friend_num + "")) {
                                                tvFriend.setText(friend_num + "");
                                            }
                                            if (!TextUtils.isEmpty(greet_num + "")) {
                                                tvZhaoHuNum.setText(greet_num + "");
                                            }
                                            if (!TextUtils.isEmpty(age)) {
                                                // An age of "20" is shown as "20岁". An empty age
                                                // leaves the earlier text.
                                                tvYearsOld.setText(age + "岁");
                                            }
                                            // Unlike the other fields, school and introduction
                                            // always overwrite the view. When empty, they show the
                                            // fallbacks "无" and the add-an-introduction prompt.
                                            if (!TextUtils.isEmpty(school)) {
                                                tvSchool.setText(school);
                                            } else {
                                                tvSchool.setText("无");
                                            }
                                            if (!TextUtils.isEmpty(tt_number)) {
                                                // A tt_number of "123" is shown as "沓沓号：123" and
                                                // also saved under tt_num_er_code for the QR-code
                                                // page.
                                                tv_tata_id.setText("沓沓号：" + tt_number);
                                                PrefUtils.putParameter("tt_num_er_code", tt_number);
                                            }
                                            if (!TextUtils.isEmpty(introduce)) {
                                                tvMySelf.setText(introduce);
                                            } else {
                                                tvMySelf.setText("你还没有个人简介，点击添加~");
                                            }
                                            if (!TextUtils.isEmpty(sex)) {
                                                // "0" selects the female icon and "1" the male icon.
                                                // Any other value, or an empty one, keeps the icon
                                                // that was already shown.
                                                if ("0".equals(sex)) {
                                                    ivSex.setImageResource(R.mipmap.wode_woman);
                                                } else if ("1".equals(sex)) {
                                                    ivSex.setImageResource(R.mipmap.wode_man);
                                                }
                                            }
                                            // The URL is saved to preferences, and imgList is
                                            // cleared before adding it, so the viewer only ever
                                            // gets the current avatar. Glide is bound to the
                                            // application context here, so the load follows the
                                            // app's lifecycle, not this fragment's.
                                            if (!TextUtils.isEmpty(head_img)) {
                                                PrefUtils.putString(App.context, "head_img", head_img);
                                                //只保留当前头像
                                                imgList.clear();
                                                imgList.add(head_img);
                                                Glide.with(App.context).load(head_img).into(cv_head);//头像
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // The raw JSON is returned to the library as the onResponse argument. The
                    // views have already been handled by the posted Runnable.
                    return result;
                }

                // Both completion callbacks close the progress dialog that was opened before the
                // request started.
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
     * Every header view is routed to this fragment's onClick, which tells them apart by view id.
     * The footprint "more" link is registered separately in setInitView.
     */
    private void setListener() {
        iv_caidan.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        iv_denglu.setOnClickListener(this);
        ll_guanzhu.setOnClickListener(this);
        ll_shiguang.setOnClickListener(this);
        ll_dazhaohu.setOnClickListener(this);
        ll_fensi.setOnClickListener(this);
        iv_saoyisao.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        er_code.setOnClickListener(this);
    }

    //开通会员提示
    private void querenDialog() {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        //获取控件
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = inflate.findViewById(R.id.tv_tishi_content);
        tv_tishi_content.setText("您还不是会员，请您先开通会员\n完成会员信息");

        //提示
        final AlertDialog dialog01 = new AlertDialog.Builder(getActivity(), R.style.Dialog
        ).setView(inflate).show();
        // The size is applied after show() and overrides the wrap size from the layout. Width is
        // the screen width minus 400 px, so 1080 gives 680, and height is half the screen, so 2340
        // gives 1170. A screen narrower than 400 px would give a negative width.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width - 400;
        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转会员中心
                openActivity(HuiYuanZhongXinActivity.class);
                dialog01.dismiss();
            }
        });
        //点击外边不消失
        dialog01.setCancelable(false);
        dialog01.show();
    }

    //提示审核状态
    private void tiShi(String title, String content, final String button) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.made_line_dialog_layout, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_know = inflate.findViewById(R.id.tv_know);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_know.setText(button);
        //提示
        final AlertDialog dialog01 = new AlertDialog.Builder(getContext(), R.style.Dialog
        ).setView(inflate).show();
        // The dialog is sized to four fifths of the screen width and half its height. For example,
        // a 1080 by 2340 screen gives 864 by 1170 px. Integer math multiplies first, so 4/5 does
        // not truncate to zero.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width * 4 / 5;
        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);

        // The button string is captured in the listener as a final parameter. That is why the same
        // dialog can either just close or go on to the certification screen.
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到小店认证
                if ("重新申请".equals(button)) {//重新申请
                    openActivity(XiaoDianRenZhengActivity.class);
                }
                dialog01.dismiss();
            }
        });
        //点击外边不消失
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * One Intent to GuanZhuListActivity is built up front. The fan and follow cases reuse it and
     * differ only in the "type" extra, while the footprint and more cases replace it with a new
     * one.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), GuanZhuListActivity.class);
        switch (view.getId()) {
            case R.id.er_code://我的二维码页面
                openActivity(MyErCodeActivity.class);
                break;
            case R.id.iv_caidan://设置界面
                openActivity(SheZhiActivity.class);
                break;
            case R.id.iv_denglu://登录
                openActivity(LoginFirstStepActivity.class);
                break;
            case R.id.ll_dazhaohu://打招呼
                // The greeting, fan and follow lists open only when their counter text is not
                // exactly "0". The text compared is whatever the last profile load wrote, and the
                // other entries navigate without checking.
                String dazhaohu = tvZhaoHuNum.getText().toString().trim();
                if (!"0".equals(dazhaohu)) {
                    openActivity(DaZhaoHuActivity.class);
                }
                break;
            case R.id.ll_fensi://粉丝
                String fensi = tvFansNum.getText().toString().trim();
                if (!"0".equals(fensi)) {
                    intent.putExtra("type", "fensi");
                    startActivity(intent);
                }
                break;
            case R.id.ll_friend://好友
                Intent friendListIntent = new Intent(getContext(), HaoYouListActivity.class);
                startActivity(friendListIntent);
                break;
            case R.id.ll_guanzhu://关注
                String guanzhu = tvGZNum.getText().toString().trim();
                if (!"0".equals(guanzhu)) {
                    intent.putExtra("type", "guanzhu");
                    startActivity(intent);
                }
                break;
            case R.id.ll_shiguang://时光足迹
                intent = new Intent(App.context, CommonWebActivity.class);
                // The footprint page receives the user id as a query parameter. The id is read
                // through PrefUtils.getParameter at click time, not from the user_id field.
                intent.putExtra("url", "http://www.app.example:89/cms/wap/index/globe.html?user_id=" + PrefUtils.getParameter("user_id"));
                Log.i("wode_user_id", "onClick: " + PrefUtils.getParameter("user_id"));
                intent.putExtra("type", "shiguang");
                startActivity(intent);
                break;
            case R.id.tv_bianji://编辑
                // Editing requires a login. Without one, the user is sent to the first login step
                // instead.
                if (AppUtils.IsLogin()) {
                    startActivity(new Intent(App.context, BianJiActivity.class));
                } else {
                    startActivity(new Intent(App.context, LoginFirstStepActivity.class));
                }
                break;
            case R.id.tv_zuji_gengduo://更多
                // The "more" footprint screen gets the user_id field from the last load, together
                // with jump "wode", type "0" and an empty area_id.
                intent = new Intent(getContext(), ShiGuangZuJiActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("jump", "wode");
                intent.putExtra("type", "0");
                intent.putExtra("area_id", "");
                startActivity(intent);
                break;
            case R.id.cv_head://头像
                // Index 0 selects the only entry in imgList. If no avatar has loaded yet, the list
                // is empty.
                SharedUtils.ImageShowList(getActivity(), imgList, 0, "head_img", "2");
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so its click handlers can call the fragment's openActivity, querenDialog and
     * tiShi. type "1" uses title1 and logo1 (four cells), and any other value uses title2 and
     * logo2 (eight cells). Each title and logo array is parallel: index i of the titles must match
     * index i of the logos.
     */
    public class GongJuOneAdapter extends RecyclerView.Adapter<GongJuOneAdapter.ViewHolder> {
        private String type;
        private String[] title1 = {"会员", "订单", "钱包", "小店"};
        private String[] title2 = {"我的路线", "我的收藏", "我的圈子", "我的话题", "我的活动", "去过的景区", "提供线索", "我的车库"};
        private int[] logo1 = {R.mipmap.wd_caidan_huiyuan, R.mipmap.wd_caidan_dingdan, R.mipmap.wd_caidan_qianbao, R.mipmap.wd_caidan_xiaodian};
        private int[] logo2 = {R.mipmap.wd_caidan_luxian, R.mipmap.wd_caidan_shoucang, R.mipmap.wd_caidan_quanzi, R.mipmap.wd_caidan_huati, R.mipmap.wd_caidan_huodong, R.mipmap.quguodejingqu, R.mipmap.wd_caidan_xiansuo, R.mipmap.wd_caidan_cheku};


        public GongJuOneAdapter(String type) {
            this.type = type;
        }

        /**
         * The count follows the same type rule as binding. That keeps position inside the bounds
         * of the chosen title and logo arrays.
         */
        @Override
        public int getItemCount() {
            int length;
            if ("1".equals(type)) {
                length = title1.length;
            } else {
                length = title2.length;
            }
            return length;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wode_gongju_item, parent, false);
            ViewHolder holder = new ViewHolder(inflate);
            holder.tv_title = inflate.findViewById(R.id.tv_title);
            holder.ll_all = inflate.findViewById(R.id.ll_all);
            holder.iv_logo = inflate.findViewById(R.id.iv_logo);
            return holder;
        }

        /**
         * Sets the cell's title and icon from the arrays chosen by type and attaches a click
         * listener. The listener captures the final position given at bind time.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            //填充数据
            if ("1".equals(type)) {
                holder.tv_title.setText(title1[position]);
                holder.iv_logo.setImageResource(logo1[position]);
            } else {
                holder.tv_title.setText(title2[position]);
                holder.iv_logo.setImageResource(logo2[position]);
            }

            //条目点击
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(App.context, CommonWebActivity.class);
                    final String user_id = PrefUtils.getParameter("user_id");
                    // Both grids share this switch on position, so most cases branch on type.
                    // Position 1, for example, opens orders in grid "1" and the collection in grid
                    // "2". Grid "1" has only positions 0 to 3, so cases 4 to 7 act only for grid
                    // "2", and case 5 needs no type check.
                    switch (position) {
                        // The CommonWebActivity intent built above is only used by the web-page
                        // cases, 6 and 7. user_id is read from preferences on each tap.
                        case 0://会员
                            if ("1".equals(type)) {
                                if (AppUtils.IsHaveInternet(getContext())) {
                                    // The member cell asks the server for the current level
                                    // instead of using the saved er_code_isvip value. Level "1"
                                    // opens the member center, "2", "3" or "4" open the
                                    // member-center screen for members, and any other value does
                                    // nothing. No progress dialog is shown, and offline taps do
                                    // nothing.
                                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getUserHome.do")
                                            .addParams("user_id", user_id)
                                            .build().execute(new Callback() {

                                        @Override
                                        public Object parseNetworkResponse(Response response) throws IOException {
                                            final String result = response.body().string();
                                            if (!TextUtils.isEmpty(result)) {//不空的时候
                                                final GetUserHomeBean getUserHomeBean = JsonUtil.parseJsonToBean(result, GetUserHomeBean.class);
                                                if (getUserHomeBean != null) {

                                                    final int code = getUserHomeBean.getCode();
                                                    App.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // A non-200 code, missing content or an empty level
                                                            // leaves the user on this screen.
                                                            if (200 == code) {
                                                                GetUserHomeBean.ContentBean content = getUserHomeBean.getContent();
                                                                if (content != null) {
                                                                    String level = content.getLevel();//等级
                                                                    if (!TextUtils.isEmpty(level)) {
                                                                        if ("1".equals(level)) {//不是vip
                                                                            openActivity(HuiYuanZhongXinActivity.class);
                                                                        } else if ("2".equals(level)) {
                                                                            openActivity(HuiYuanZhongXinThreeActivity.class);
                                                                        } else if ("3".equals(level)) {
                                                                            openActivity(HuiYuanZhongXinThreeActivity.class);
                                                                        } else if ("4".equals(level)) {
                                                                            openActivity(HuiYuanZhongXinThreeActivity.class);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                            return result;
                                        }

                                        @Override
                                        public void onError(Request request, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(Object response) {

                                        }
                                    });
                                }
                            } else {
                                openActivity(MyZiJiaLineActivity.class);
                            }
                            break;
                        case 1://订单
                            if ("1".equals(type)) {
                                openActivity(WdDingDanActivity.class);
                            } else {
                                openActivity(ShouCangAvtivity.class);
                            }
                            break;
                        case 2://钱包
                            if ("1".equals(type)) {
                                openActivity(WdQianBaoActivity.class);
                            } else {
                                openActivity(QuanZiActivity.class);
                            }
                            break;
                        case 3://小店
                            // The shop cell is a two-step flow. First it fetches the level. Level
                            // "1" shows the join-membership dialog, and any other non-empty level
                            // goes on to query the shop status with the device id and user id.
                            // Offline taps do nothing.
                            if ("1".equals(type)) {
                                if (AppUtils.IsHaveInternet(App.context)) {
                                    if (AppUtils.IsHaveInternet(getContext())) {
                                        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getUserHome.do")
                                                .addParams("user_id", user_id)
                                                .build().execute(new Callback() {

                                            @Override
                                            public Object parseNetworkResponse(Response response) throws IOException {
                                                final String result = response.body().string();
                                                if (!TextUtils.isEmpty(result)) {//不空的时候
                                                    final GetUserHomeBean getUserHomeBean = JsonUtil.parseJsonToBean(result, GetUserHomeBean.class);
                                                    if (getUserHomeBean != null) {
                                                        final int code = getUserHomeBean.getCode();
                                                        App.handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (200 == code) {
                                                                    GetUserHomeBean.ContentBean content = getUserHomeBean.getContent();
                                                                    if (content != null) {
                                                                        String level = content.getLevel();//等级
                                                                        if (!TextUtils.isEmpty(level)) {
                                                                            if ("1".equals(level)) {//不是vip
                                                                                querenDialog();
                                                                            } else {//是vip
                                                                                // This second request runs from the main-thread
                                                                                // Runnable, and its reply is handled the same way:
                                                                                // parsed on the worker thread, then posted to
                                                                                // App.handler.
                                                                                OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_shop/findusershopstatic.do")
                                                                                        .addParams("device_id", AppUtils.getId(getActivity()))
                                                                                        .addParams("user_id", user_id)
                                                                                        .build().execute(new Callback() {

                                                                                    @Override
                                                                                    public Object parseNetworkResponse(Response response) throws IOException {
                                                                                        final String result = response.body().string();
                                                                                        if (!TextUtils.isEmpty(result)) {//不空的时候
                                                                                            final XiaoDianStateBean xiaoDianStateBean = JsonUtil.parseJsonToBean(result, XiaoDianStateBean.class);
                                                                                            if (xiaoDianStateBean != null) {
                                                                                                final int code = xiaoDianStateBean.getCode();
                                                                                                App.handler.post(new Runnable() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        // A non-200 code or missing content means no dialog
                                                                                                        // or screen is opened.
                                                                                                        if (200 == code && xiaoDianStateBean.getContent() != null) {
                                                                                                            XiaoDianStateBean.ContentBean shopContent = xiaoDianStateBean.getContent();
                                                                                                            String refuse_content = shopContent.getRefuse_content();
                                                                                                            // shop_static is joined with "" so it can be matched
                                                                                                            // as text. "0" shows the reviewing notice, and "1"
                                                                                                            // opens the shop home. "2" shows the refusal reason
                                                                                                            // with a reapply button. Any other value opens shop
                                                                                                            // certification.
                                                                                                            String shopStatus = shopContent.getShop_static() + "";
                                                                                                            if ("0".equals(shopStatus)) {//审核中
                                                                                                                tiShi("审核中", "请耐心等待", "知道了");
                                                                                                            } else if ("1".equals(shopStatus)) {//成功
                                                                                                                openActivity(XiaoDianMainActivity.class);
                                                                                                            } else if ("2".equals(shopStatus)) {//失败
                                                                                                                tiShi("审核失败", refuse_content, "重新申请");
                                                                                                            } else {//没有身份审核
                                                                                                                openActivity(XiaoDianRenZhengActivity.class);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                });
                                                                                            }
                                                                                        }
                                                                                        return result;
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
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                                return result;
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
                            } else {
                                openActivity(WdHuaTiActivity.class);
                            }
                            break;
                        case 4://我的活动
                            if ("1".equals(type)) {

                            } else {
                                openActivity(WdHuoDongActivity.class);
                            }
                            break;
                        case 5:
                            openActivity(QuGuoDeJingQuActivity.class);//去过的景区
                            break;
                        case 6://提供线索
                            if ("1".equals(type)) {

                            } else {
                                // The clue page gets the user_id read at the start of this click.
                                // The type extra tells CommonWebActivity which page this is.
                                intent.putExtra("url", "http://www.app.example:89/cms/wap/clue/index.html?user_id=" + user_id);
                                intent.putExtra("type", "tigongxiansuo");
                                startActivity(intent);
                            }
                            break;
                        case 7://我的车库
                            if ("1".equals(type)) {

                            } else {
                                // Like the clue page, the garage page passes the user id in the
                                // query. This time it is read again through
                                // PrefUtils.getParameter.
                                intent.putExtra("url", "http://www.app.example:89/cms/wap/garage/index.html?user_id=" + PrefUtils.getParameter("user_id"));
                                intent.putExtra("type", "mycarroom");
                                startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * The constructor only stores the item view. onCreateViewHolder fills the title, container
         * and logo fields right after creating the holder, and onBindViewHolder relies on them
         * being set.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            LinearLayout ll_all;
            ImageView iv_logo;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
