/*
 * Builds two bottom-anchored popups: a share sheet and a full-screen image viewer. showPopupWindow
 * inflates the sheet and attaches a SharedAdapter for the share targets. It wires the report entry
 * and shows the sheet at once. Only then does it load the user's friend list over HTTP and fill a
 * HaoYouAdapter, whose rows send the item to a friend as a custom chat message. A SharedAdapter
 * tap either opens the in-app forward screen or hands off to showShareAppCommon for an external
 * platform. ImageShowList pages images through ImageAdapter and sets the activity's fullscreen
 * flag while open.
 */
package com.example.yjf.tata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.JuBaoActivity;
import com.example.yjf.tata.faxian.activity.ZhuanFaActivity;
import com.example.yjf.tata.message.helper.MessageHelperBean;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.wode.bean.GuanZhuListBean;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state of its own; each call builds a new popup and new adapters, which keep copies of
 * that call's arguments in their fields.
 */
public class SharedUtils {


    /**
     * The activity supplies the layout, the intents and the list layout managers, while mcontext
     * is only handed on to SharedAdapter for external sharing. The sheet appears before the friend
     * request starts, so the friends row stays empty until a successful response arrives, and for
     * good if there is no network.
     */
    public static void showPopupWindow(Context mcontext, Activity activity, String title, String titleUrl, String text, String imageUtl, String url, String forward_user_id, String forward_type, String forward_info_id) {

        PopupWindow pop = new PopupWindow(activity);

        View view = activity.getLayoutInflater().inflate(R.layout.shared_layout, null);
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with focusable and outside-touchable, lets a tap outside
        // the popup or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        // parent fills the whole popup, so a tap anywhere on it closes the sheet.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);

        RecyclerView rv_haoyou = (RecyclerView) view.findViewById(R.id.rv_haoyou);

        RecyclerView rvShared = (RecyclerView) view.findViewById(R.id.rvShared);
        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_haoyou.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShared.setLayoutManager(manager1);

        TextView tvJubao = (TextView) view.findViewById(R.id.tv_jubao);
        // The report entry is hidden only for forward_type "9", "4" or "5"; any other value, null
        // included, leaves it visible.
        if ("9".equals(forward_type) || "4".equals(forward_type) || "5".equals(forward_type)) {
            tvJubao.setVisibility(View.GONE);
        }
        // Clearing the panel's animation after dismissing stops a slide-in that may still be
        // running.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // The popup and its panel are passed in so that a tap on any share target can close the
        // sheet from inside the adapter.
        rvShared.setAdapter(new SharedAdapter(activity, mcontext,
                title, titleUrl, text, imageUtl,
                url, forward_info_id,
                forward_user_id, forward_type,
                pop, ll_popup));

        tvJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report screen gets the item id under the key "jibao_id" and a fixed type of
                // "0"; the sheet is closed after the new activity is started.
                Intent intent = new Intent(activity, JuBaoActivity.class);
                intent.putExtra("jibao_id", forward_info_id);
                intent.putExtra("type", "0");
                activity.startActivity(intent);

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // The inner panel slides in while the popup itself is placed at the bottom of the window
        // with no offset.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
        ll_popup.startAnimation(animation);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);


        // The request is skipped when there is no network, and the friend row then keeps no
        // adapter. The current user's id from preferences is sent as follower_id.
        if (AppUtils.IsHaveInternet(App.context)) {
            String userId = PrefUtils.getParameter("user_id");
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/friendList.do")
                    .addParams("follower_id", userId)
                    .build()
                    .execute(new Callback() {
                        // The body is parsed here and not in onResponse, and the RecyclerView is
                        // touched only inside the Runnable posted to App.handler.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final GuanZhuListBean guanZhuListBean = JsonUtil.parseJsonToBean(json, GuanZhuListBean.class);
                                if (guanZhuListBean != null) {
                                    final int code = guanZhuListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The adapter is set only when the response code is
                                            // 200 and the list has at least one entry. Any other
                                            // code, or an empty or null list, leaves the row
                                            // unchanged.
                                            if (200 == code) {
                                                List<GuanZhuListBean.ContentBean> content = guanZhuListBean.getContent();
                                                if (content != null && content.size() > 0) {
                                                    HaoYouAdapter haoYouAdapter = new HaoYouAdapter(content, forward_info_id, title, text, imageUtl, forward_type, activity);
                                                    rv_haoyou.setAdapter(haoYouAdapter);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // The raw JSON is returned only to satisfy the callback type;
                            // onResponse and onError below ignore their arguments, so failures are
                            // silent.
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
     * position is the page opened first. type "1" shows imageString alone, "2" pages over
     * imageList, and any other value gives zero pages. selectPosition is a one-element array so
     * the anonymous listeners can update the current page, which the download button then reads.
     */
    public static void ImageShowList(Activity activity, ArrayList<String> imageList, int position, String imageString, String type) {
        final int selectPosition[] = new int[]{position};
        PopupWindow pop = new PopupWindow(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.image_layout, null);
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.ivClose);
        ImageView ivDown = (ImageView) view.findViewById(R.id.tvDownLoad);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This tracks the page the user swiped to, so the download button always acts on
                // the image being shown.
                selectPosition[0] =position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the FULLSCREEN flag set at the end of this method, which brings
                // the status bar back, and only then dismisses the popup.
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(params);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is taken from imageList at the current page, so imageList must have an
                // entry at that index; the string "+tt" is appended before it goes to donwloadImg.
                DonwloadSaveImg.donwloadImg(activity,imageList.get(selectPosition[0])+ "+tt");
            }
        });

        ImageAdapter imageAdapter = new ImageAdapter(imageList, imageString, type);

        viewPager.setAdapter(imageAdapter);
        // The adapter must be set before setCurrentItem; ViewPager clamps the index to the page
        // count, so with type "1" any position greater than 0 opens page 0.
        viewPager.setCurrentItem(position);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
        ll_popup.startAnimation(animation);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The fullscreen flag is set after the popup is shown; the close button handler above is
        // what clears it again.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Shows one row per friend. Tapping a row asks for confirmation, then sends the shared item to
     * that friend as a custom one-to-one message built from the fields stored here.
     */
    public static class HaoYouAdapter extends RecyclerView.Adapter<HaoYouAdapter.ViewHolder> {

        private List<GuanZhuListBean.ContentBean> content;
        private String forward_info_id, title, text, imageUtl, forward_type;
        private Activity activity;

        public HaoYouAdapter(List<GuanZhuListBean.ContentBean> content, String forward_info_id, String title, String text, String imageUtl, String forward_type, Activity activity) {
            this.content = content;
            this.forward_info_id = forward_info_id;
            this.title = title;
            this.text = text;
            this.imageUtl = imageUtl;
            this.forward_type = forward_type;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // content must not be null here; the only caller in this file creates the adapter only
            // with a non-empty list.
            return content.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_haoyou_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            viewHolder.ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.ivSex = (ImageView) view.findViewById(R.id.ivSex);
            viewHolder.ivVip = (ImageView) view.findViewById(R.id.ivVip);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (content != null) {
                // The name and friend id are kept as finals so the click listener below can
                // capture them for the chat that gets sent.
                final GuanZhuListBean.ContentBean contentBean = content.get(position);
                if (contentBean != null) {
                    final String nick_name = contentBean.getNick_name();
                    final String fans_id = contentBean.getFans_id();
                    holder.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirmation view is inflated with the application context,
                            // while the dialog itself is built on the activity with the Dialog
                            // style and is already showing after show().
                            View inflate11 = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
                            final TextView tvCancel = (TextView) inflate11.findViewById(R.id.tv_quxiao);
                            final TextView tvQueRen = (TextView) inflate11.findViewById(R.id.tv_queren);
                            TextView tv_tishi_content = (TextView) inflate11.findViewById(R.id.tv_tishi_content);
                            tv_tishi_content.setText("是否确认转发");

                            final AlertDialog dialog01 = new AlertDialog.Builder(activity, R.style.Dialog).setView(inflate11).show();

                            // The dialog is sized from the screen's pixel metrics: on a 1080 by
                            // 1920 screen it becomes 680 pixels wide and 960 pixels high.
                            DisplayMetrics dm = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int width = dm.widthPixels;
                            int height = dm.heightPixels;
                            WindowManager.LayoutParams p = dialog01.getWindow().getAttributes();  //获取对话框当前的参数值
                            p.width = (int) (width - 400);    //宽度为屏幕宽度减去400像素
                            p.height = (int) (height / 2);    //高度设置为屏幕的一半
                            dialog01.getWindow().setAttributes(p);

                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog01.dismiss();
                                }
                            });

                            tvQueRen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The payload has type "1", the title, text, item id, image,
                                    // forward type and the sender's user id from preferences. Gson
                                    // turns it into a JSON string, which becomes the data of a
                                    // custom message.
                                    Gson gson = new Gson();
                                    MessageHelperBean messageBean = new MessageHelperBean();
                                    messageBean.setType("1");
                                    messageBean.setTitle(title);
                                    messageBean.setContent(text);
                                    messageBean.setFenxiang_id(forward_info_id);
                                    messageBean.setFenxiang_image(imageUtl);
                                    messageBean.setFenxiang_type(forward_type);
                                    messageBean.setSend_user_id(PrefUtils.getParameter("user_id"));
                                    String jsonString = gson.toJson(messageBean);

                                    MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(jsonString, "转发");
                                    ChatInfo chatInfo = new ChatInfo();
                                    chatInfo.setType(1); // 单聊
                                    chatInfo.setId(fans_id);
                                    chatInfo.setChatName(nick_name);
                                    // The chat manager comes from getInstance, so the current chat
                                    // is switched to this friend just before sendMessage; that
                                    // makes fans_id the receiver, with the type set to 1 as the
                                    // inline note says.
                                    C2CChatManagerKit instance = C2CChatManagerKit.getInstance();
                                    instance.setCurrentChatInfo(chatInfo);
                                    // Success and failure both log, show a toast and close the
                                    // dialog, so the dialog never stays open once the send
                                    // finishes.
                                    instance.sendMessage(messageInfo, false, new IUIKitCallBack() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            DemoLog.e("发送自定义消息", "成功");

                                            Toast.makeText(App.context, "转发成功", Toast.LENGTH_SHORT).show();
                                            dialog01.dismiss();
                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {
                                            DemoLog.e("发送自定义消息", "失败");
                                            Toast.makeText(App.context, "转发失败", Toast.LENGTH_SHORT).show();
                                            dialog01.dismiss();
                                        }
                                    });


                                }
                            });

                            // This is set after the builder's show(), so from then on the back key
                            // and outside taps leave the dialog open and only the two buttons
                            // close it; the second show() call acts on a dialog that is already
                            // showing.
                            dialog01.setCancelable(false); // 设置点击屏幕Dialog不消失
                            dialog01.show();
                        }
                    });

                    holder.tv_name.setText(nick_name);
                    String head_img = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    // The avatar is loaded only for a non-empty URL, with the same image used as
                    // placeholder and error fallback.
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.ciHead);
                    }

                    if (!TextUtils.isEmpty(level)) {
                        // Level "1" hides the VIP badge and keeps the name dark. Any other
                        // non-empty level, such as "2", shows the badge and a red name. An empty
                        // level changes neither.
                        if ("1".equals(level)) {
                            holder.ivVip.setVisibility(View.GONE);
                            holder.tv_name.setTextColor(App.context.getResources().getColor(R.color._101010));
                        } else {
                            holder.ivVip.setVisibility(View.VISIBLE);
                            holder.tv_name.setTextColor(App.context.getResources().getColor(R.color.red));
                        }
                    }
                    if (!TextUtils.isEmpty(sex)) {
                        // Sex "0" shows the woman icon and "1" the man icon. Any other non-empty
                        // value hides the icon, and an empty value leaves it as bound before.
                        if ("0".equals(sex)) {
                            holder.ivSex.setVisibility(View.VISIBLE);
                            holder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            holder.ivSex.setVisibility(View.VISIBLE);
                            holder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            holder.ivSex.setVisibility(View.GONE);
                        }
                    }


                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private ImageView ivSex;
            private TextView tv_name;

            private ImageView ivVip;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows the share targets. Index i of titleShuZu, imageLogo and sharedShuZu describes the same
     * target: its label, its icon and the value used when it is tapped.
     */
    public static class SharedAdapter extends RecyclerView.Adapter<SharedAdapter.ViewHolder> {

        private int imageLogo[] = {
                R.mipmap.fx_zhuanfa,
                R.mipmap.fx_weixin,
                R.mipmap.fx_pengyouquan,
                R.mipmap.fx_qq,
                R.mipmap.fx_qqkj,
                R.mipmap.fx_weibo};

        private Activity activity;
        private Context context;

        private String title;
        private String titleUrl;
        private String text;
        private String imageUtl;
        private String url;
        private String forward_info_id, forward_user_id, forward_type;
        private PopupWindow popupWindow;
        private LinearLayout linearLayout;


        private String titleShuZu[] = {
                "转发",
                "微信",
                "朋友圈",
                "QQ",
                "QQ空间",
                "新浪微博"
        };

        /**
         * Entries from index 1 on are the platform names handed to showShareAppCommon. Entry 0 is
         * only a label, since position 0 opens the forward screen.
         */
        private String sharedShuZu[] = {
                "转发",
                Wechat.NAME,
                WechatMoments.NAME,
                QQ.NAME,
                QZone.NAME,
                SinaWeibo.NAME
        };

        public SharedAdapter(Activity activity, Context context, String title, String titleUrl, String text, String imageUtl, String url, String forward_info_id, String forward_user_id, String forward_type, PopupWindow popupWindow, LinearLayout linearLayout) {
            this.activity = activity;
            this.context = context;
            this.title = title;
            this.titleUrl = titleUrl;
            this.text = text;
            this.imageUtl = imageUtl;
            this.url = url;
            this.forward_info_id = forward_info_id;
            this.forward_user_id = forward_user_id;
            this.forward_type = forward_type;
            this.popupWindow = popupWindow;
            this.linearLayout = linearLayout;
        }

        @Override
        public SharedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shared_item_layout, parent, false);
            SharedAdapter.ViewHolder holder = new SharedAdapter.ViewHolder(view);
            holder.llAll = (LinearLayout) view.findViewById(R.id.llAll);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
            return holder;
        }

        @Override
        public void onBindViewHolder(SharedAdapter.ViewHolder holder, final int position) {
            holder.tvTitle.setText(titleShuZu[position]);
            holder.ivLogo.setImageResource(imageLogo[position]);
            holder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 starts ZhuanFaActivity with the item's details under the keys
                    // shown. Any other position shares externally; for example, position 1 passes
                    // Wechat.NAME as the platform.
                    if (position == 0) {
                        Intent intent = new Intent(activity, ZhuanFaActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("conent", text);
                        intent.putExtra("forward_info_id", forward_info_id);
                        intent.putExtra("image", imageUtl);
                        intent.putExtra("forward_user_id", forward_user_id);
                        intent.putExtra("forward_type", forward_type);
                        activity.startActivity(intent);
                    } else {
                        String selectSharedString = sharedShuZu[position];
                        showShareAppCommon(selectSharedString, context, title, titleUrl, text, imageUtl, url);
                    }
                    // The sheet closes after either branch, so it never stays open behind the new
                    // screen or the share interface.
                    popupWindow.dismiss();
                    linearLayout.clearAnimation();
                }
            });
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout llAll;
            private TextView tvTitle;
            private ImageView ivLogo;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            // The count is fixed at 3, so only indices 0 to 2 of the three parallel arrays are
            // bound, and each array must hold at least that many entries.
            return 3;
        }
    }

    /**
     * Each page is a new PhotoView that Glide loads and that is added to the container.
     * destroyItem removes it again, so the pager holds only its live pages.
     */
    public static class ImageAdapter extends PagerAdapter {

        private ArrayList<String> imageList;
        private String imageString;
        private String type;

        public ImageAdapter(ArrayList<String> imageList, String imageString, String type) {
            this.imageList = imageList;
            this.imageString = imageString;
            this.type = type;
        }

        @Override
        public int getCount() {
            // The page count comes only from type: "1" gives one page, "2" gives imageList.size(),
            // and any other value, null included, gives 0.
            if ("1".equals(type)) {
                return 1;
            } else if ("2".equals(type)) {
                return imageList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For type "1" every position loads imageString; for type "2" it loads the URL at that
            // index. The placeholder and error image are the same resource.
            PhotoView photoView = new PhotoView(App.context);
            if ("1".equals(type)) {
                Glide.with(App.context).load(imageString).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(photoView);
            } else if ("2".equals(type)) {
                String s = imageList.get(position);
                Glide.with(App.context).load(s).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(photoView);
            }

            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so checking identity is
            // enough.
            return view == object;
        }
    }

    /**
     * 分享
     */
    public static void showShareAppCommon(final String platformName, final Context mcontext, final String title,
                                          final String titleUrl, final String text, final String imageUtl, final String url) {
        // This runs on every share, before the OnekeyShare instance is built.
        MobSDK.submitPolicyGrantResult(true, null);

        OnekeyShare oks = new OnekeyShare();
        // With a platform name set, the share goes to that platform; a null name leaves the choice
        // to the share interface.
        if (platformName != null) {
            oks.setPlatform(platformName);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        // The title, title URL and text are logged at info level under the tag "断点" each time a
        // share is built.
        Log.i("断点", "title:  " + title);
        oks.setTitleUrl(titleUrl);
        Log.i("断点", "titleUrl:  " + titleUrl);
        oks.setText(text);
        Log.i("断点", "Text:  " + text);
        oks.setImageUrl(imageUtl);

        oks.setUrl(url);

        // The listener does nothing with results: onError and onCancel are empty, and onComplete
        // only posts an empty Runnable, so callers learn nothing about the outcome.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

                App.handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        // 启动分享GUI
        oks.show(mcontext);
    }
}
