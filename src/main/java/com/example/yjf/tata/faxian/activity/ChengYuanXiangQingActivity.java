/*
 * Shows another user's profile and lets the signed-in user follow, unfollow, greet or chat with
 * that user and act on that user's posts. Each onResume calls getDataFromNet, which posts the
 * viewed user's id (follower_id, from the intent) and the viewer's id (user_id, from prefs) to the
 * server. The reply is parsed on the network callback and the view work is posted to App.handler.
 * That reply fills the fields call, each_other, nick_name and head_img, which onClick and the row
 * listeners then read, so every button acts on the state of the last successful load. Follow,
 * mutual-follow, unfollow and like requests reload the profile when the server answers with code
 * 200, and a 121212 result from a child screen started with request code 123 reloads it as well.
 * DongTaiVideoAdapter picks one of four row layouts from each post's type string, and
 * QuanPicAdapter fills the image grid inside picture rows.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GetAnotherUserInfo;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.DaZhaoHuActivity;
import com.example.yjf.tata.wode.GuanZhuListActivity;
import com.example.yjf.tata.wode.ShiGuangZuJiActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 成员详情
 */
public class ChengYuanXiangQingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Greeting status from the last profile reply. In onClick, "0" lets the greet button open chat
     * or the greet screen, and any other non-empty value only shows a toast. The load also hides
     * the button for "2". It is null until the first reply is parsed, and taps are ignored while
     * it is empty.
     */
    private String call;
    private LinearLayout ll_common_back;
    /**
     * Avatar view. Tapping it opens the image viewer over imgList.
     */
    private CircleImageView cv_head;
    /**
     * Shows the introduction text, or "无" when the reply has none.
     */
    private TextView tvMySelf;
    /**
     * Shows the account number with its "沓沓号：" prefix. It is left as the layout set it when the
     * reply has no number.
     */
    private TextView tv_tata_id;
    private TextView tv_name;
    private TextView tvCity;
    /**
     * Fan count as text. The ll_fensi click compares this text with "0" to decide whether to open
     * the fans list.
     */
    private TextView tvFansNum;
    /**
     * Follow count as text, checked against "0" by the ll_guanzhu click in the same way as the fan
     * count.
     */
    private TextView tvGZNum;
    private TextView tvYearsOld;
    private TextView tvSchool;
    /**
     * VIP badge. Level "1" hides it, level "2" shows it, and any other level leaves it as it was.
     */
    private ImageView ivVip;
    /**
     * Gender icon. Sex "0" and "1" each pick an icon, and any other value leaves the previous
     * image.
     */
    private ImageView ivSex;
    /**
     * Id of the profile being shown, taken from the intent's "user_id" extra. It is the
     * follower_id parameter of the load, follow and unfollow requests, and the fans_id parameter
     * of the mutual-follow request.
     */
    private String follower_id;
    /**
     * Signed-in user's id from PrefUtils, or "" when none is stored. It is compared with
     * follower_id to detect the user's own profile, and it is sent as fans_id when loading.
     */
    private String user_id;
    /**
     * Post list. A load replaces its adapter only when the reply carries a non-empty list, so an
     * empty or missing list leaves the rows from an earlier load in place.
     */
    private RecyclerView rv_wd;
    /**
     * Fans row. It gets a click listener only on the user's own profile.
     */
    private LinearLayout ll_fensi;
    /**
     * Follow row. Like the fans row, it is clickable only on the user's own profile.
     */
    private LinearLayout ll_guanzhu;
    /**
     * Follow button. Its text comes from each_other, and each_other also picks which request a tap
     * sends.
     */
    private TextView tv_guanzhu;
    /**
     * Greet button. Its text, colour and background follow call and each_other, and the button
     * stays hidden on the user's own profile.
     */
    private TextView tv_dazhaohu;
    /**
     * Follow relation from the last reply. Per the file's own notes, 0 means not followed, 1 means
     * follow back, 2 means followed and 3 means mutual. Values 4 and 9 hide the follow button.
     * Taps are ignored while it is empty.
     */
    private String each_other;
    /**
     * "More footprints" link. initListener hides it, although its click case still opens the
     * footprint screen if it is ever shown.
     */
    private TextView tv_zuji_gengduo;
    /**
     * Nickname from the last reply. It is used as the chat title when the greet button opens a
     * chat.
     */
    private String nick_name;
    /**
     * Menu button. It opens the report/block screen for the viewed user with request code 123.
     */
    private ImageView iv_caidan;
    /**
     * Avatar URL from the last reply. Share actions use it as the cover image when a post has no
     * picture of its own.
     */
    private String head_img;
    /**
     * Holds at most the avatar URL. A load with a non-empty avatar clears it and adds that one
     * URL. It stays empty before that, and the avatar click passes it to the image viewer.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    /**
     * Binds the views from the inflated layout held in BaseActivity's view field and registers
     * this activity with EventBus.
     */
    @Override
    protected void initView() {
        // The back button sits inside the included title bar, so the included view is looked up
        // first and the button is found within it.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_dazhaohu = (TextView) view.findViewById(R.id.tv_dazhaohu);
        tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        tv_tata_id = (TextView) view.findViewById(R.id.tv_tata_id);
        ll_fensi = (LinearLayout) view.findViewById(R.id.ll_fensi);
        ll_guanzhu = (LinearLayout) view.findViewById(R.id.ll_guanzhu);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        tv_zuji_gengduo = (TextView) view.findViewById(R.id.tv_zuji_gengduo);
        tvMySelf = (TextView) view.findViewById(R.id.tvMySelf);
        tvFansNum = (TextView) view.findViewById(R.id.tvFansNum);
        rv_wd = (RecyclerView) view.findViewById(R.id.rv_wd);
        rv_wd.setVerticalScrollBarEnabled(false);
        rv_wd.setFocusable(false);
        // The post list is a plain vertical list. It is not focusable, so it does not take focus
        // from the rest of the page.
        rv_wd.setLayoutManager(new LinearLayoutManager(this));
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
        ivVip = (ImageView) view.findViewById(R.id.ivVip);
        ivSex = (ImageView) view.findViewById(R.id.ivSex);
        tvYearsOld = (TextView) view.findViewById(R.id.tvYearsOld);
        tvSchool = (TextView) view.findViewById(R.id.tvSchool);
        tvGZNum = (TextView) view.findViewById(R.id.tvGZNum);
        // Registers for EventBus so onEvent can receive MyIMEvent posts. onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the "修改了备注" message is handled, and its data replaces the shown name. A later profile
     * load sets the name again from nick_name whenever that is non-empty, which overwrites the
     * edited name.
     */
    @Override
    public void onEvent(MyIMEvent event) {
        if ("修改了备注".equals(event.getMsg())) {
            tv_name.setText(event.getData());
        }
    }

    /**
     * Wires the back button, the avatar, the footprint link and the menu button to onClick.
     */
    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        tv_zuji_gengduo.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);

        // The footprint link is hidden here, even though its listener was set just above.
        tv_zuji_gengduo.setVisibility(View.GONE);
    }

    /**
     * Wires the greet and follow buttons and decides from the ids whether this is the user's own
     * profile.
     */
    @Override
    protected void initData() {
        tv_dazhaohu.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);

        // The "" default keeps user_id non-null, so the equals call below cannot fail. A missing
        // intent extra makes follower_id null and the comparison false.
        user_id = PrefUtils.getString(this, "user_id", "");
        follower_id = getIntent().getStringExtra("user_id");
        // On the user's own profile the greet button is hidden and the fan and follow counts
        // become clickable. Nothing in the load path shows the greet button again.
        if (user_id.equals(follower_id)) {
            tv_dazhaohu.setVisibility(View.GONE);
            //点击粉丝
            ll_fensi.setOnClickListener(this);
            //点击关注
            ll_guanzhu.setOnClickListener(this);
        }
        // The menu button is shown on every profile, including the user's own.
        iv_caidan.setVisibility(View.VISIBLE);
    }

    @Override
    protected int initContentView() {
        return R.layout.quan_chengyuan_xiangqing_activity;
    }

    /**
     * Reloads the profile each time the screen comes to the front, so changes made in the greet,
     * menu or list screens are shown on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each call starts a new request with its own progress dialog.
        getDataFromNet();
    }

    /**
     * 获取网络数据
     */
    private void getDataFromNet() {
        // With no connection nothing happens: no dialog is shown, no message appears and the page
        // keeps what it shows.
        if (AppUtils.IsHaveInternet(App.context)) {
            // The dialog is closed by onError or onResponse, whichever runs for this request.
            showProgressDialog(false);
            // follower_id is the viewed user, fans_id is the viewer, and pager "1" asks only for
            // the first page of posts.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getAnotherUserInfo.do").addParams("follower_id", follower_id).addParams("fans_id", user_id).addParams("pager", "1").build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body can be read only once, so the string is kept both for parsing and
                    // for the return value.
                    String json = response.body().string();
                    // An empty body, or one that JsonUtil cannot turn into a bean, changes nothing
                    // on screen, and onResponse still closes the dialog.
                    if (!TextUtils.isEmpty(json)) {
                        GetAnotherUserInfo getAnotherUserInfo = JsonUtil.parseJsonToBean(json, GetAnotherUserInfo.class);
                        if (getAnotherUserInfo != null) {
                            // Copied into a final local so the posted Runnable can capture it.
                            final int code = getAnotherUserInfo.getCode();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Any code other than 200 leaves the page and the stored
                                    // fields as they were.
                                    if (200 == code) {
                                        GetAnotherUserInfo.ContentBean content = getAnotherUserInfo.getContent();
                                        if (content != null) {
                                            String age = content.getAge();
                                            // Stored in the field so a later greet-button tap uses
                                            // the same status that styled the button.
                                            call = content.getCall();
                                            //1是已经打过通知了,0是未打通知  2:我打过通知了,不管了,3自己不能打通知,4客服
                                            if ("0".equals(call)) {
                                                //0:未关注;1:回关;2:已关注;3:相互关注
                                                if ("3".equals(content.getEach_other())) {
                                                    // Not yet greeted and mutual followers: the button
                                                    // reads "发消息" in the pink style, and onClick opens a
                                                    // chat for this case.
                                                    tv_dazhaohu.setText("发消息");
                                                    tv_dazhaohu.setTextColor(getResources().getColor(R.color.white));
                                                    tv_dazhaohu.setBackgroundResource(R.drawable.pink_sanshisi_round_bg);
                                                } else {
                                                    // Not yet greeted and not mutual: the button reads
                                                    // "打招呼" in the outlined style, and a tap opens the
                                                    // greet screen.
                                                    tv_dazhaohu.setText("打招呼");
                                                    tv_dazhaohu.setTextColor(getResources().getColor(R.color._4b4b4b));
                                                    tv_dazhaohu.setBackgroundResource(R.drawable.hei_kong_bg);
                                                }
                                            } else {
                                                // Any call value other than "0", including null,
                                                // gives the grey "已打招呼" style, and a tap then only
                                                // shows a toast.
                                                tv_dazhaohu.setText("已打招呼");
                                                tv_dazhaohu.setTextColor(getResources().getColor(R.color.white));
                                                tv_dazhaohu.setBackgroundResource(R.drawable.gray_sanshisi_bg_shape);
                                            }
                                            // For "2" the button is styled as above and then
                                            // hidden. It stays hidden until the activity is
                                            // recreated, because no load makes it visible again.
                                            if ("2".equals(call)) {
                                                tv_dazhaohu.setVisibility(View.GONE);
                                            }
                                            // Reply values are copied into locals, and each one is
                                            // written to the screen below only when present.
                                            String area_name = content.getArea_name();
                                            int attention_num = content.getAttention_num();
                                            int fans_num = content.getFans_num();
                                            head_img = content.getHead_img();
                                            String introduce = content.getIntroduce();
                                            content.getLabels();
                                            String level = content.getLevel();
                                            // Stored in the field for the follow-button click and
                                            // the greet-button click.
                                            each_other = content.getEach_other();
                                            nick_name = content.getNick_name();
                                            String school = content.getSchool();
                                            String sex = content.getSex();
                                            String tt_number = content.getTt_number();
                                            content.getUser_name();
                                            //显示关注按钮
                                            tv_guanzhu.setVisibility(View.VISIBLE);
                                            //0:未关注;1:回关;2:已关注;3:相互关注
                                            if ("0".equals(each_other)) {
                                                // The text matches the relation. For example, "1"
                                                // shows "回关", and onClick then sends a mutual-follow
                                                // request for that value.
                                                tv_guanzhu.setText("关注");
                                            } else if ("1".equals(each_other)) {
                                                tv_guanzhu.setText("回关");
                                            } else if ("2".equals(each_other)) {
                                                tv_guanzhu.setText("已关注");
                                            } else if ("3".equals(each_other)) {
                                                tv_guanzhu.setText("相互关注");
                                            } else if ("4".equals(each_other)) {
                                                // Values "4" and "9" hide the follow button. Because
                                                // the button is made visible first on every load, a
                                                // later load with another value shows it again. Any
                                                // value not listed keeps the previous text on a
                                                // visible button.
                                                tv_guanzhu.setVisibility(View.GONE);
                                            } else if ("9".equals(each_other)) {
                                                tv_guanzhu.setVisibility(View.GONE);
                                            }

                                            if (!TextUtils.isEmpty(head_img)) {
                                                // Clearing before adding keeps the list to the
                                                // single current avatar. An empty avatar skips this
                                                // and keeps the old list.
                                                imgList.clear();
                                                imgList.add(head_img);
                                                // Picasso shows the default head image while the
                                                // avatar loads and again if the load fails.
                                                Picasso.with(App.context).load(head_img).error(R.mipmap.fx_head_mr).placeholder(R.mipmap.fx_head_mr).into(cv_head);
                                            }
                                            // An empty nickname keeps whatever name is already
                                            // shown, which may be the one set by onEvent.
                                            if (!TextUtils.isEmpty(nick_name)) {
                                                tv_name.setText(nick_name);
                                            }
                                            if (!TextUtils.isEmpty(area_name)) {
                                                tvCity.setText(area_name);
                                            }
                                            // The string form of an int is never empty, so this
                                            // branch runs on every load. For example, 0 becomes
                                            // "0", the value the follow-row click compares
                                            // against.
                                            if (!TextUtils.isEmpty(attention_num + "")) {
                                                tvGZNum.setText(attention_num + "");
                                            }
                                            if (!TextUtils.isEmpty(attention_num + "")) {
                                                tvGZNum.setText(attention_num + "");
                                            }
                                            // As with the follow count, this branch runs every
                                            // time. For example, 12 fans shows "12" and makes the
                                            // fans row clickable on the user's own profile.
                                            if (!TextUtils.isEmpty(fans_num + "")) {
                                                tvFansNum.setText(fans_num + "");
                                            }
                                            if (!TextUtils.isEmpty(age)) {
                                                // The unit is appended, so an age of "23" shows as
                                                // "23岁".
                                                tvYearsOld.setText(age + "岁");
                                            }
                                            // A missing school shows "无" rather than keeping the
                                            // layout's text.
                                            if (!TextUtils.isEmpty(school)) {
                                                tvSchool.setText(school);
                                            } else {
                                                tvSchool.setText("无");
                                            }
                                            if (!TextUtils.isEmpty(tt_number)) {
                                                tv_tata_id.setText("沓沓号：" + tt_number);
                                            }
                                            // A missing introduction also shows "无".
                                            if (!TextUtils.isEmpty(introduce)) {
                                                tvMySelf.setText(introduce);
                                            } else {
                                                tvMySelf.setText("无");
                                            }
                                            // Only "1" and "2" change the badge. Other non-empty
                                            // levels leave its visibility as it was.
                                            if (!TextUtils.isEmpty(level)) {
                                                if ("1".equals(level)) {
                                                    ivVip.setVisibility(View.GONE);
                                                } else if ("2".equals(level)) {
                                                    ivVip.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            // Only "0" and "1" set the gender icon.
                                            if (!TextUtils.isEmpty(sex)) {
                                                if ("0".equals(sex)) {
                                                    ivSex.setImageResource(R.mipmap.wode_woman);
                                                } else if ("1".equals(sex)) {
                                                    ivSex.setImageResource(R.mipmap.wode_man);
                                                }
                                            }
                                            List<GetAnotherUserInfo.ContentBean.ListDataBean> list_data = content.getList_data();
                                            // A fresh adapter is made on each load with posts, so
                                            // every row is rebound from the new reply.
                                            if (list_data != null && list_data.size() > 0) {
                                                DongTaiVideoAdapter dongTaiVideoAdapter = new DongTaiVideoAdapter(list_data);
                                                rv_wd.setAdapter(dongTaiVideoAdapter);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // The returned string becomes onResponse's argument, where it is not read.
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // A failed request only closes the dialog. The page keeps its earlier content
                    // and no message is shown.
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    // Closes the dialog after a reply. The view updates themselves were posted
                    // separately from parseNetworkResponse.
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Handles the activity's own buttons. Post rows set their own listeners in the adapter.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.cv_head:
                // Opens the image viewer at index 0 of imgList. Before a load with an avatar, the
                // list is empty.
                SharedUtils.ImageShowList(ChengYuanXiangQingActivity.this, imgList, 0, "", "2");
                break;
            case R.id.tv_zuji_gengduo:
                // Opens the footprint screen for the viewed user and tags the jump as coming from
                // "chengyuan".
                intent = new Intent(this, ShiGuangZuJiActivity.class);
                intent.putExtra("user_id", follower_id);
                intent.putExtra("jump", "chengyuan");
                startActivity(intent);
                break;
            case R.id.ll_fensi:
                //点击粉丝
                if (!"0".equals(tvFansNum.getText().toString().trim())) {
                    intent = new Intent(this, GuanZhuListActivity.class);
                    intent.putExtra("type", "fensi");
                    startActivity(intent);
                }
                break;
            case R.id.ll_guanzhu:
                //点击关注
                if (!"0".equals(tvGZNum.getText().toString().trim())) {
                    intent = new Intent(this, GuanZhuListActivity.class);
                    intent.putExtra("type", "guanzhu");
                    startActivity(intent);
                }
                break;
            case R.id.tv_dazhaohu:
                //1是已经打过通知了,0是未打通知  2:我打过通知了,不管了,3自己不能打通知

                if (!TextUtils.isEmpty(call)) {
                    // call "0" with each_other "3" opens a chat, call "0" with any other relation
                    // opens the greet screen, and any other call value shows a toast.
                    if ("0".equals(call)) {
                        //0:未关注;1:回关;2:已关注;3:相互关注
                        if ("3".equals(each_other)) {
                            // The chat is addressed to the viewed user's id and titled with the
                            // nickname from the last load.
                            imlogin(nick_name, follower_id);
                        } else {
                            // Opens the greet screen, which can return 121212 to trigger a reload.
                            dazhaohu();
                        }
                    } else {
                        showToastShort("已经打过招呼了");
                    }
                }
                break;
            case R.id.tv_guanzhu:
                // "0" sends a follow, "1" sends a mutual follow, and "2" or "3" sends an unfollow.
                // Empty, "4", "9" and any other value do nothing.
                if (!TextUtils.isEmpty(each_other)) {
                    //0:未关注;1:回关;2:已关注;3:相互关注
                    if ("0".equals(each_other)) {
                        // After a 200 reply, the follow request reloads the profile, which updates
                        // this button's text.
                        guanzhu();
                    } else if ("1".equals(each_other)) {
                        //回关
                        huiguan();
                    } else if ("2".equals(each_other)) {
                        //已关注
                        quxiaoguanzhu();
                    } else if ("3".equals(each_other)) {
                        //相互关注
                        quxiaoguanzhu();
                    }
                }

                break;
            case R.id.iv_caidan:
                //投诉/举报、拉黑沓沓
                intent = new Intent(this, BeizhuJuBaoLaHeiActivity.class);
                // The viewed user's id goes under "id". Request code 123 is what onActivityResult
                // matches.
                intent.putExtra("id", follower_id);
                startActivityForResult(intent, 123);
                break;

        }
    }

    /**
     * Reloads the profile only when a child started with code 123 (the menu or the greet screen)
     * returns 121212. Any other code or result is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == 121212) {
            getDataFromNet();
        }
    }

    /**
     * 打开与该用户的聊天页面
     */
    private void imlogin(String nick_name, String other_id) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(other_id);
        chatInfo.setChatName(nick_name);
        // The chat screen is started from the application context rather than the activity, so
        // FLAG_ACTIVITY_NEW_TASK is required by Android for that start to be allowed.
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }

    /**
     * 打招呼
     */
    private void dazhaohu() {
        // The greet screen gets the viewed user's id and shares request code 123 with the menu, so
        // either can trigger a reload.
        Intent intent = new Intent(this, DaZhaoHuActivity.class);
        intent.putExtra("follower_id", follower_id);
        startActivityForResult(intent, 123);
    }

    /**
     * 回关
     */
    private void huiguan() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            // Here follower_id is the signed-in user, read through PrefUtils.getParameter, and
            // fans_id is the viewed user. This is the reverse of the follow and unfollow requests.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do").addParams("follower_id", PrefUtils.getParameter("user_id")).addParams("fans_id", follower_id).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The reload starts its own dialog while this request's dialog
                                    // is closed by onResponse.
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    // The server message is shown even when the code is not 200,
                                    // so failures reach the user as text.
                                    Toast.makeText(ChengYuanXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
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

    /**
     * 点击取消关注
     */
    private void quxiaoguanzhu() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            // follower_id is the viewed user and fans_id is the signed-in user, read through
            // PrefUtils.getParameter rather than the user_id field.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do").addParams("follower_id", follower_id).addParams("fans_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Reloading refreshes each_other, so the next tap on the
                                    // follow button sends the request that matches the new
                                    // relation.
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    Toast.makeText(ChengYuanXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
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

    /**
     * 点击关注
     */
    private void guanzhu() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            // The viewed user goes in follower_id and the signed-in user in fans_id.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/followUser.do").addParams("follower_id", follower_id).addParams("fans_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A 200 reply reloads the profile. Either way, the server's
                                    // msg is shown below.
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    Toast.makeText(ChengYuanXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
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

/**
     * 动态
     */
    public class DongTaiVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * View-type ids returned by getItemViewType and checked in onCreateViewHolder. Their order
         * matches the four holder classes.
         */
        public static final int Type_one = 0;
        public static final int Type_two = 1;
        public static final int Type_three = 2;
        public static final int Type_four = 3;

        /**
         * Keeps the reference to the reply's list. Positions index straight into it.
         */
        private List<GetAnotherUserInfo.ContentBean.ListDataBean> list_data;

        /**
         * Takes the post list from a profile reply. In this file it is built only with a non-null,
         * non-empty list.
         */
        public DongTaiVideoAdapter(List<GetAnotherUserInfo.ContentBean.ListDataBean> list_data) {
            this.list_data = list_data;
        }

        @Override
        public int getItemCount() {
            // One row per post. The list must not be null here, which the caller's check ensures.
            return list_data.size();
        }

        /**
         * 动态,视频
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // Maps the server type to a layout: "0" or "2" gives Type_one, "1" or "3" gives
            // Type_two, "4" gives Type_three and "5" gives Type_four. Empty or unknown types fall
            // back to Type_one. For example, type "3" gets the video layout.
            String type = list_data.get(position).getType();
            if (!TextUtils.isEmpty(type)) {
                /* <!--分类  "0":"手账";"1":"影长";"2":"OOTD";"3":"攻略";"4":"时光足迹";"5":"信息"-->
                 * 相册为type_one;
                 * 视频为type_two;
                 * 时光足迹为type_three,
                 * 路线为-- type_four*/

                //相册为type_one;
                if ("0".equals(type) || "2".equals(type)) {
                    return Type_one;
                }
                //视频为type_two;
                else if ("1".equals(type) || "3".equals(type)) {
                    return Type_two;
                }
                //时光足迹为type_three,
                else if ("4".equals(type)) {
                    return Type_three;
                }
                //路线为-- type_four
                else if ("5".equals(type)) {
                    return Type_four;
                }
            }
            return Type_one;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type inflates its own row layout. The final branch repeats the picture
            // layout for any other id.
            if (viewType == Type_one) {
                //相册为type_one;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                return new ViewHolder1(view);
            } else if (viewType == Type_two) {
                //视频为type_two;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_shipin_list_item, parent, false);
                return new ViewHolder2(view);
            } else if (viewType == Type_three) {
                //时光足迹为type_three;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_lushu_list_item, parent, false);
                return new ViewHolder3(view);
            } else if (Type_four == viewType) {
                //路线为type_four;
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_luxian_list_item, parent, false);
                return new ViewHolder4(view);
            } else {
                //其他为图片
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                return new ViewHolder1(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads every field of the post once. The click listeners below capture these locals,
            // so a tap acts on the values from the last bind of that row.
            if (list_data != null) {
                GetAnotherUserInfo.ContentBean.ListDataBean listDataBean = list_data.get(position);
                String address = listDataBean.getAddress();
                String circle_img = listDataBean.getCircle_img();
                String praise = listDataBean.getPraise();
                String video_url = listDataBean.getVideo_url();
                String circle_name = listDataBean.getCircle_name();
                String type = listDataBean.getType();
                String img = listDataBean.getImg();
                String circle_id = listDataBean.getCircle_id();
                String is_public = listDataBean.getIs_public();
                // The id is an int, so every content_id + "" below is non-empty and those
                // emptiness checks pass for any post.
                int content_id = listDataBean.getId();
                String sys_time = listDataBean.getSys_time();
                String title = listDataBean.getTitle();
                // The holder class, chosen by view type, decides which fields are bound and where
                // taps lead.
                if (holder instanceof ViewHolder1) {
                    //相册为type_one;

                    if ("0".equals(is_public)) {
                        ((ViewHolder1) holder).ll_zhuanfa.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).ll_zhuanfa.setVisibility(View.GONE);
                    }
                    // The share row's visibility has just been set from is_public: "0" shows it
                    // and any other value hides it.
                    ViewHolder1 viewHolder = (ViewHolder1) holder;
                    // Every layout hides the read-count row and shows the comment row.
                    viewHolder.ll_yuedu.setVisibility(View.GONE);
                    viewHolder.ll_pinglun.setVisibility(View.VISIBLE);

                    // Rows are recycled, so a field skipped because it is empty keeps the text of
                    // the post this holder showed before.
                    if (!TextUtils.isEmpty(title)) {
                        viewHolder.tv_title.setText(title);
                    }
                    // A comma-separated list becomes one grid cell per URL. For example,
                    // "a.jpg,b.jpg" gives two cells, and a URL with no comma gives one.
                    if (!TextUtils.isEmpty(img)) {
                        String[] imgArr;
                        if (img.contains(",")) {
                            imgArr = img.split(",");
                        } else {
                            imgArr = new String[]{img};
                        }
                        // Three columns, with a new layout manager and a new QuanPicAdapter on
                        // every bind of the row.
                        viewHolder.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                        // The id goes in as a string so each cell can open the same post's detail.
                        QuanPicAdapter quanPicAdapter = new QuanPicAdapter(imgArr, content_id + "");
                        viewHolder.recyclerview.setAdapter(quanPicAdapter);
                        viewHolder.ll_pic.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ll_pic.setVisibility(View.GONE);
                    }

                    // Without a circle name the circle row is hidden. Nothing in this method shows
                    // it again for a recycled holder.
                    if (!TextUtils.isEmpty(circle_name)) {
                        viewHolder.tv_quan_name.setText(circle_name);
                    } else {
                        viewHolder.ll_quanzi.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(address)) {
                        viewHolder.tvAddress.setText(address);
                    }
                    // The circle image falls back to the default picture while loading and on
                    // error.
                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder.ciCircleHead);
                    }
                    // sys_time is read as a date in its first ten characters, a separator at index
                    // 10, and the time from index 11 to the end.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String date = sys_time.substring(0, 10);
                        viewHolder.tv_date.setText(date);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String time = sys_time.substring(11, sys_time.length());
                        viewHolder.tvTime.setText(time);
                    }
                    // praise "0" shows the plain like icon and "1" shows the selected one. Other
                    // values keep the icon from the previous bind.
                    if ("0".equals(praise)) {
                        viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
                    } else if ("1".equals(praise)) {
                        viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
                    }
                    // Opening the circle requires login. Otherwise the login screen opens. The
                    // circle id is passed as "quan_id".
                    viewHolder.ll_quanzi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(circle_id + "")) {
                                    Intent intent = new Intent(App.context, QuanXiangQingActivity.class);
                                    intent.putExtra("quan_id", circle_id + "");
                                    startActivity(intent);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });

                    // Tapping the comment row opens the picture-and-text detail for this post once
                    // the user is logged in.
                    viewHolder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    Intent intent = new Intent(ChengYuanXiangQingActivity.this, TuWenXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");
                                    startActivity(intent);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    // Sharing requires login. A post with pictures is shared as type "2" with its
                    // first image as the cover, and a post without pictures is shared as type "0"
                    // with the profile avatar as the cover.
                    viewHolder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    if (!TextUtils.isEmpty(content_id + "")) {
                                        String imgTemp = "";
                                        String type = "0";
                                        if (!TextUtils.isEmpty(img)) {
                                            String[] imgArr2;

                                            if (img.contains(",")) {
                                                imgArr2 = img.split(",");
                                            } else {
                                                imgArr2 = new String[]{img};
                                            }
                                            // Only the first image becomes the cover. For example,
                                            // "a.jpg,b.jpg" gives "a.jpg".
                                            imgTemp = imgArr2[0];
                                            type = "2";
                                        } else {
                                            imgTemp = head_img;
                                            type = "0";
                                        }
                                        // The dynamic share page link is built from content_id and
                                        // passed in both link slots, together with the signed-in
                                        // user's id and the chosen type.
                                        SharedUtils.showPopupWindow(App.context, ChengYuanXiangQingActivity.this, title, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id, "", imgTemp, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id, user_id, type, content_id + "");
                                    }
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    // Liking needs no login check here. The raw type goes to contentDianZan, which
                    // turns "0", "1" and "2" into "1".
                    viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(content_id + "")) {
                                contentDianZan(content_id + "", type);
                            }
                        }
                    });
                    // Circle id "1" also hides the circle row, even when a circle name is present.
                    if ("1".equals(circle_id)) {
                        viewHolder.ll_quanzi.setVisibility(View.GONE);
                    }
                } else if (holder instanceof ViewHolder2) {
                    //视频为type_two;

                    if ("0".equals(is_public)) {
                        ((ViewHolder2) holder).ll_zhuanfa.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder2) holder).ll_zhuanfa.setVisibility(View.GONE);
                    }
                    // Video rows hold posts of type "1" and "3". The share row's visibility was
                    // set above from is_public.
                    ViewHolder2 viewHolder = (ViewHolder2) holder;
                    viewHolder.ll_yuedu.setVisibility(View.GONE);
                    viewHolder.ll_pinglun.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(title)) {
                        viewHolder.tv_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(img)) {
                        // img is the video cover here, not a comma list.
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder.iv_ship_bf);
                    }
                    if (!TextUtils.isEmpty(circle_name)) {
                        viewHolder.tv_quan_name.setText(circle_name);
                    } else {
                        viewHolder.ll_quanzi.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(address)) {
                        viewHolder.tvAddress.setText(address);
                    }
                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder.ciCircleHead);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String date = sys_time.substring(0, 10);
                        viewHolder.tv_date.setText(date);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String time = sys_time.substring(11, sys_time.length());
                        viewHolder.tvTime.setText(time);
                    }
                    if ("0".equals(praise)) {
                        viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
                    } else if ("1".equals(praise)) {
                        viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
                    }

                    //点击视频播放
                    viewHolder.rl_shipin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a detail only when the post has a video URL. Type "3" goes to
                            // ShiPinPingLuXiangQingActivity and type "1" goes to
                            // GcVideoXiangQingActivity.
                            if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {
                                if ("3".equals(type)) {
                                    Intent intent = new Intent(ChengYuanXiangQingActivity.this, ShiPinPingLuXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ChengYuanXiangQingActivity.this, GcVideoXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    //点击视频播放
                    viewHolder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The comment row opens the same detail screen as the video area,
                            // under the same rules.
                            if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {
                                if ("3".equals(type)) {
                                    Intent intent = new Intent(ChengYuanXiangQingActivity.this, ShiPinPingLuXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ChengYuanXiangQingActivity.this, GcVideoXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    viewHolder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sharing a video uses its cover, or the profile avatar when there is
                            // no cover, and is always shared as type "2".
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    if (AppUtils.IsLogin()) {
                                        if (!TextUtils.isEmpty(content_id + "")) {
                                            String imgTemp;

                                            if (!TextUtils.isEmpty(img)) {
                                                imgTemp = img;

                                            } else {
                                                imgTemp = head_img;
                                            }
                                            // Uses the same dynamic share page and link pattern as
                                            // picture posts.
                                            SharedUtils.showPopupWindow(App.context, ChengYuanXiangQingActivity.this, title, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id, "", imgTemp, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id, user_id, "2", content_id + "");

                                        }
                                    } else {
                                        openActivity(LoginFirstStepActivity.class);
                                    }
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    // Same like behaviour as picture rows. For type "1" the like is sent as "1",
                    // and for type "3" it is sent unchanged.
                    viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(content_id + "")) {
                                contentDianZan(content_id + "", type);
                            }
                        }
                    });
                    // Circle id "1" hides the circle row here as well.
                    if ("1".equals(circle_id)) {
                        viewHolder.ll_quanzi.setVisibility(View.GONE);
                    }
                } else if (holder instanceof ViewHolder3) {
                    //时光足迹
                    if ("0".equals(is_public)) {
                        ((ViewHolder3) holder).ll_zhuanfa.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder3) holder).ll_zhuanfa.setVisibility(View.GONE);
                    }
                    // Footprint rows (type "4"). The share row's visibility was set above from
                    // is_public.
                    ViewHolder3 viewHolder = (ViewHolder3) holder;
                    viewHolder.ll_yuedu.setVisibility(View.GONE);
                    viewHolder.ll_pinglun.setVisibility(View.VISIBLE);
                    // Same date and time split as the other rows. The time goes into the view with
                    // id tvTime.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String date = sys_time.substring(0, 10);
                        viewHolder.tv_date.setText(date);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String time = sys_time.substring(11, sys_time.length());
                        viewHolder.tv_time.setText(time);
                    }

                    // img is the single background picture of the footprint card.
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder.riv_bg);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        viewHolder.tv_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        // The address text fills the content line of this card.
                        viewHolder.tv_content.setText(address);
                    }
                    // Both the card and the comment row open TaTaYouJiActivity with the post id
                    // under "id".
                    viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                            intent.putExtra("id", content_id + "");
                            startActivity(intent);
                        }
                    });
                    viewHolder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                            intent.putExtra("id", content_id + "");
                            startActivity(intent);
                        }
                    });
                    if ("0".equals(praise)) {
                        viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
                    } else if ("1".equals(praise)) {
                        viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
                    }
                    viewHolder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sharing needs login and uses the book share page, with the address
                            // as the description and img as the cover.
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    //type:0,1,2,4,5--->>分别表示:暗房,手账,视频,进行时,路线
                                    SharedUtils.showPopupWindow(App.context, ChengYuanXiangQingActivity.this, title, "http://share.example:89/cms/wap/share/book.html?id=" + content_id, address, img, "http://share.example:89/cms/wap/share/book.html?id=" + content_id, user_id, "4", content_id + "");
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    // A footprint like is sent with type "4", which contentDianZan does not
                    // change.
                    viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(content_id + "")) {
                                contentDianZan(content_id + "", type);
                            }
                        }
                    });
                    if ("1".equals(circle_id)) {
                    }

                } else if (holder instanceof ViewHolder4) {
                    //路线

                    if ("0".equals(is_public)) {
                        ((ViewHolder4) holder).ll_zhuanfa.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder4) holder).ll_zhuanfa.setVisibility(View.GONE);
                    }
                    // Route rows (type "5"). The share row's visibility was set above from
                    // is_public.
                    ViewHolder4 viewHolder = (ViewHolder4) holder;
                    viewHolder.ll_yuedu.setVisibility(View.GONE);
                    viewHolder.ll_pinglun.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(sys_time)) {
                        String date = sys_time.substring(0, 10);
                        viewHolder.tv_date.setText(date);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String time = sys_time.substring(11, sys_time.length());
                        viewHolder.tvTime.setText(time);
                    }
                    if (!TextUtils.isEmpty(img)) {
                        // img is the route's picture.
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHolder.riv_head);
                    }
                    // The title fills both the row header and the route title line.
                    if (!TextUtils.isEmpty(title)) {
                        viewHolder.tv_title.setText(title);
                        viewHolder.tv_luxian_title.setText(title);
                    }
                    // The address text is used as the route summary.
                    if (!TextUtils.isEmpty(address)) {
                        viewHolder.tv_luxian_content.setText(address);
                    }
                    if ("0".equals(praise)) {
                        viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
                    } else if ("1".equals(praise)) {
                        viewHolder.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
                    }
                    // The card and the comment row both open ZiJiaPictureWordContentActivity,
                    // passing the post id as "trip_id".
                    viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                            intent.putExtra("trip_id", content_id + "");
                            startActivity(intent);
                        }
                    });
                    viewHolder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                            intent.putExtra("trip_id", content_id + "");
                            startActivity(intent);
                        }
                    });
                    viewHolder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sharing needs login and uses the route share page with type "5".
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    SharedUtils.showPopupWindow(App.context, ChengYuanXiangQingActivity.this, title, "http://share.example:89/cms/wap/share/route.html?id=" + content_id, address, img, "http://share.example:89/cms/wap/share/route.html?id=" + content_id, user_id, "5", content_id + "");
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    // A route like is sent with type "5", which contentDianZan passes through.
                    viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(content_id + "")) {
                                contentDianZan(content_id + "", type);
                            }
                        }
                    });
                    if ("1".equals(circle_id)) {
                    }

                }
            }
        }

        /**
         * 图片
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            //图片
            private RecyclerView recyclerview;
            /**
             * Container whose visibility follows whether the post has any pictures.
             */
            private LinearLayout ll_pic;
            //动态位置属性
            private TextView tv_location;
            private TextView tv_date;
            private TextView tvJingQu;
            private TextView tv_title;
            private TextView tvAddress;
            //圈子属性
            private TextView tv_quan_name;//加入圈子的文字
            //点赞评论数
            private TextView tvTime;
            private TextView tv_dianzan_number;
            private TextView tv_pinglun_number;
            //圈子
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            //操作属性
            private LinearLayout ll_dianzan;
            /**
             * Share row whose visibility follows is_public.
             */
            private LinearLayout ll_zhuanfa;
            /**
             * Like icon whose image follows praise.
             */
            private ImageView iv_dianzan;
            private LinearLayout ll_pinglun;
            private LinearLayout ll_yuedu;

            /**
             * Looks up each view once per inflated picture row. An id missing from the layout
             * leaves that field null.
             */
            public ViewHolder1(View itemView) {
                super(itemView);
                recyclerview = itemView.findViewById(R.id.recyclerview);
                tv_location = (TextView) itemView.findViewById(R.id.tv_location);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) itemView.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);

                ll_pic = itemView.findViewById(R.id.ll_pic);
                ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);

                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
                ll_yuedu = (LinearLayout) itemView.findViewById(R.id.ll_yuedu);
            }
        }


        /**
         * 视频
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder {
            /**
             * Video area that opens the video detail when tapped.
             */
            private RelativeLayout rl_shipin;
            //动态位置属性
            private TextView tv_date;
            private TextView tvJingQu;
            private TextView tv_title;
            private TextView tvAddress;
            //圈子
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            //圈子属性
            private TextView tv_quan_name;
            //视频图片
            private RoundImageView iv_ship_bf;
            //点赞评论数
            private TextView tvTime;
            private TextView tv_dianzan_number;
            private TextView tv_pinglun_number;


            //操作属性
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            private LinearLayout ll_pinglun;
            private LinearLayout ll_yuedu;

            /**
             * Looks up the views of the video row layout once per inflated row.
             */
            public ViewHolder2(View itemView) {
                super(itemView);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) itemView.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);

                ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);
                iv_ship_bf = (RoundImageView) itemView.findViewById(R.id.iv_ship_bf);
                rl_shipin = (RelativeLayout) itemView.findViewById(R.id.rl_shipin);

                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
                ll_yuedu = (LinearLayout) itemView.findViewById(R.id.ll_yuedu);
            }
        }

        /**
         * 时光足迹
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder {

            /**
             * Card body that opens the footprint detail.
             */
            private LinearLayout ll_content;
            //背景图和时间
            private TextView tv_time;
            private RoundUpImageView riv_bg;
            // 内容
            private TextView tv_content;
            //启程日期
            private TextView tv_date;
            //标题
            private TextView tv_title;

            //操作属性
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            private LinearLayout ll_pinglun;
            private LinearLayout ll_yuedu;

            /**
             * Looks up the footprint row views once per inflated row.
             */
            public ViewHolder3(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                //背景图和时间
                tv_time = (TextView) itemView.findViewById(R.id.tvTime);
                riv_bg = (RoundUpImageView) itemView.findViewById(R.id.riv_bg);

                // 内容
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                //启程日期
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                //标题
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);

                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
                ll_yuedu = (LinearLayout) itemView.findViewById(R.id.ll_yuedu);
            }
        }

        /**
         * 路线
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder {
            /**
             * Card body that opens the route detail with "trip_id".
             */
            private LinearLayout ll_content;
            //日期
            TextView tv_date;
            //标题
            TextView tv_title;

            //头像
            RoundImageView riv_head;


            //路线标题
            TextView tv_luxian_title;
            //路线简介
            TextView tv_luxian_content;

            //点赞评论数
            TextView tv_dianzan_number;
            TextView tv_pinglun_number;
            private TextView tvTime;

            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            private LinearLayout ll_pinglun;
            private LinearLayout ll_yuedu;

            /**
             * Looks up the route row views once per inflated row.
             */
            public ViewHolder4(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                riv_head = (RoundImageView) itemView.findViewById(R.id.riv_head);
                tv_luxian_title = (TextView) itemView.findViewById(R.id.tv_luxian_title);
                tv_luxian_content = (TextView) itemView.findViewById(R.id.tv_luxian_content);

                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);

                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
                ll_yuedu = (LinearLayout) itemView.findViewById(R.id.ll_yuedu);
            }
        }
    }

    /**
     * Grid of image URLs for one picture post. Every cell opens the same post detail rather than
     * an image viewer.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {

        /**
         * URLs from splitting the post's img string on commas.
         */
        private String[] strs;
        /**
         * Post id as text, passed as "type_id" when a cell is tapped.
         */
        private String content_id;

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
            // One cell per URL, so a single-image post gets one cell.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from quan_piclist_item.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Glide loads each URL with no placeholder, so a recycled cell can briefly show the
            // previous image.
            String imgUrl = strs[position];
            Glide.with(App.context).load(imgUrl).into(holder.imageView);
            // Tapping any image opens the picture-and-text detail of its post.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入图文详情
                    Intent intent = new Intent(ChengYuanXiangQingActivity.this, TuWenXiangQingActivity.class);
                    intent.putExtra("type_id", content_id);
                    startActivity(intent);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RoundImageView imageView;

            /**
             * Finds the single rounded image view of a grid cell.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (RoundImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * 点赞
     *
     * @param content_id 内容id
     * @param type       内容类型，"0"、"1"、"2" 统一按 "1" 提交
     */
    private void contentDianZan(String content_id, String type) {
        // Only "0", "1" and "2" become "1". Other types pass through, so a video of type "3" is
        // sent as "3" and a route as "5".
        if ("0".equals(type) || "1".equals(type) || "2".equals(type)) {
            type = "1";
        }
        /**
         *点赞（1内容（包含手账、影长、OOTD））
         * @param device_id 设备唯一标识
         * @param user_id 用户ID
         * @param main_id 主表ID
         * @param like_type 点赞类型
         *
         */
        if (!TextUtils.isEmpty(content_id)) {
            // No check for empty type or login is made. Without a connection nothing is sent and
            // nothing is shown.
            if (AppUtils.IsHaveInternet(App.context)) {
                // Sends the device id from AppUtils.getId, the like type, the post id as main_id
                // and the signed-in user's id from PrefUtils.getParameter. No progress dialog is
                // opened for this request.
                OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/praise.do").addParams("device_id", AppUtils.getId(ChengYuanXiangQingActivity.this)).addParams("like_type", type).addParams("main_id", content_id).addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                final int code = callSuccessBean.getCode();
                                final String msg = callSuccessBean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A 200 reply reloads the whole profile, so the like icon
                                        // changes only once the new reply's praise values arrive.
                                        if (200 == code) {
                                            getDataFromNet();
                                        }
                                        // The server message is shown for any parsed reply,
                                        // whatever its code.
                                        showToastShort(msg);
                                    }
                                });
                            }
                        }
                        return json;
                    }

                    // Left empty because no dialog was opened, so a failed like changes nothing on
                    // screen.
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
