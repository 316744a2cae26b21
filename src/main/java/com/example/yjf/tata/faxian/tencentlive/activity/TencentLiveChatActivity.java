/*
 * Runs one live-streaming room screen, either as the host or as a viewer, chosen by the createRoom
 * intent extra. initData reads the extras and calls getDataFromNet; its response fills the profile
 * fields and, when a room number is present, starts initializeLiveRoom. That method fetches a
 * signature, logs in to the shared MLVBLiveRoom, and then either creates the room with a camera
 * preview or enters it to watch. Chat lines, join notices and gifts all travel as custom room
 * messages through sendMessage, and both local sends and the listener's onRecvRoomCustomMsg end in
 * addMessageItem, which updates the chat list, the viewer count, the gift animations and the
 * host's coin total. The popups for gifts, recharge, goods and contributors share the pop,
 * ll_popup and lvGoods fields, and up to three co-host video slots are handed out by
 * applyVideoView and returned by recycleVideoView.
 */
package com.example.yjf.tata.faxian.tencentlive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.JuBaoActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.ZhiBoMessageTypeBean;
import com.example.yjf.tata.faxian.tencentlive.adapter.GuanZhongAdapter;
import com.example.yjf.tata.faxian.tencentlive.adapter.LiWuAdapter;
import com.example.yjf.tata.faxian.tencentlive.adapter.LiWuChongZhiAdapter;
import com.example.yjf.tata.faxian.tencentlive.adapter.LiveRoomChatListViewAdapter;
import com.example.yjf.tata.faxian.tencentlive.bean.GetBroadcastBean;
import com.example.yjf.tata.faxian.tencentlive.bean.GiftListBean;
import com.example.yjf.tata.faxian.tencentlive.bean.GiveCoinListBean;
import com.example.yjf.tata.faxian.tencentlive.bean.IsMemberShopBean;
import com.example.yjf.tata.faxian.tencentlive.bean.PayCoinListBean;
import com.example.yjf.tata.faxian.tencentlive.bean.RechargeCoinBean;
import com.example.yjf.tata.faxian.tencentlive.bean.SendGiftBean;
import com.example.yjf.tata.faxian.tencentlive.bean.TencentUserSignBean;
import com.example.yjf.tata.faxian.tencentlive.bean.TextChatMsg;
import com.example.yjf.tata.faxian.tencentlive.bean.ZhiBoGoodsManBean;
import com.example.yjf.tata.faxian.tencentlive.bean.ZhuBoExitBean;
import com.example.yjf.tata.faxian.tencentlive.roomutil.commondef.AnchorInfo;
import com.example.yjf.tata.faxian.tencentlive.roomutil.commondef.AudienceInfo;
import com.example.yjf.tata.faxian.tencentlive.roomutil.commondef.LoginInfo;
import com.example.yjf.tata.faxian.tencentlive.roomutil.widget.SwipeAnimationController;
import com.example.yjf.tata.faxian.tencentlive.roomutil.widget.TextMsgInputDialog;
import com.example.yjf.tata.faxian.tencentlive.utils.AnimUtils;
import com.example.yjf.tata.faxian.tencentlive.view.IMLVBLiveRoomListener;
import com.example.yjf.tata.faxian.tencentlive.view.LiveRoomBeautyKit;
import com.example.yjf.tata.faxian.tencentlive.view.MLVBLiveRoom;
import com.example.yjf.tata.faxian.tencentlive.view.NumAnim;
import com.example.yjf.tata.faxian.tencentlive.view.RewardLayout;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.shouye.view.DiscussionAvatarView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.wode.xiaodian.XiaoDianRenZhengActivity;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for every control registered in initListener. Most fields below are
 * written in one callback and read in another (network replies, room listener, popups), so their
 * order of assignment matters more than their declarations suggest.
 */
public class TencentLiveChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Avatar URLs of the current audience, refilled by getChannelMemberList and deduplicated
     * before they reach the avatar strip.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private CircleImageView ciHead;
    /**
     * Profile strings set by getDataFromNet: head_img and nick_name describe the broadcaster,
     * fans_nick_name is the name this user sends under when not hosting, content1 is passed on to
     * the end screens, and tt_number is the room id used to create, enter and share the room.
     */
    private String head_img, nick_name, fans_nick_name, content1, tt_number;
    private TextView roomName, tvLocation, tvGuanZhu;
    private ImageView live_switch_camera, live_beautification, live_shared, live_gift, ivHuowu, ivLeave;
    /**
     * Raw balance string from the server; user_coin below is the working copy that sendMessage
     * adjusts after each send.
     */
    private String coin;
    //腾讯云
    private LinearLayout mOperatorLayout;
    /**
     * Co-hosts whose video is being shown, matched by userID without regard to case. Its size is
     * compared with 3 in onRequestJoinAnchor, matching the three slots in mPlayerViews.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    /**
     * The three co-host slots built in initView in layout order; applyVideoView scans them front
     * to back.
     */
    private List<RoomVideoView> mPlayerViews = new ArrayList<RoomVideoView>();
    /**
     * Room instance obtained from MLVBLiveRoom.sharedInstance in initListener; every later login,
     * push, play, message and exit call goes through it.
     */
    private MLVBLiveRoom liveRoom;
    /**
     * Beauty settings passed together to setBeautyStyle when the host starts the preview;
     * mBeautyStyle below is passed as the first argument.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    /**
     * True when this screen hosts the broadcast (the createRoom extra). It selects the control set
     * in initData, create versus enter in internalInitializeLiveRoom, and the confirm-and-end path
     * for the back key and the leave button.
     */
    private boolean mCreateRoom = false;
    private BeautyPanel mBeautyPanelView;
    private int mBeautyStyle = 0;
    private TXCloudVideoView videoView;
    /**
     * Passed to muteLocalAudio just before createRoom; false keeps the host microphone open.
     */
    private boolean mPusherMute = false;
    private DiscussionAvatarView mDiscussAva;
    private TextView tvPeopleNumber;
    /**
     * Animated container inside the popup opened last; the dismiss handlers clear its slide-in
     * animation.
     */
    private LinearLayout ll_popup;
    private SVGAImageView svgaBigGift;
    private RewardLayout llgiftcontent;
    /**
     * tv_gv_content opens the chat input dialog; live_room_dianzan_num shows zhubo_coin followed
     * by a fixed suffix.
     */
    private TextView tv_gv_content, live_room_dianzan_num;
    /**
     * List view of the popup opened last. Goods reloads write to this field, so a reply that
     * arrives after another popup has opened lands in the newer list.
     */
    private ListView lvGoods;
    /**
     * Only one popup is tracked: each showPopupWindow call replaces this reference, and every
     * dismiss or isShowing check acts on the newest window.
     */
    private PopupWindow pop;
    private TextMsgInputDialog mTextMsgInputDialog;
    /**
     * Backing list of mChatMsgAdapter; it only grows, and only through addMessageItem.
     */
    private ArrayList<TextChatMsg> mChatMsgList;
    private LiveRoomChatListViewAdapter mChatMsgAdapter;
    private RelativeLayout chatViewLayout;
    private ListView mChatListView;
    /**
     * Turns swipes on the root view into sliding of chatViewLayout, which initData sets as its
     * target.
     */
    private SwipeAnimationController mSwipeAnimationController;
    /**
     * True while a join-request dialog is open; cleared on accept, reject or the 10000 ms timeout.
     * A second request arriving meanwhile is refused automatically.
     */
    private boolean mPendingLinkMicReq = false;
    /**
     * Checked with mIsBeingPK before a join request is shown; while either is true requests are
     * refused, and mIsBeingPK also makes onAnchorEnter kick the newcomer.
     */
    private boolean mPendingPKReq = false;
    private boolean mIsBeingPK = false;
    /**
     * Created in initView on the thread running it; join-request checks and the dialog timeout are
     * posted to it.
     */
    private Handler mHandler;
    /**
     * Index into content of the selected gift; reset to 0 whenever the gift popup opens and
     * updated by taps in the gift grid.
     */
    private int liwu_position = 0;
    /**
     * Gift catalogue loaded by giftList; the send button reads the entry at liwu_position.
     */
    private List<GiftListBean.ContentBean> content;
    /**
     * Balance labels of the gift and recharge popups. They stay null until the matching popup has
     * been shown once, so sendMessage checks them before writing.
     */
    private TextView tvCoin_gift, tvCoin_chongzhi;
    /**
     * Scratch sender name: set to nick_name when hosting or fans_nick_name otherwise, right before
     * each use.
     */
    private String sendMessage = "";
    /**
     * Host's running coin total as a decimal string. Starts at 0, is replaced by master_coin from
     * the server, and grows by each received gift's coin in addMessageItem.
     */
    private String zhubo_coin = "0";
    /**
     * This user's balance as a decimal string. A non-empty server value replaces it, and each
     * successful sendMessage subtracts its coin argument.
     */
    private String user_coin = "0";
    /**
     * Adapter of the goods popup; kept in a field so the cancel flow inside it can refresh the
     * list afterwards.
     */
    private ZhiBoGoodsAdapter zhiBoGoodsAdapter;
    /**
     * Broadcaster's id from the zhubo_id extra. Sent as user_id to the broadcast-info, gift and
     * viewer goods requests and as follower_id when following; used as the report target and
     * profile id.
     */
    private String mSelfUserID;
    /**
     * Viewer count shown in tvPeopleNumber. It starts at 0 rather than a server value and moves by
     * one per type 2 or type 3 message.
     */
    private int peoplenumber = 0;

    /**
     * Layout resource whose view ids every lookup in initView depends on.
     */
    @Override
    protected int initContentView() {
        return R.layout.tencent_living_activity;
    }

    @Override
    protected void initView() {
        // Handler bound to the calling thread, used later by onRequestJoinAnchor for its checks
        // and timeout.
        mHandler = new Handler();
        // Pairs with the unregister in onDestroy; without this, onEvent would never receive the
        // recharge notification.
        EventBus.getDefault().register(this);
        // view is the inherited root view; keeping the screen on stops the display from sleeping
        // during a stream.
        view.setKeepScreenOn(true);

        // Three parallel arrays, one entry per co-host slot; entry i of each array together forms
        // slot i.
        TXCloudVideoView[] videoViews = {
                (TXCloudVideoView) view.findViewById(R.id.video_player1),
                (TXCloudVideoView) view.findViewById(R.id.video_player2),
                (TXCloudVideoView) view.findViewById(R.id.video_player3)};

        Button[] kickoutBtns = {null, null, null};
        kickoutBtns[0] = (Button) view.findViewById(R.id.btn_kick_out1);
        kickoutBtns[1] = (Button) view.findViewById(R.id.btn_kick_out2);
        kickoutBtns[2] = (Button) view.findViewById(R.id.btn_kick_out3);

        FrameLayout[] loadingBkgs = {null, null, null};
        loadingBkgs[0] = (FrameLayout) view.findViewById(R.id.loading_background1);
        loadingBkgs[1] = (FrameLayout) view.findViewById(R.id.loading_background2);
        loadingBkgs[2] = (FrameLayout) view.findViewById(R.id.loading_background3);

        ImageView[] loadingImgs = {null, null, null};
        loadingImgs[0] = (ImageView) view.findViewById(R.id.loading_imageview1);
        loadingImgs[1] = (ImageView) view.findViewById(R.id.loading_imageview2);
        loadingImgs[2] = (ImageView) view.findViewById(R.id.loading_imageview3);

        // Slots are added in order, so applyVideoView hands out the lowest free index first.
        mPlayerViews.add(new RoomVideoView(videoViews[0], kickoutBtns[0], loadingBkgs[0], loadingImgs[0]));
        mPlayerViews.add(new RoomVideoView(videoViews[1], kickoutBtns[1], loadingBkgs[1], loadingImgs[1]));
        mPlayerViews.add(new RoomVideoView(videoViews[2], kickoutBtns[2], loadingBkgs[2], loadingImgs[2]));

        tv_gv_content = (TextView) view.findViewById(R.id.tv_gv_content);
        live_room_dianzan_num = (TextView) view.findViewById(R.id.live_room_dianzan_num);
        tvGuanZhu = (TextView) view.findViewById(R.id.tvGuanZhu);
        //直播间的名字
        roomName = (TextView) view.findViewById(R.id.live_room_name);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        //摄像头
        live_switch_camera = (ImageView) view.findViewById(R.id.live_switch_camera);
        live_beautification = (ImageView) view.findViewById(R.id.live_beautification);
        live_shared = (ImageView) view.findViewById(R.id.live_shared);
        live_gift = (ImageView) view.findViewById(R.id.live_gift);
        ivHuowu = (ImageView) view.findViewById(R.id.ivHuowu);
        //礼物
        svgaBigGift = (SVGAImageView) view.findViewById(R.id.svgaBigGift);
        llgiftcontent = (RewardLayout) view.findViewById(R.id.llgiftcontent);
        //头像
        ciHead = (CircleImageView) view.findViewById(R.id.live_name_board_icon);
        ivLeave = (ImageView) view.findViewById(R.id.ivLeave);
        //娱乐玩法头像显示控件
        mDiscussAva = (DiscussionAvatarView) view.findViewById(R.id.daview);
        tvPeopleNumber = (TextView) view.findViewById(R.id.tvPeopleNumber);
        //美颜
        mBeautyPanelView = (BeautyPanel) view.findViewById(R.id.layoutFaceBeauty);
        videoView = (TXCloudVideoView) view.findViewById(R.id.video_view_full_screen);

        chatViewLayout = (RelativeLayout) view.findViewById(R.id.chat_layout);
        mChatListView =  (ListView) view.findViewById(R.id.chat_list_view);
        mOperatorLayout = (LinearLayout) view.findViewById(R.id.controller_container);

        //设置消息输入布局
        mTextMsgInputDialog = new TextMsgInputDialog(this, R.style.InputDialog);

        //聊天内容的侧滑
        mSwipeAnimationController = new SwipeAnimationController(this);
        //聊天消息
        mChatMsgList = new ArrayList<>();
        // The adapter works on mChatMsgList itself, so adding to the list plus
        // notifyDataSetChanged is enough to show a line; the adapter is attached to the list view
        // in initData.
        mChatMsgAdapter = new LiveRoomChatListViewAdapter(this, mChatMsgList);
    }


    @Override
    protected void initListener() {
        // Every control reports to onClick below, which switches on the view id.
        tv_gv_content.setOnClickListener(this);
        live_switch_camera.setOnClickListener(this);
        live_beautification.setOnClickListener(this);
        live_shared.setOnClickListener(this);
        live_gift.setOnClickListener(this);
        ivHuowu.setOnClickListener(this);
        ivLeave.setOnClickListener(this);
        tvPeopleNumber.setOnClickListener(this);
        ciHead.setOnClickListener(this);
        tvGuanZhu.setOnClickListener(this);
        // liveRoom is first assigned here, so initData, which builds LiveRoomBeautyKit from it,
        // has to run after this method.
        liveRoom = MLVBLiveRoom.sharedInstance(App.context);
        // Routes room events such as co-host joins and exits, room destruction and custom messages
        // into this activity; onDestroy sets the listener back to null.
        liveRoom.setListener(new MLVBLiveRoomListener());

        // Any touch on the root view closes the keyboard, shows the control bar and hides the
        // beauty panel, then lets the swipe controller decide whether the touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) TencentLiveChatActivity.this.view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(TencentLiveChatActivity.this.view.getWindowToken(), 0);
                }
                mOperatorLayout.setVisibility(View.VISIBLE);
                mBeautyPanelView.setVisibility(View.INVISIBLE);
                return mSwipeAnimationController.processEvent(motionEvent);
            }
        });
        // Same cleanup for touches on the chat list, but returning false leaves scrolling to the
        // list itself.
        mChatListView.setOnTouchListener((new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) TencentLiveChatActivity.this.view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.hideSoftInputFromWindow(TencentLiveChatActivity.this.view.getWindowToken(), 0);
                }
                mOperatorLayout.setVisibility(View.VISIBLE);
                mBeautyPanelView.setVisibility(View.INVISIBLE);
                return false;
            }
        }));
        // Typed chat goes out as type 0 with coin 0, so the balance arithmetic in sendMessage
        // leaves user_coin unchanged.
        mTextMsgInputDialog.setmOnTextSendListener(new TextMsgInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean tanmuOpen) {
                sendMessage("0", msg, "0");
            }
        });
        // Drives the stacked gift cards: checkUnique decides whether an incoming gift merges into
        // a visible card, onInit fills a new card, onUpdate adds to an existing one, addAnim and
        // outAnim animate the card, and generateBean copies the incoming bean.
        llgiftcontent.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {
            @Override
            public View onInit(View convertView, SendGiftBean gift) {
                ImageView ivGiftImg = (ImageView) convertView.findViewById(R.id.iv_gift_img);
                TextView tvGiftAmount = (TextView) convertView.findViewById(R.id.tv_gift_amount);
                TextView tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                TextView tvGiftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
                // A new card starts with its stored count equal to the amount sent, which onUpdate
                // later adds to.
                tvGiftAmount.setText("x" + gift.getTheSendGiftSize());
                gift.setTheGiftCount(gift.getTheSendGiftSize());
                Picasso.with(App.context).load(gift.getGiftImg()).placeholder(R.mipmap.live_xiaoxinyi).error(R.mipmap.live_xiaoxinyi).into(ivGiftImg);

                tvUserName.setText(gift.getUserName());
                tvGiftName.setText(gift.getGiftName());
                return convertView;
            }

            @Override
            public View onUpdate(View convertView, SendGiftBean oldGift, SendGiftBean newGift) {
                ImageView ivGiftImg = (ImageView) convertView.findViewById(R.id.iv_gift_img);
                TextView tvGiftAmount = (TextView) convertView.findViewById(R.id.tv_gift_amount);
                // Running total kept on the old bean: a stored count of 3 and a send size of 1
                // shows x4 and stores 4.
                int newCount = oldGift.getTheGiftCount() + oldGift.getTheSendGiftSize();
                tvGiftAmount.setText("x" + newCount);
                Picasso.with(App.context).load(oldGift.getGiftImg()).placeholder(R.mipmap.live_xiaoxinyi).error(R.mipmap.live_xiaoxinyi).into(ivGiftImg);
                NumAnim anim = new NumAnim();
                anim.start(tvGiftAmount);
                oldGift.setTheGiftCount(newCount);
                return convertView;
            }

            @Override
            public void onKickEnd(SendGiftBean gift) {
                //动画执行结束，可上报最终的数据
                Log.e("zyfff", "onKickEnd:"+gift.getTheGiftId()+","+gift.getGiftName()+","+gift.getUserName()+","+gift.getTheGiftCount());
            }

            @Override
            public void addAnim(final View convertView) {
                // The count label is hidden while the gift image animates in and reappears with a
                // number animation once that image animation ends; the whole card plays its own
                // entry animation at the same time.
                final TextView giftAmountView = (TextView) convertView.findViewById(R.id.tv_gift_amount);
                ImageView ivGiftImg = (ImageView) convertView.findViewById(R.id.iv_gift_img);
                Animation comboSmall = AnimUtils.getInAnimation(TencentLiveChatActivity.this);
                Animation comboGiftImgIn = AnimUtils.getInAnimation(TencentLiveChatActivity.this);
                final NumAnim comboAnim = new NumAnim();
                comboGiftImgIn.setStartTime(500);
                comboGiftImgIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        giftAmountView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftAmountView.setVisibility(View.VISIBLE);
                        comboAnim.start(giftAmountView);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                convertView.startAnimation(comboSmall);
                ivGiftImg.startAnimation(comboGiftImgIn);
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(TencentLiveChatActivity.this);
            }

            @Override
            public boolean checkUnique(SendGiftBean oldGift, SendGiftBean newGift) {
                // Two gifts merge into one card only when both the gift id and the user id match.
                return oldGift.getTheGiftId() == newGift.getTheGiftId() &&
                        oldGift.getTheUserId() == newGift.getTheUserId();
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean newGift) {
                // Returns a clone so the card keeps its own bean; if cloning is refused the result
                // is null.
                SendGiftBean bean = null;
                try {
                    bean = (SendGiftBean) newGift.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onComboEnd(SendGiftBean gift) {

            }
        });
    }

    /**
     * EventBus delivers each posted MyEvent here; only the exact recharge-success message triggers
     * a balance refresh, and any other message is ignored.
     */
    public void onEvent(MyEvent myEvent) {
        if (TextUtils.equals("礼物充值成功", myEvent.getMsg())) {
            getMySelfCoin();
        }
    }

    /**
     * Sends the same broadcaster and fan ids as getDataFromNet but applies only the coin fields,
     * leaving profile and room state alone. Nothing happens without a network connection.
     */
    private void getMySelfCoin() {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/getBroadcast.do")
                    .addParams("user_id", mSelfUserID)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();

                            // An empty body or a bean that fails to parse ends the callback
                            // silently; only code 200 with content changes anything, and that
                            // change is posted to App.handler.
                            if (!TextUtils.isEmpty(json)) {
                                final GetBroadcastBean getBroadcastBean = JsonUtil.parseJsonToBean(json, GetBroadcastBean.class);
                                if (getBroadcastBean != null) {
                                    final int code = getBroadcastBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                GetBroadcastBean.ContentBean contentBean = getBroadcastBean.getContent();
                                                if (contentBean != null) {
                                                    coin = contentBean.getCoin();
                                                    tt_number = contentBean.getTt_number();
                                                    String master_coin = contentBean.getMaster_coin();
                                                    // Empty server strings keep the previous values, so
                                                    // a partial reply never blanks the host label or
                                                    // clears a balance.
                                                    if (!TextUtils.isEmpty(master_coin)) {
                                                        live_room_dianzan_num.setText(master_coin + "油");
                                                        zhubo_coin = master_coin;
                                                    }
                                                    if (!TextUtils.isEmpty(coin)) {
                                                        user_coin = coin;
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            return json;
                        }

                        // Transport errors and the library's onResponse are ignored throughout
                        // this class; all handling happens in parseNetworkResponse.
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
     * Chooses the host or viewer control set from the intent, binds the chat list and swipe
     * target, then starts the broadcast-info request that eventually opens the room.
     */
    @Override
    protected void initData() {
        videoView.setLogMargin(12, 12, 80, 60);

        // The beauty panel drives the room through this kit, so panel changes reach the same
        // liveRoom that pushes the stream.
        LiveRoomBeautyKit liveRoomBeautyKit = new LiveRoomBeautyKit(liveRoom);
        mBeautyPanelView.setProxy(liveRoomBeautyKit);
        //获取intent
        mCreateRoom = getIntent().getBooleanExtra("createRoom", false);
        // Without a zhubo_id extra this stays null and is sent as the broadcaster id in every
        // later request.
        mSelfUserID = getIntent().getStringExtra("zhubo_id");
        // Host: camera switch and goods icon shown, follow button and chat input hidden. Viewer:
        // follow button and chat input shown, camera switch hidden, ivHuowu becomes the report
        // button and live_beautification the goods button.
        if (mCreateRoom) {
            tvGuanZhu.setVisibility(View.GONE);
            live_switch_camera.setVisibility(View.VISIBLE);
            ivHuowu.setImageResource(R.mipmap.zhibo_shanghuo);
            live_beautification.setImageResource(R.mipmap.zhibo_beauty);
            tv_gv_content.setVisibility(View.GONE);
        } else {
            tvGuanZhu.setVisibility(View.VISIBLE);
            live_switch_camera.setVisibility(View.GONE);
            ivHuowu.setImageResource(R.mipmap.zhibo_jubao);
            live_beautification.setImageResource(R.mipmap.zhibo_maihuo);
            tv_gv_content.setVisibility(View.VISIBLE);
        }
        mChatListView.setAdapter(mChatMsgAdapter);

        mSwipeAnimationController.setAnimationView(chatViewLayout);


        // Room setup waits for this reply, because tt_number comes from it.
        getDataFromNet();
    }

    /**
     * Fetches the IM signature for the signed-in user; only a 200 reply with content continues
     * into internalInitializeLiveRoom, so any other outcome leaves the room unopened without
     * feedback.
     */
    private void initializeLiveRoom(final TXCloudVideoView videoView, final String tt_number) {
        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/TencentCloud/getIMSig.do").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String json = response.body().string();
                if (!TextUtils.isEmpty(json)) {
                    final TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(json, TencentUserSignBean.class);
                    if (tencentUserSignBean != null) {
                        final int code = tencentUserSignBean.getCode();
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (200 == code) {
                                    TencentUserSignBean.ContentBean contentBean = tencentUserSignBean.getContent();
                                    if (contentBean != null) {
                                        String userSig = contentBean.getUserSig();
                                        internalInitializeLiveRoom(tencentUserSignBean, videoView, tt_number, userSig);
                                    }
                                }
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

    /**
     * Logs in with the user id and name stored in preferences plus the fetched signature, then
     * branches on mCreateRoom.
     */
    private void internalInitializeLiveRoom(TencentUserSignBean tencentUserSignBean, final TXCloudVideoView videoView, final String tt_number, String userSig) {
        // The progress dialog stays up until login either succeeds or fails; both callbacks stop
        // it.
        showProgressDialog(false);

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = 0; // 腾讯云 SDKAppID
        loginInfo.userID = PrefUtils.getParameter("user_id");
        loginInfo.userName = PrefUtils.getParameter("nick_name");
        loginInfo.userAvatar = PrefUtils.getParameter("nick_name");
        loginInfo.userSig = userSig;

        liveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                stopProgressDialog();
            }

            @Override
            public void onSuccess() {
                stopProgressDialog();
                // Host path: start the camera preview into videoView, set the image used when the
                // camera is muted, apply the beauty and microphone settings, and only then create
                // the room.
                if (mCreateRoom) {
                    //开启摄像头预览，打开美颜
                    liveRoom.startLocalPreview(true, videoView);
                    liveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

                    liveRoom.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                    liveRoom.muteLocalAudio(mPusherMute);
                    // tt_number is given as both arguments of createRoom; both result callbacks
                    // are empty, so success and failure look the same here.
                    liveRoom.createRoom(tt_number, tt_number, new IMLVBLiveRoomListener.CreateRoomCallback() {
                        @Override
                        public void onSuccess(String roomID) {

                        }

                        @Override
                        public void onError(int errCode, String errInfo) {

                        }
                    });
                } else {
                    // A viewer plays the host into the full-screen view. On success a type 2
                    // welcome line is broadcast, which raises the viewer count through
                    // addMessageItem; error code 10010 opens the stream-ended dialog and every
                    // error is logged.
                    liveRoom.enterRoom(tt_number, videoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("LiveRoomLog", "观众来看直播了");
                            sendMessage("2","欢迎" + fans_nick_name + "来到直播间", "0");

                        }

                        @Override
                        public void onError(int errCode, String errInfo) {
                            if (10010 == errCode) {
                                diaEndLive();
                            }
                            Log.e("LiveRoomLog", errInfo + errCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when no such resource id exists.
     */
    public static int getSystemStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Dialog for a viewer whose host has stopped: cancel only closes it, confirm finishes the
     * activity and leaves the room through onBackPressed.
     */
    private void diaEndLive() {
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_content.setText("该主播已停止直播，是否退出直播间？");

        // show() runs while building so the window exists before its attributes are resized; the
        // show() at the end is called on the same already-visible dialog.
        final AlertDialog dialog01 = new AlertDialog.Builder(TencentLiveChatActivity.this, R.style.Dialog).setView(view).show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        android.view.WindowManager.LayoutParams p = dialog01.getWindow().getAttributes();
        // Size in pixels: on a 1080 x 1920 screen the dialog is 980 wide and 960 tall.
        p.width = width - 100;
        p.height = height / 2;
        dialog01.getWindow().setAttributes(p);

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onBackPressed();
                dialog01.dismiss();
            }
        });

        // Not cancelable, so the back key cannot close it and one of the two buttons has to be
        // pressed.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * Dispatches by view id; several buttons mean different things for host and viewer, decided by
     * mCreateRoom.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeave:
                // The host gets a confirmation dialog that ends the broadcast on the server; a
                // viewer leaves the room directly and the activity finishes only after exitRoom
                // succeeds.
                if (mCreateRoom) {
                    //退出直播间
                    exitLive();
                } else {
                    liveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onError(int errCode, String errInfo) {

                        }
                    });
                }
                break;
            case R.id.live_name_board_icon:
                Intent intentXiangQingChengYuan = new Intent(App.context, ChengYuanXiangQingActivity.class);
                intentXiangQingChengYuan.putExtra("user_id", mSelfUserID);
                startActivity(intentXiangQingChengYuan);
                break;
            case R.id.ivHuowu:
                // For the host, zhuboDH asks the server which screen or popup fits the shop
                // status; a viewer opens the report screen with the broadcaster id and type 4.
                if (mCreateRoom) {
                    zhuboDH(ivHuowu);
                } else {
                    Intent intentJubao = new Intent(App.context, JuBaoActivity.class);
                    intentJubao.putExtra("jibao_id", mSelfUserID);
                    intentJubao.putExtra("type", "4");
                    startActivity(intentJubao);
                }
                break;
            case R.id.tvGuanZhu:
                guanzhu();
                break;
            case R.id.live_beautification:
                // Beauty panel and control bar swap visibility; the second line reads the panel's
                // new state, so exactly one of the two is visible afterwards.
                if (mCreateRoom) {
                    mBeautyPanelView.setVisibility(mBeautyPanelView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    mOperatorLayout.setVisibility(mBeautyPanelView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                } else {

                    showPopupWindow("guanzhong_goods", live_beautification);
                }
                break;
            case R.id.tv_gv_content:
                showInputMsgDialog();
                break;
            case R.id.live_shared:
                // Title, description and page link are built from nick_name, tt_number and
                // mSelfUserID, so they reflect the latest getDataFromNet reply.
                SharedUtils.showPopupWindow(App.context, TencentLiveChatActivity.this,nick_name+"的直播",
                        "http://www.share.example:89/cms/wap/share/video_live?tt_number="+tt_number + "&user_id="+ mSelfUserID+"&title="+nick_name+"的直播&desc=欢迎来到"+nick_name+"的直播",
                        "欢迎来到"+nick_name+"的直播",head_img,
                            "http://www.share.example:89/cms/wap/share/video_live?tt_number="+tt_number + "&user_id="+ mSelfUserID+"&title="+nick_name+"的直播&desc=欢迎来到"+nick_name+"的直播"
                        ,mSelfUserID,"7",tt_number);

                break;
            case R.id.live_gift:
                showPopupWindow("liwu", live_gift);
                break;
            case R.id.live_switch_camera:
                liveRoom.switchCamera();
                break;
            case R.id.tvPeopleNumber:
                showPopupWindow("guanzhong", tvPeopleNumber);
                break;

            default:
                break;
        }
    }

    /**
     * Runs after super: drops the event subscription, lets a host tell the server the broadcast
     * ended, and clears the room listener before logout so later room callbacks do not reach this
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCreateRoom) {
            if (AppUtils.IsHaveInternet(App.context)) {
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/TencentCloud/endBroadcast.do")
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String json = response.body().string();

                                if (!TextUtils.isEmpty(json)) {
                                    final ZhuBoExitBean zhuBoExitBean = JsonUtil.parseJsonToBean(json, ZhuBoExitBean.class);
                                    if (zhuBoExitBean != null) {
                                        final int code = zhuBoExitBean.getCode();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    // A 200 reply calls onBackPressed, which here only
                                                    // exits the room and clears the slot ids.
                                                    onBackPressed();
                                                }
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
        //退出房间
        liveRoom.setListener(null);
        liveRoom.logout();
    }

    /**
     * Builds a bottom popup for one of five type strings: zhubo_goods, guanzhong, guanzhong_goods,
     * liwu or chongzhi. Each layout has to contain ll_popup, parent and ivClose, because those are
     * used for every type, and the type-specific branch below fills it from its own request.
     */
    public void showPopupWindow(String type, View view) {
        //利用layoutInflater获得View
        pop = new PopupWindow(this);
        View popView = null;
        //将要弹出的View
        if ("zhubo_goods".equals(type)) {
            popView = getLayoutInflater().inflate(R.layout.shangpin_pop_layout, null);
        } else if ("guanzhong".equals(type)) {
            popView = getLayoutInflater().inflate(R.layout.guanzhong_pop_layout, null);
        } else if ("guanzhong_goods".equals(type)) {
            popView = getLayoutInflater().inflate(R.layout.shangpin_pop_layout, null);
        } else if ("liwu".equals(type)) {
            popView = getLayoutInflater().inflate(R.layout.liwu_pop_layout, null);
        } else if ("chongzhi".equals(type)) {
            popView = getLayoutInflater().inflate(R.layout.liwu_chongzhi_pop_layout, null);
        }
        ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);

        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popView);

        RelativeLayout parent = (RelativeLayout) popView.findViewById(R.id.parent);
        ImageView ivClose = (ImageView) popView.findViewById(R.id.ivClose);
        TextView tvGoodsMan = (TextView) popView.findViewById(R.id.tvGoodsMan);

        lvGoods = (ListView) popView.findViewById(R.id.lvGoods);
        RecyclerView rvLiwu = (RecyclerView) popView.findViewById(R.id.rv_liwu);


        // Tapping the backdrop or the close icon dismisses the popup and stops the slide-in
        // animation.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();

            }
        });

        if ("zhubo_goods".equals(type)) {
            // The host's own goods, keyed by the signed-in id; the manage link opens
            // ZhiBoGoodsManActivity and closes the popup.
            zhuboGoodsDataFromNet(type, lvGoods, PrefUtils.getParameter("user_id"));
            tvGoodsMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentDaoHang = new Intent(App.context, ZhiBoGoodsManActivity.class);
                    startActivity(intentDaoHang);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });
        } else if ("guanzhong".equals(type)) {
            GongXianDataFromNet(lvGoods);
        } else if ("guanzhong_goods".equals(type)) {
            // A viewer sees the broadcaster's goods with the manage link hidden.
            tvGoodsMan.setVisibility(View.GONE);
            zhuboGoodsDataFromNet(type, lvGoods, mSelfUserID);
        } else if ("liwu".equals(type)) {
            // Selection restarts at the first gift, matching the setSelection(0) that giftList
            // applies to the new grid.
            liwu_position = 0;
            tvCoin_gift = (TextView) popView.findViewById(R.id.tvCoin);
            TextView tvFaSong = (TextView) popView.findViewById(R.id.tvFaSong);
            if (!TextUtils.isEmpty(user_coin)) {
                tvCoin_gift.setText(user_coin);
            }
            giftList(rvLiwu);
            // Recharge closes the gift popup and opens the chongzhi popup anchored on the recharge
            // button.
            final TextView tvChongZhi = (TextView) popView.findViewById(R.id.tvChongZhi);
            tvChongZhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    showPopupWindow("chongzhi", tvChongZhi);
                }
            });
            tvFaSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent before the gift list has loaded or when the index is out of
                    // range.
                    if (content == null || liwu_position >= content.size()) {
                        return;
                    }
                    final int id = content.get(liwu_position).getId();
                    final String img = content.get(liwu_position).getImg();
                    final String name = content.get(liwu_position).getName();
                    final String svga = content.get(liwu_position).getSvga();
                    final String coin_send = content.get(liwu_position).getCoin();

                    final ZhiBoMessageTypeBean zhiBoMessageTypeBean = new ZhiBoMessageTypeBean();
                    zhiBoMessageTypeBean.setGift_id(id + "");
                    // The sender's display name travels inside the gift message so receivers can
                    // label the card.
                    if (mCreateRoom) {
                        sendMessage = nick_name;
                    } else {
                        sendMessage = fans_nick_name;
                    }
                    zhiBoMessageTypeBean.setNick_name(sendMessage);
                    zhiBoMessageTypeBean.setUser_id(PrefUtils.getParameter("user_id"));
                    zhiBoMessageTypeBean.setMessage("送出" + name);
                    zhiBoMessageTypeBean.setGift_coin(coin_send);

                    // A gift without an SVGA file is sent as type 0 with its static image; one
                    // with a file as type 1 with the SVGA URL. addMessageItem uses this to choose
                    // between a gift card and a full animation.
                    if (TextUtils.isEmpty(svga)) {
                        zhiBoMessageTypeBean.setGift_type("0");
                        zhiBoMessageTypeBean.setGift_img(img);
                    } else {
                        zhiBoMessageTypeBean.setGift_type("1");
                        zhiBoMessageTypeBean.setGift_img(svga);
                    }

                    // The message is broadcast only after the server accepts the gift; the gift's
                    // coin is passed on so the sender's balance drops by that amount.
                    shualiwu(id + "", zhiBoMessageTypeBean, coin_send);
                }
            });
        } else if ("chongzhi".equals(type)) {
            tvCoin_chongzhi = (TextView) popView.findViewById(R.id.tvCoin);
            TextView tvChongZhiXieYi = (TextView) popView.findViewById(R.id.tvChongZhiXieYi);
            if (!TextUtils.isEmpty(user_coin)) {
                tvCoin_chongzhi.setText(user_coin);
            }
            // Opens the recharge agreement page in CommonWebActivity.
            tvChongZhiXieYi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.context, CommonWebActivity.class);
                    intent.putExtra("url", "http://www.share.example:89/cms/wap/index/recharge_agreement");
                    intent.putExtra("type", "chongzhixieyi");
                    startActivity(intent);
                }
            });
            // Recharge tiers are loaded into the same grid id that the gift layout uses.
            TbList(rvLiwu);
        }
        // The slide-in starts before showAtLocation so the panel animates as it appears at the
        // bottom of the anchor's window.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_in));
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the server to record a gift from the signed-in fan to the broadcaster; on code 200 the
     * prepared bean goes out as a type 1 room message carrying the gift's coin. The server message
     * is toasted for any parsed reply.
     */
    private void shualiwu(String id, final ZhiBoMessageTypeBean zhiBoMessageTypeBean, final String coin) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/giveCoin.do")
                    .addParams("id", id)
                    .addParams("user_id", mSelfUserID)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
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
                                                //发消息
                                                String message = new Gson().toJson(zhiBoMessageTypeBean);
                                                sendMessage("1", message, coin);
                                            }
                                            ToastUtil.toastShortMessage(msg);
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
     * Loads the broadcast details for the broadcaster and the signed-in fan, spreads them over the
     * profile fields, labels and balances, and starts initializeLiveRoom for a non-empty
     * tt_number, so the room opens only once this request succeeds.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/getBroadcast.do")
                    .addParams("user_id", mSelfUserID)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final GetBroadcastBean getBroadcastBean = JsonUtil.parseJsonToBean(json, GetBroadcastBean.class);
                                if (getBroadcastBean != null) {
                                    final int code = getBroadcastBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                GetBroadcastBean.ContentBean contentBean = getBroadcastBean.getContent();
                                                if (contentBean != null) {
                                                    String city = contentBean.getNAME_CITY();
                                                    String province = contentBean.getProv_name();
                                                    String attention = contentBean.getAttention();
                                                    head_img = contentBean.getZhubo_head_img();
                                                    nick_name = contentBean.getNick_name();
                                                    fans_nick_name = contentBean.getFans_nick_name();
                                                    content1 = contentBean.getContent();
                                                    coin = contentBean.getCoin();
                                                    tt_number = contentBean.getTt_number();
                                                    String master_coin = contentBean.getMaster_coin();
                                                    // Room login starts only here, and only with a
                                                    // non-empty room number.
                                                    if (!TextUtils.isEmpty(tt_number)) {
                                                        initializeLiveRoom(videoView, tt_number);
                                                    }
                                                    if (!TextUtils.isEmpty(master_coin)) {
                                                        live_room_dianzan_num.setText(master_coin + "油");
                                                        zhubo_coin = master_coin;
                                                    }
                                                    if (!TextUtils.isEmpty(coin)) {
                                                        user_coin = coin;
                                                    }
                                                    // Values 0 and 1 show the follow button, any other
                                                    // non-empty value hides it, and an empty value
                                                    // leaves it as initData set it; since this runs
                                                    // after initData it overrides that choice for a host
                                                    // too.
                                                    if (!TextUtils.isEmpty(attention)) {
                                                        if ("0".equals(attention) || "1".equals(attention)) {
                                                            tvGuanZhu.setText("关注");
                                                            tvGuanZhu.setVisibility(View.VISIBLE);
                                                        } else {
                                                            tvGuanZhu.setVisibility(View.GONE);
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(head_img)) {
                                                        Picasso.with(TencentLiveChatActivity.this).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(ciHead);

                                                    }
                                                    if (!TextUtils.isEmpty(nick_name)) {
                                                        roomName.setText(nick_name);
                                                    }

                                                    // Province and city are joined with no separator,
                                                    // and only when both are present.
                                                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
                                                        tvLocation.setText(province + city);
                                                    }

                                                }
                                            }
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
     * Follows the broadcaster on behalf of the signed-in user; the follow button disappears only
     * on code 200, so after a failed call it stays tappable.
     */
    private void guanzhu() {
        if (AppUtils.IsHaveInternet(App.context)) {
            String user_id = PrefUtils.getParameter("user_id");
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", mSelfUserID)
                    .addParams("fans_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                tvGuanZhu.setVisibility(View.GONE);
                                            }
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
     * Asks the server for the signed-in host's shop status and routes on its type string: 4 opens
     * the goods popup anchored on view, 1, 3, 5 and 7 open HuiYuanZhongXinActivity, 2 opens
     * XiaoDianRenZhengActivity, 6 and 8 show a long toast, and anything else does nothing.
     */
    private void zhuboDH(final View view) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/isMemberShop.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final IsMemberShopBean isMemberShopBean = JsonUtil.parseJsonToBean(json, IsMemberShopBean.class);
                                if (isMemberShopBean != null) {
                                    final int code = isMemberShopBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                IsMemberShopBean.ContentBean contentBean = isMemberShopBean.getContent();
                                                if (contentBean != null) {
                                                    String type = contentBean.getType();
                                                    if (!TextUtils.isEmpty(type)) {
                                                        if ("1".equals(type)) {
                                                            Intent intent = new Intent(App.context, HuiYuanZhongXinActivity.class);
                                                            startActivity(intent);
                                                        } else if ("2".equals(type)) {
                                                            Intent intent = new Intent(App.context, XiaoDianRenZhengActivity.class);
                                                            startActivity(intent);
                                                        } else if ("3".equals(type)) {
                                                            Intent intent = new Intent(App.context, HuiYuanZhongXinActivity.class);
                                                            startActivity(intent);
                                                        } else if ("5".equals(type)) {
                                                            Intent intent = new Intent(App.context, HuiYuanZhongXinActivity.class);
                                                            startActivity(intent);
                                                        } else if ("6".equals(type)) {
                                                            ToastUtil.toastLongMessage("店铺审核中~~");
                                                        } else if ("7".equals(type)) {
                                                            Intent intent = new Intent(App.context, HuiYuanZhongXinActivity.class);
                                                            startActivity(intent);
                                                        } else if ("8".equals(type)) {
                                                            ToastUtil.toastLongMessage("您申请的小店存在违规行为，请联系客服~~");
                                                        } else if ("4".equals(type)) {
                                                            showPopupWindow("zhubo_goods", view);
                                                        }
                                                    }
                                                }
                                            }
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
     * Downloads and parses an SVGA file from svgaUrl and plays it in svgaBigGift; a parse error is
     * ignored.
     */
    private void loadAnimation(String svgaUrl) {
        try {
            URL url = new URL(svgaUrl);
            SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaBigGift.setVideoItem(videoItem);
                    // Passing true starts playback from the first frame.
                    svgaBigGift.stepToFrame(0, true);
                    // Stopping on finish and on the first repeat makes each gift play once; the
                    // true argument asks the view to clear its last frame.
                    svgaBigGift.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            svgaBigGift.stopAnimation(true);
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {
                            svgaBigGift.stopAnimation(true);
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }

                @Override
                public void onError() {

                }
            }
            );
        } catch (MalformedURLException e) {
            // A malformed URL is only logged, so a bad gift_img shows no animation.
            e.printStackTrace();
        }
    }

    /**
     * Loads the recharge tiers into a three-column grid. Tapping a tier creates an order for its
     * pay_price and, when an order number comes back, opens AppPay with type liwu and closes the
     * popup; the balance refresh comes later through onEvent.
     */
    private void TbList(final RecyclerView rv_liwu) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/payCoinList.do")
                    .addParams("type", "1")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final PayCoinListBean payCoinListBean = JsonUtil.parseJsonToBean(json, PayCoinListBean.class);
                                if (payCoinListBean != null) {
                                    final int code = payCoinListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                final List<PayCoinListBean.ContentBean> content = payCoinListBean.getContent();
                                                if (content != null) {
                                                    if (content.size() > 0) {
                                                        // The layout manager and adapter are set on each
                                                        // successful load, replacing what the grid held.
                                                        rv_liwu.setLayoutManager(new GridLayoutManager(TencentLiveChatActivity.this, 3));
                                                        final LiWuChongZhiAdapter adapter = new LiWuChongZhiAdapter(content);
                                                        rv_liwu.setAdapter(adapter);
                                                        adapter.setOnItemClickLitener(new OnItemClickLitener() {
                                                            @Override
                                                            public void onItemClick(View view, int position) {
                                                                // The price sent for the order comes from the tapped
                                                                // tier; offline taps do nothing.
                                                                final String pay_price = content.get(position).getPay_price();
                                                                if (AppUtils.IsHaveInternet(App.context)) {
                                                                    OkHttpUtils.post()
                                                                            .url("http://203.0.113.10:8082/tt/TencentCloud/rechargeCoin.do")
                                                                            .addParams("user_id", PrefUtils.getParameter("user_id"))
                                                                            .addParams("pay_price", pay_price)
                                                                            .addParams("type", "1")
                                                                            .build()
                                                                            .execute(new Callback() {
                                                                                @Override
                                                                                public Object parseNetworkResponse(Response response) throws IOException {
                                                                                    String json = response.body().string();

                                                                                    if (!TextUtils.isEmpty(json)) {
                                                                                        final RechargeCoinBean rechargeCoinBean = JsonUtil.parseJsonToBean(json, RechargeCoinBean.class);
                                                                                        if (rechargeCoinBean != null) {
                                                                                            final int code = rechargeCoinBean.getCode();
                                                                                            final String msg = rechargeCoinBean.getMsg();
                                                                                            App.handler.post(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    if (200 == code) {
                                                                                                        RechargeCoinBean.ContentBean contentBean = rechargeCoinBean.getContent();
                                                                                                        if (contentBean != null) {
                                                                                                            String order_number = contentBean.getOrder_number();
                                                                                                            String pay_price = contentBean.getPay_price();
                                                                                                            if (!TextUtils.isEmpty(order_number)) {
                                                                                                                //生成订单成功
                                                                                                                //进行支付
                                                                                                                Intent intent = new Intent(App.context, AppPay.class);
                                                                                                                intent.putExtra("order_number", order_number);
                                                                                                                intent.putExtra("type", "liwu");
                                                                                                                startActivity(intent);
                                                                                                                // Dismisses whichever popup pop refers to, but only
                                                                                                                // if it is still showing.
                                                                                                                if (pop.isShowing()) {
                                                                                                                    pop.dismiss();
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // The server message is toasted on every parsed
                                                                                                    // reply, whatever its code.
                                                                                                    Toast.makeText(TencentLiveChatActivity.this, msg, Toast.LENGTH_SHORT).show();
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

                                                            @Override
                                                            public void onItemLongClick(View view, int position) {

                                                            }
                                                        });
                                                    }
                                                }
                                            }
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
     * GET request for the gift catalogue. On success it stores the list in content, lays it out
     * four per row and preselects the first item, so sending without a tap uses index 0.
     */
    private void giftList(final RecyclerView rv_liwu) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/giftList.do")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {
                                final GiftListBean giftListBean = JsonUtil.parseJsonToBean(json, GiftListBean.class);
                                if (giftListBean != null) {
                                    final int code = giftListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                content = giftListBean.getContent();
                                                if (content != null) {
                                                    if (content.size() > 0) {
                                                        rv_liwu.setLayoutManager(new GridLayoutManager(TencentLiveChatActivity.this, 4));
                                                        final LiWuAdapter liWuAdapter = new LiWuAdapter(content);
                                                        rv_liwu.setAdapter(liWuAdapter);
                                                        liWuAdapter.setSelection(0);

                                                        String name = content.get(0).getName();
                                                        liWuAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                                            @Override
                                                            public void onItemClick(View view, int position) {
                                                                // Grid highlight and liwu_position move together,
                                                                // keeping the send button on the item shown as
                                                                // selected.
                                                                liWuAdapter.setSelection(position);
                                                                liwu_position = position;
                                                            }

                                                            @Override
                                                            public void onItemLongClick(View view, int position) {

                                                            }
                                                        });
                                                    }
                                                }
                                            }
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
     * Fills the contributor list of the guanzhong popup with a GuanZhongAdapter; an empty or
     * failed reply leaves the list as inflated.
     */
    private void GongXianDataFromNet(final ListView lvGoods) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/giveCoinList.do")
                    .addParams("user_id", "")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {
                                final GiveCoinListBean giveCoinListBean = JsonUtil.parseJsonToBean(json, GiveCoinListBean.class);
                                if (giveCoinListBean != null) {
                                    final int code = giveCoinListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                final List<GiveCoinListBean.ContentBean> content = giveCoinListBean.getContent();
                                                if (content != null) {
                                                    if (content.size() > 0) {
                                                        lvGoods.setAdapter(new GuanZhongAdapter(content));
                                                    }
                                                }
                                            }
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
     * Loads the goods shown in the room for user_id and builds a ZhiBoGoodsAdapter with the popup
     * type, so rows offer cancel for the host or buy for a viewer. Results go to the lvGoods
     * field, and an empty or missing list hides it.
     */
    private void zhuboGoodsDataFromNet(final String type, final ListView listView, final String user_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/liveshowshoplist.do")
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {
                                final ZhiBoGoodsManBean zhiBoGoodsManBean = JsonUtil.parseJsonToBean(json, ZhiBoGoodsManBean.class);
                                if (zhiBoGoodsManBean != null) {
                                    final int code = zhiBoGoodsManBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                final List<ZhiBoGoodsManBean.ContentBean> content = zhiBoGoodsManBean.getContent();
                                                if (content != null) {
                                                    if (content.size() > 0) {
                                                        // Stored in the field because the cancel flow inside
                                                        // the adapter refreshes through it.
                                                        zhiBoGoodsAdapter = new ZhiBoGoodsAdapter(type, content, TencentLiveChatActivity.this);
                                                        lvGoods.setAdapter(zhiBoGoodsAdapter);
                                                        lvGoods.setVisibility(View.VISIBLE);
                                                    } else {
                                                        lvGoods.setVisibility(View.INVISIBLE);
                                                    }
                                                } else {
                                                    lvGoods.setVisibility(View.INVISIBLE);
                                                }
                                            }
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
     * The back key is handled here: a host gets the end-broadcast confirmation, a viewer finishes
     * and leaves the room, and false is returned. Other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCreateRoom) {//主播端
                exitLive();
            }else{//观众端
                finish();
                onBackPressed();
            }
            return false;
        } else
            return super.onKeyDown(keyCode, event);

    }

    /**
     * Host-side confirmation: confirm calls endLive, which ends the broadcast on the server before
     * leaving, and cancel only closes the dialog.
     */
    private void exitLive() {
        //dialog
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);

        tv_content.setText("您确定退出直播？");

        final AlertDialog dialog01 = new AlertDialog.Builder(TencentLiveChatActivity.this, R.style.Dialog).setView(view).show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        android.view.WindowManager.LayoutParams p = dialog01.getWindow().getAttributes();
        // Four fifths of the screen width and half its height: 1080 x 1920 gives 864 x 960.
        p.width = width * 4 / 5;
        p.height = height / 2;
        dialog01.getWindow().setAttributes(p);

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endLive();
                dialog01.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });

        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * Tells the server the host's broadcast is over; only on 200 does it open
     * ZhuBoZhiBoEndActivity with head_img and content1, finish, and leave the room. Offline or on
     * any other result the host stays in the room.
     */
    private void endLive() {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/TencentCloud/endBroadcast.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {
                                final ZhuBoExitBean zhuBoExitBean = JsonUtil.parseJsonToBean(json, ZhuBoExitBean.class);
                                if (zhuBoExitBean != null) {
                                    final int code = zhuBoExitBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                Intent intent = new Intent(App.context, ZhuBoZhiBoEndActivity.class);
                                                intent.putExtra("head_img", head_img);
                                                intent.putExtra("content1", content1);
                                                startActivity(intent);
                                                finish();
                                                onBackPressed();

                                            }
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
     * Does not call super, so the default back behaviour does not run here; it exits the room and
     * clears the slot ids, which is why callers pair it with finish().
     */
    @Override
    public void onBackPressed() {
        Log.e("LiveRoomLog", "exitRoom onBackPressed");
        // liveRoom is null until initListener has run, so an early back press skips the room
        // calls.
        if (liveRoom != null) {
            liveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onSuccess() {
                    Log.e("LiveRoomLog", "exitRoom Success");
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.e("LiveRoomLog", "exitRoom onError");
                }
            });
            recycleVideoView();
        }
    }

    /**
     * One co-host slot: its video view, kick button and loading views plus the user it is assigned
     * to. isUsed and userID are changed by applyVideoView and recycleVideoView, which are
     * synchronized on the activity.
     */
    private class RoomVideoView {
        TXCloudVideoView videoView;
        boolean isUsed;
        Button kickButton;
        String userID;
        FrameLayout loadingBkg;
        ImageView loadingImg;

        public RoomVideoView(TXCloudVideoView videoView, Button button, FrameLayout frameLayout, ImageView imageView) {
            this.videoView = videoView;
            // Slots start hidden; setUsed(true) makes the video visible.
            this.videoView.setVisibility(View.GONE);

            this.loadingBkg = frameLayout;
            this.loadingImg = imageView;
            this.isUsed = false;
            this.kickButton = button;
            // The kick button hides itself, removes the matching co-host locally and then asks the
            // room to kick that user; a slot without a user does nothing.
            this.kickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kickButton.setVisibility(View.INVISIBLE);
                    String userID = RoomVideoView.this.userID;
                    if (null != userID) {
                        AnchorInfo anchorInfo = null;
                        for (AnchorInfo info : mPusherList) {
                            // Ids are compared ignoring case, as everywhere mPusherList is
                            // searched.
                            if (userID.equalsIgnoreCase(info.userID)) {
                                anchorInfo = info;
                                break;
                            }
                        }
                        if (anchorInfo != null) {
                            onAnchorExit(anchorInfo);
                        }
                        liveRoom.kickoutJoinAnchor(userID);
                    }
                }
            });
        }

        /**
         * Removes the first co-host with the same id, stops its remote video and frees its slot;
         * the same steps as the listener's onAnchorExit.
         */
        private void onAnchorExit(AnchorInfo anchor) {
            if (mPusherList != null) {
                for (Iterator<AnchorInfo> it = mPusherList.iterator(); it.hasNext(); ) {
                    AnchorInfo item = it.next();
                    if (anchor.userID.equalsIgnoreCase(item.userID)) {
                        it.remove();
                        break;
                    }
                }
            }
            liveRoom.stopRemoteView(anchor);
            recycleVideoView(anchor.userID);
        }

        /**
         * Visibility follows the flag; the caller sets or clears the user id.
         */
        private void setUsed(boolean used) {
            this.videoView.setVisibility(used ? View.VISIBLE : View.GONE);

            this.isUsed = used;
        }
    }

    /**
     * Applies one room message to the UI on the UI thread, by type: 0 adds a chat line, 2 adds a
     * notice and raises the viewer count, 3 lowers the count, and 1 parses a gift bean. Any other
     * type changes nothing but still refreshes and scrolls the list.
     */
    private void addMessageItem(String type, String userName, String userNotice) {
        final String fName = userName;
        final String fUserNotice = userNotice;
        final String fetype = type;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(fetype)) {
                    mChatMsgList.add(new TextChatMsg(fName, fUserNotice));
                } else if ("2".equals(fetype)) {
                    liveRoom.getAudienceList( new IMLVBLiveRoomListener.GetAudienceListCallback() {
                        @Override
                        public void onSuccess(ArrayList<AudienceInfo> arrayList) {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                    // One step per notice: two type 2 messages followed by one type 3 leave the
                    // label at 1.
                    peoplenumber++;
                    tvPeopleNumber.setText(""+peoplenumber);
                    mChatMsgList.add(new TextChatMsg("", fUserNotice));
                } else if ("3".equals(fetype)) {
                    peoplenumber--;
                    tvPeopleNumber.setText(""+peoplenumber);
                } else if ("1".equals(fetype)) {
                    // fUserNotice is the JSON built with Gson in shualiwu; if parsing yields null
                    // the message is skipped entirely.
                    ZhiBoMessageTypeBean zhiBoMessageTypeBean = JsonUtil.parseJsonToBean(fUserNotice, ZhiBoMessageTypeBean.class);
                    if (zhiBoMessageTypeBean != null) {
                        String message = zhiBoMessageTypeBean.getMessage();
                        String gift_type = zhiBoMessageTypeBean.getGift_type();
                        String gift_img = zhiBoMessageTypeBean.getGift_img();
                        String gift_id = zhiBoMessageTypeBean.getGift_id();
                        String gift_coin = zhiBoMessageTypeBean.getGift_coin();
                        String nick_name = zhiBoMessageTypeBean.getNick_name();
                        // Type 0 gifts become a card in llgiftcontent, any other type plays an
                        // SVGA animation from gift_img. A gift_id that is not an integer is logged
                        // and no card is added.
                        if ("0".equals(gift_type)) {
                            try {
                                SendGiftBean sendGiftBean = new SendGiftBean(0, Integer.parseInt(gift_id), nick_name, message, gift_img, 2700);
                                llgiftcontent.put(sendGiftBean);
                            } catch (NumberFormatException e) {
                                Log.e("LiveRoomLog", "invalid gift_id: " + gift_id);
                            }
                        } else {
                            loadAnimation(gift_img);
                        }
                        // BigDecimal keeps the host total exact for decimal strings: zhubo_coin 50
                        // plus gift_coin 10.5 shows 60.5. A non-numeric value is logged and the
                        // total stays as it was.
                        if (!TextUtils.isEmpty(gift_coin)) {
                            try {
                                BigDecimal coin = new BigDecimal(zhubo_coin);
                                coin = coin.add(new BigDecimal(gift_coin));
                                live_room_dianzan_num.setText(coin + "油");
                                zhubo_coin = coin + "";
                            } catch (NumberFormatException e) {
                                Log.e("LiveRoomLog", "invalid gift_coin: " + gift_coin);
                            }
                        }

                        mChatMsgList.add(new TextChatMsg(fName, message));
                    }
                }
                // The adapter reads mChatMsgList directly; posting the scroll lets the list
                // process the data change before it jumps to the newest line.
                mChatMsgAdapter.notifyDataSetChanged();
                mChatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mChatListView.setSelection(mChatMsgList.size() - 1);
                    }
                });
            }
        });
    }

    /**
     * Sends a custom room message with type as its command. Only after the SDK reports success is
     * it shown locally and coin taken from user_coin; on failure a toast appears and nothing
     * changes.
     */
    private void sendMessage(final String type, String chatMessage, final String coin) {
        liveRoom.sendRoomCustomMsg(type, chatMessage, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {
                if (mCreateRoom) {
                    sendMessage = nick_name;
                } else {
                    sendMessage = fans_nick_name;
                }

                // Notices (types 2 and 3) are shown without a sender name.
                if ("2".equals(type)) {
                    addMessageItem(type,"", chatMessage);
                } else if ("3".equals(type)) {
                    addMessageItem(type, "", chatMessage);
                } else {
                    addMessageItem(type, sendMessage, chatMessage);
                }
                // Exact decimal subtraction: user_coin 100 and coin 10 give 90; chat and notices
                // pass 0, which leaves the balance unchanged.
                BigDecimal coin0 = new BigDecimal(user_coin);
                coin0 = coin0.subtract(new BigDecimal(coin));
                user_coin = coin0 + "";
                // 余额控件只在对应弹窗打开后才存在
                if (tvCoin_gift != null) {
                    // Both popup labels are updated so whichever is open shows the new balance.
                    tvCoin_gift.setText(user_coin);
                }
                if (tvCoin_chongzhi != null) {
                    tvCoin_chongzhi.setText(user_coin);
                }
            }

            @Override
            public void onError(int i, String s) {
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TencentLiveChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });

    }

    /**
     * Rebuilds the avatar strip from the room's audience list: non-empty avatar URLs are
     * collected, duplicates removed, the strip gets a max count of 3, and the label shows how many
     * distinct avatars remained.
     */
    private void getChannelMemberList() {
        // Cleared before the asynchronous call, so the callback appends to an empty list.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        liveRoom.getAudienceList(new IMLVBLiveRoomListener.GetAudienceListCallback() {
            @Override
            public void onSuccess(ArrayList<AudienceInfo> arrayList) {
                for (int i = 0; i < arrayList.size(); i++) {
                    //头像
                    String userAvatar = arrayList.get(i).userAvatar;
                    if (!TextUtils.isEmpty(userAvatar)) {
                        mDatas.add(userAvatar);
                    }
                }
                //去重
                removeDuplicate(mDatas);
                mDiscussAva.initDatas(mDatas);
                mDiscussAva.setMaxCount(3);

                if (mDatas != null) {
                    tvPeopleNumber.setText(mDatas.size() + "");
                }
            }
            @Override
            public void onError(int i, String s) {
            }
        });
    }

    //弹出输入框
    private void showInputMsgDialog() {
        // Stretches the input dialog to the full display width and asks for the keyboard to open
        // with it.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mTextMsgInputDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mTextMsgInputDialog.getWindow().setAttributes(lp);
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mTextMsgInputDialog.show();
    }

    /**
     * 移除重复的头像
     */
    public static void removeDuplicate(ArrayList<String> arlList) {

        // Keeps the first occurrence of each value in place and removes later equal ones; the
        // inner loop walks backwards so a removal never shifts an index still to be checked.
        // Example: [a, b, a, c, b] becomes [a, b, c]. Lists with fewer than two items are left as
        // they are, and elements must be non-null for equals.
        for (int i = 0; i < arlList.size() - 1; i++) {
            for (int j = arlList.size() - 1; j > i; j--) {
                if (arlList.get(j).equals(arlList.get(i))) {
                    arlList.remove(j);

                }
            }
        }
    }

    /**
     * 申请可用videoView控件
     */
    public synchronized RoomVideoView applyVideoView(String userID) {
        // A null id gets no slot.
        if (userID == null) {
            return null;
        }

        RoomVideoView ret = null;
        // Scans slots in order; the first one that is free, or already held by this same user, is
        // marked used and returned. With all three held by other users the result is null and
        // onAnchorEnter gives up on that co-host.
        for (RoomVideoView videoView : mPlayerViews) {
            if (!videoView.isUsed) {
                videoView.setUsed(true);
                videoView.userID = userID;
                ret = videoView;
                break;
            } else if (videoView.userID != null && videoView.userID.equals(userID)) {
                videoView.setUsed(true);
                ret = videoView;
                break;
            }
        }
        return ret;
    }

    /**
     * 回收videoView
     */
    public synchronized void recycleVideoView(String userID) {
        // Frees every slot held by userID by clearing its id and hiding its view; an id with no
        // slot changes nothing.
        for (RoomVideoView videoView : mPlayerViews) {
            if (videoView.userID != null && videoView.userID.equals(userID)) {
                videoView.userID = null;
                videoView.setUsed(false);
            }
        }
    }

    /**
     * 回收videoView
     */
    public synchronized void recycleVideoView() {
        // Clears only the user ids; isUsed and view visibility are left as they are.
        for (RoomVideoView videoView : mPlayerViews) {
            videoView.userID = null;
        }
    }

    /**
     * List adapter for goods rows. type decides the row button: zhubo_goods gives a cancel action
     * behind a confirm dialog, guanzhong_goods a buy action that opens the goods page, and any
     * other type leaves the button as inflated.
     */
    public class ZhiBoGoodsAdapter extends BaseAdapter {
        private String type;
        private List<ZhiBoGoodsManBean.ContentBean> content;
        private Activity activity;

        public ZhiBoGoodsAdapter(String type, List<ZhiBoGoodsManBean.ContentBean> content, Activity activity) {
            this.type = type;
            this.content = content;
            this.activity = activity;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ZhiBoGoodsViewHoler viewHolder;
            // Inflated rows keep their holder as the tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.zhibo_goods_guanli_lite, null);
                viewHolder = new ZhiBoGoodsViewHoler(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ZhiBoGoodsViewHoler) convertView.getTag();
            }
            ZhiBoGoodsManBean.ContentBean contentBean = content.get(position);
            String shop_img = contentBean.getShop_img();
            String shop_price = contentBean.getShop_price();
            String shop_name = contentBean.getShop_name();
            final int id = contentBean.getId();
            // An empty image, price or name leaves that widget untouched.
            if (!TextUtils.isEmpty(shop_img)) {
                Picasso.with(App.context).load(shop_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.iv_shangpin);
            }
            if (!TextUtils.isEmpty(shop_price)) {
                viewHolder.tv_jiage.setText("¥" + shop_price);
            }
            if (!TextUtils.isEmpty(shop_name)) {
                viewHolder.tvGoodsName.setText(shop_name);
            }
            if (!TextUtils.isEmpty(type)) {
                if ("zhubo_goods".equals(type)) {
                    viewHolder.tvQuxiao.setText("取消展示");
                    // Cancel asks for confirmation, then posts the goods id with reply_static 0;
                    // on 200 the host's list is reloaded and the dialog closes, while any other
                    // result keeps the dialog open.
                    viewHolder.tvQuxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View dialogView = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
                            TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                            TextView tv_queren = (TextView) dialogView.findViewById(R.id.tv_queren);
                            TextView tv_quxiao = (TextView) dialogView.findViewById(R.id.tv_quxiao);

                            tv_content.setText("是否取消展示该商品？");

                            final AlertDialog dialog01 = new AlertDialog.Builder(activity, R.style.Dialog).setView(dialogView).show();

                            DisplayMetrics dm = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                            int width = dm.widthPixels;
                            int height = dm.heightPixels;

                            WindowManager.LayoutParams p = dialog01.getWindow().getAttributes();
                            p.width = width * 4 / 5;
                            p.height = height / 2;
                            dialog01.getWindow().setAttributes(p);

                            tv_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AppUtils.IsHaveInternet(activity)) {
                                        OkHttpUtils.post()
                                                .url("http://203.0.113.10:8082/tt/tt_shop/updateshoppricebyrelease.do")
                                                .addParams("id", "" + id)
                                                .addParams("reply_static", "0")
                                                .build()
                                                .execute(new Callback() {
                                                    @Override
                                                    public Object parseNetworkResponse(Response response) throws IOException {
                                                        String json = response.body().string();

                                                        if (!TextUtils.isEmpty(json)) {
                                                            CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                                            if (callSuccessBean != null) {
                                                                int code = callSuccessBean.getCode();
                                                                callSuccessBean.getMsg();
                                                                if (200 == code) {
                                                                    App.handler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            zhuboGoodsDataFromNet(type, lvGoods, PrefUtils.getParameter("user_id"));
                                                                            zhiBoGoodsAdapter.notifyDataSetChanged();
                                                                            dialog01.dismiss();
                                                                        }
                                                                    });
                                                                }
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
                            });
                            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog01.dismiss();
                                }
                            });

                            dialog01.setCancelable(false);
                            dialog01.show();
                        }
                    });
                } else if ("guanzhong_goods".equals(type)) {
                    viewHolder.tvQuxiao.setText("去购买");
                    viewHolder.tvQuxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                            // The goods id is passed as a string extra.
                            intent.putExtra("goods_id", "" + id);
                            startActivity(intent);
                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids; the list has no stable ids.
            return position;
        }

        /**
         * Caches the four row widgets found once per inflated row.
         */
        class ZhiBoGoodsViewHoler {
            private TextView tvGoodsName;
            private TextView tv_jiage;
            private TextView tvQuxiao;
            private RoundImageView iv_shangpin;

            public ZhiBoGoodsViewHoler(View view) {
                tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
                tv_jiage = (TextView) view.findViewById(R.id.tv_jiage);
                tvQuxiao = (TextView) view.findViewById(R.id.tvQuxiao);
                iv_shangpin = (RoundImageView) view.findViewById(R.id.iv_shangpin);
            }
        }
    }

    /**
     * Receives events from liveRoom once initListener registers it. It handles co-host join
     * requests, joins and exits, room destruction for viewers and custom messages; the remaining
     * callbacks are empty or only log.
     */
    private final class MLVBLiveRoomListener implements IMLVBLiveRoomListener {

        @Override
        public void onRoomDestroy(String roomID) {
            // Only viewers react: the room is exited, ZhiBoEndActivity opens with the host's
            // avatar and content1, and this screen finishes.
            if (!mCreateRoom) {
                Intent intent = new Intent(App.context, ZhiBoEndActivity.class);
                intent.putExtra("head_img", head_img);
                intent.putExtra("content1", content1);
                onBackPressed();
                Log.e("MLVBLiveRoomListener", "onRoomDestroy");
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {

        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

        }

        @Override
        public void onDebugLog(String log) {

        }

        @Override
        public void onRequestJoinAnchor(final AnchorInfo anchorInfo, String reason) {
            final String userID = anchorInfo.userID;
            // The dialog is prepared first but shown only if the posted checks below let the
            // request through.
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TencentLiveChatActivity.this)
                    .setCancelable(true)
                    .setTitle("提示")
                    .setMessage(anchorInfo.userName + "向您发起连麦请求")
                    .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            liveRoom.responseJoinAnchor(userID, true, "");
                            dialog.dismiss();
                            mPendingLinkMicReq = false;
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            liveRoom.responseJoinAnchor(userID, false, "主播拒绝了您的连麦请求");
                            dialogInterface.dismiss();
                            mPendingLinkMicReq = false;
                        }
                    });
            // Checks run in order on mHandler: a PK in progress or pending, another open request,
            // or three co-hosts already present each reject with a reason; otherwise a
            // non-cancelable dialog opens and mPendingLinkMicReq is set.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPendingPKReq || mIsBeingPK) {
                        liveRoom.responseJoinAnchor(userID, false, "请稍后，主播正在处理其它人的PK请求");
                    } else if (mPendingLinkMicReq) {
                        liveRoom.responseJoinAnchor(userID, false, "请稍后，主播正在处理其它人的连麦请求");
                    } else if (mPusherList.size() >= 3) {
                        liveRoom.responseJoinAnchor(userID, false, "主播端连麦人数超过最大限制");
                    } else {
                        final android.app.AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        mPendingLinkMicReq = true;
                        // After 10000 ms the dialog closes and the flag clears without calling
                        // responseJoinAnchor.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                mPendingLinkMicReq = false;
                            }
                        }, 10000);
                    }
                }
            });
        }


        @Override
        public void onKickoutJoinAnchor() {
        }

        @Override
        public void onRequestRoomPK(AnchorInfo anchorInfo) {
        }

        @Override
        public void onAnchorEnter(final AnchorInfo anchorInfo) {
            Log.e("MLVBLiveRoomListener", "onAnchorEnter-------------");
            // A missing anchor or id is ignored before any slot is taken.
            if (anchorInfo == null || anchorInfo.userID == null) {
                return;
            }

            //如果当前正在和其他主播PK，则立即踢出连麦主播
            if (mIsBeingPK) {
                liveRoom.kickoutJoinAnchor(anchorInfo.userID);
            }

            //分配videoView
            final RoomVideoView roomVideoView = applyVideoView(anchorInfo.userID);
            // No slot means the co-host is neither tracked nor played.
            if (null == roomVideoView) {
                return;
            }

            //显示视频画面
            if (mPusherList != null) {
                // Adds the co-host once, comparing ids without regard to case.
                boolean found = false;
                for (AnchorInfo item : mPusherList) {
                    if (anchorInfo.userID.equalsIgnoreCase(item.userID)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    mPusherList.add(anchorInfo);
                }
            }

            // Plays the co-host into its slot; a play error undoes the join locally through
            // onAnchorExit and, for the host, also kicks that user.
            liveRoom.startRemoteView(anchorInfo, roomVideoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
                @Override
                public void onBegin() {
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    onAnchorExit(anchorInfo);
                    if (mCreateRoom)
                        liveRoom.kickoutJoinAnchor(anchorInfo.userID);
                }

                @Override
                public void onEvent(int event, Bundle param) {

                }
            });
        }

        @Override
        public void onAnchorExit(AnchorInfo anchorInfo) {
            // Removes the co-host from the list, stops its remote video and frees its slot; an
            // unknown id only stops the view and frees nothing.
            if (mPusherList != null) {
                for (Iterator<AnchorInfo> it = mPusherList.iterator(); it.hasNext(); ) {
                    AnchorInfo item = it.next();
                    if (anchorInfo.userID.equalsIgnoreCase(item.userID)) {
                        it.remove();
                        break;
                    }
                }
            }
            liveRoom.stopRemoteView(anchorInfo);
            recycleVideoView(anchorInfo.userID);
        }

        @Override
        public void onAudienceEnter(AudienceInfo audienceInfo) {
            Log.e("MLVBLiveRoomListener", "onAudienceEnter");
        }

        @Override
        public void onAudienceExit(AudienceInfo audienceInfo) {
            Log.e("MLVBLiveRoomListener", "onAudienceExit");
        }

        @Override
        public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        }

        /**
         * Every custom message goes to addMessageItem with cmd as the type chosen by sendMessage
         * on the sending side: 0 chat, 1 gift, 2 join notice.
         */
        @Override
        public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
            addMessageItem(cmd, userName, message);
        }

        @Override
        public void onQuitRoomPK(AnchorInfo anchorInfo) {
        }
    }

}
