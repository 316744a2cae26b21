/*
 * Turns the JSON payload of a Tencent IM custom message into a chat card and wires the card's tap
 * to the matching screen. onDraw parses the payload into a MessageHelperBean and inflates one
 * layout that holds four sections: location, shared content, red packet, and group collection or
 * refund. It shows only the section for the bean's type and fills it, and its click listener then
 * switches on the same type. Red-packet taps either open the claim page built by lingQuIntent or
 * go through showPopupWindow first. The popup's confirm tap marks the message as peer-read, and
 * onDraw reads that flag to pick the red-packet background the next time the card is drawn. Most
 * activities are started from the application context App.context, so their intents carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.example.yjf.tata.message.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.hongbao.activity.HongBaoLingQuActivity;
import com.example.yjf.tata.message.qunshou_tui.GroupGiveBackMoneyDetailsActivity;
import com.example.yjf.tata.message.qunshou_tui.GroupReceiveMoneyDetailsActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.DianPuXiangQingActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 这个类作用：
 * 监测自定义消息类型，并完成对应ui界面的渲染
 */
public class CustomHelloTIMUIController {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();


    /**
     * Returns early, adding nothing, when the message has no TIM message, no custom element, or a
     * payload that Gson maps to null. Otherwise the card view is added to parent before the type
     * is inspected. An empty type therefore still leaves a card with no click listener and no
     * section toggled. A non-empty type that matches no case gets the listener, but this code
     * shows or hides none of its sections.
     */
    public static void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo, Activity activity) {

        V2TIMMessage timMessage = messageInfo.getTimMessage();

        if (timMessage == null) return;
        V2TIMCustomElem customElem = timMessage.getCustomElem();

        if (customElem == null) {
            return;
        }
        Gson gson = new Gson();
        byte[] data = customElem.getData();
        // The byte payload is decoded with the platform default charset before Gson parses it into
        // MessageHelperBean.
        String json = new String(data);
        MessageHelperBean messageHelperBean = gson.fromJson(json, MessageHelperBean.class);
        if (messageHelperBean == null) {
            return;
        }
        String type = messageHelperBean.type;

        Context context = App.context;

        // 将自定义消息view添加到其中
        View customView = LayoutInflater.from(context).inflate(R.layout.test_custom_message_layout1, null, false);
        // The view is attached before the type switch, so each call that gets past the null checks
        // adds exactly one card to parent, whatever the type turns out to be.
        parent.addMessageContentView(customView);

        LinearLayout ll_fenxiang_r = customView.findViewById(R.id.ll_fenxiang_r);
        LinearLayout ll_dingwei = customView.findViewById(R.id.ll_dingwei);
        LinearLayout llHongBao = customView.findViewById(R.id.llHongBao);
        TextView testTxt = customView.findViewById(R.id.test_custom_message_tv);
        TextView tv_address = customView.findViewById(R.id.tv_address);
        TextView tv_fenxiang_r = customView.findViewById(R.id.tv_fenxiang_r);
        TextView tvContent = customView.findViewById(R.id.tvContent);

        TextView tv_type = customView.findViewById(R.id.tv_type);

        TextView tv_fx_content_r = customView.findViewById(R.id.tv_fx_content_r);
        RoundImageView iv_fenxiang_r = customView.findViewById(R.id.iv_fenxiang_r);

        LinearLayout ll_qun_shoukuan = customView.findViewById(R.id.ll_qun_shoukuan);
        TextView tv_bill_name = customView.findViewById(R.id.tv_bill_name);
        TextView tv_pay_message = customView.findViewById(R.id.tv_pay_message);
        ImageView iv_need_pay = customView.findViewById(R.id.iv_need_pay);

        // peerRead is read once here and captured by the click listener below. A later
        // setPeerRead(true) from the popup does not change what this listener sees until the card
        // is drawn again.
        boolean peerRead = messageInfo.isPeerRead();
        Log.e("fromUser", messageInfo.getFromUser());

        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "0":
                    ll_fenxiang_r.setVisibility(View.GONE);
                    llHongBao.setVisibility(View.GONE);
                    ll_qun_shoukuan.setVisibility(View.GONE);
                    // 位置
                    ll_dingwei.setVisibility(View.VISIBLE);
                    String title = messageHelperBean.title;
                    testTxt.setText(title);
                    String address = messageHelperBean.address;
                    tv_address.setText(address);
                    // The current user's id from PrefUtils is compared with the sender id. The
                    // sender's own card gets white text and everyone else's gets black, and the
                    // share card repeats the same rule.
                    if (PrefUtils.getParameter("user_id").equals(messageHelperBean.send_user_id)) {
                        tv_address.setTextColor(Color.WHITE);
                        testTxt.setTextColor(Color.WHITE);
                    } else {
                        tv_address.setTextColor(Color.BLACK);
                        testTxt.setTextColor(Color.BLACK);
                    }

                    break;

                case "1":
                    // 分享
                    ll_fenxiang_r.setVisibility(View.VISIBLE);
                    ll_dingwei.setVisibility(View.GONE);
                    llHongBao.setVisibility(View.GONE);
                    ll_qun_shoukuan.setVisibility(View.GONE);

                    String message_title = messageHelperBean.title;
                    String message_content = messageHelperBean.content;
                    String fenxiang_image = messageHelperBean.fenxiang_image;

                    tv_fenxiang_r.setText(message_title);
                    tv_fx_content_r.setText(message_content);
                    // The share image is loaded only when a URL is present; with an empty URL the
                    // freshly inflated RoundImageView keeps its layout default.
                    if (!TextUtils.isEmpty(fenxiang_image)) {
                        Glide.with(App.context).load(fenxiang_image).into(iv_fenxiang_r);
                    }
                    if (PrefUtils.getParameter("user_id").equals(messageHelperBean.send_user_id)) {
                        tv_fx_content_r.setTextColor(Color.WHITE);
                        tv_fenxiang_r.setTextColor(Color.WHITE);
                    } else {
                        tv_fenxiang_r.setTextColor(Color.BLACK);
                        tv_fx_content_r.setTextColor(Color.BLACK);
                    }
                    break;
                // For type 2 the claimed-style background hongbao_bg_lingqu_shape is used when
                // peerRead is true. Types 3 to 5 below use it when peerRead is false, so the same
                // flag value gives opposite backgrounds depending on the type.
                case "2":
                    // 红包
                    if (peerRead) {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_lingqu_shape);
                    } else {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_shape);
                    }

                    llHongBao.setVisibility(View.VISIBLE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_qun_shoukuan.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);

                    String title2 = messageHelperBean.title;
                    tvContent.setText(title2);
                    break;
                case "3":
                    // 红包
                    if (!peerRead) {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_lingqu_shape);
                    } else {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_shape);
                    }
                    llHongBao.setVisibility(View.VISIBLE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_qun_shoukuan.setVisibility(View.GONE);
                    String title3 = messageHelperBean.title;
                    tvContent.setText(title3);
                    break;
                case "4":
                    // 红包
                    if (!peerRead) {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_lingqu_shape);
                    } else {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_shape);
                    }
                    llHongBao.setVisibility(View.VISIBLE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_qun_shoukuan.setVisibility(View.GONE);
                    String title4 = messageHelperBean.title;
                    tvContent.setText(title4);
                    break;
                case "5":
                    // 红包
                    if (!peerRead) {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_lingqu_shape);
                    } else {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_shape);
                    }
                    llHongBao.setVisibility(View.VISIBLE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_qun_shoukuan.setVisibility(View.GONE);
                    String title5 = messageHelperBean.title;
                    tvContent.setText(title5);
                    break;

                // Group collection with per-person amounts: content holds a JSON array of
                // GroupListBean.ContentBean. Because equals is called on send_user_id, a type-10
                // payload must carry a non-null sender id.
                case "10":
                    // 群收款
                    llHongBao.setVisibility(View.GONE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);

                    ll_qun_shoukuan.setVisibility(View.VISIBLE);

                    String type10 = messageHelperBean.type;
                    String billName10 = messageHelperBean.billName;
                    String order_number10 = messageHelperBean.order_number;
                    String content10 = messageHelperBean.content;
                    String send_user_id10 = messageHelperBean.send_user_id;

                    tv_bill_name.setText(billName10);
                    if (!send_user_id10.equals(PrefUtils.getParameter("user_id"))) {
                        Gson gsonCZ10 = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type
                        // List<ContentBean> that Gson needs to build typed entries; List.class
                        // alone would lose it.
                        Type lstType = new TypeToken<List<GroupListBean.ContentBean>>() {
                        }.getType();
                        List<GroupListBean.ContentBean> contentBeanList = gsonCZ10.fromJson(content10, lstType);
                        boolean right = true;
                        int userIndex = -1;
                        // Linear search for the current user's entry; right stays true when the
                        // user is not listed. Example: with an entry whose getUser_id() is 7 and
                        // getPerson_price() is 20, current user 7 sets userIndex 0 and sees
                        // 你需支付20元, while user 8 sees 你无需支付.
                        for (int i = 0; i < contentBeanList.size(); i++) {
                            if (contentBeanList.get(i).getUser_id().equals(PrefUtils.getParameter("user_id"))) {
                                right = false;
                                userIndex = i;
                                break;
                            }
                        }

                        if (right) {
                            // 不需要支付
                            tv_pay_message.setText("你无需支付");
                        } else {
                            // 需要支付
                            tv_pay_message.setText("你需支付" + contentBeanList.get(userIndex).getPerson_price() + "元");
                        }
                    } else {
                        // The initiator sees this line instead of an amount, whether or not their
                        // own id also appears in content.
                        tv_pay_message.setText("你发起了一笔群收款");
                    }

                    tv_type.setText("群收款");
                    break;

                // Even-split collection: content is a comma-separated list of user ids, and every
                // listed user owes the same avgMoney. Example: content "3,7,9" with current user 7
                // matches at index 1 and shows 你需支付, then avgMoney, then 元, while user 5 sees
                // 你无需支付. split does not trim, so an id written as " 7" would not match "7".
                case "11":
                    // 均摊收款
                    llHongBao.setVisibility(View.GONE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);

                    ll_qun_shoukuan.setVisibility(View.VISIBLE);

                    String billName11 = messageHelperBean.billName;
                    String order_number11 = messageHelperBean.order_number;
                    String content11 = messageHelperBean.content;
                    String send_user_id11 = messageHelperBean.send_user_id;

                    tv_bill_name.setText(billName11);
                    if (!send_user_id11.equals(PrefUtils.getParameter("user_id"))) {
                        String[] user_id_arr = content11.split(",");
                        boolean right = true;
                        int userIndex = -1;
                        for (int i1 = 0; i1 < user_id_arr.length; i1++) {
                            if (user_id_arr[i1].equals(PrefUtils.getParameter("user_id"))) {
                                right = false;
                                userIndex = i1;
                                break;
                            }
                        }
                        if (right) {
                            // 不需要支付
                            tv_pay_message.setText("你无需支付");
                        } else {
                            // 需要支付
                            tv_pay_message.setText("你需支付" + messageHelperBean.avgMoney + "元");
                        }
                    } else {
                        tv_pay_message.setText("你发起了一笔群收款");
                    }

                    tv_type.setText("群收款");
                    break;

                // Refund cards show only who started the refund, with no per-user amount. The
                // sender sees 你发起了一笔群退款 and every other member sees 发起了一笔群退款.
                case "12":
                    // 群退款
                    llHongBao.setVisibility(View.GONE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);

                    ll_qun_shoukuan.setVisibility(View.VISIBLE);

                    String billName12 = messageHelperBean.billName;
                    String order_number12 = messageHelperBean.order_number;
                    String content12 = messageHelperBean.content;
                    String send_user_id12 = messageHelperBean.send_user_id;

                    tv_bill_name.setText(billName12);
                    if (!send_user_id12.equals(PrefUtils.getParameter("user_id"))) {
                        tv_pay_message.setText("发起了一笔群退款");
                    } else {
                        tv_pay_message.setText("你发起了一笔群退款");
                    }

                    tv_type.setText("群退款");
                    break;
            }
            // The listener is installed only inside the non-empty-type branch, and it switches on
            // messageHelperBean.type again. Any type without a case there makes the card clickable
            // but does nothing on tap.
            customView.setClickable(true);
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean self = timMessage.isSelf();
                    boolean group = messageInfo.isGroup();
                    boolean click = messageHelperBean.isClick();
                    switch (messageHelperBean.type) {
                        case "0":
                            // Location taps pass the bean's coordinates, address and title to
                            // AppUtils.getDiaLocation, which receives the Activity rather than
                            // App.context.
                            AppUtils.getDiaLocation(activity, messageHelperBean.latitude,
                                    messageHelperBean.longitude, messageHelperBean.address,
                                    messageHelperBean.title);

                            break;

                        case "1":
                            // 分享
                            String fenxiang_type = messageHelperBean.fenxiang_type;
                            String fenxiang_id = messageHelperBean.fenxiang_id;

                            // A share without fenxiang_id does nothing on tap. Otherwise
                            // fenxiang_type picks the detail screen and the extra key that carries
                            // the id: type_id for 0 to 3, id for 4 and 9, then trip_id, goods_id,
                            // zhubo_id and shop_id for 5 to 8. Any unlisted type also does
                            // nothing.
                            if (!TextUtils.isEmpty(fenxiang_id)) {
                                if ("0".equals(fenxiang_type) || "2".equals(fenxiang_type)) {
                                    // 0、2 图文

                                    Intent i = new Intent(App.context, TuWenXiangQingActivity.class);
                                    i.putExtra("type_id", fenxiang_id);
                                    // FLAG_ACTIVITY_NEW_TASK is set because the intent is started
                                    // from the application context, which is not an Activity, and
                                    // Android does not allow such a start without a new task.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(i);

                                } else if ("1".equals(fenxiang_type)) {
                                    // 1 视频
                                    Intent i = new Intent(App.context, GcVideoXiangQingActivity.class);
                                    i.putExtra("type_id", fenxiang_id);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(i);

                                } else if ("3".equals(fenxiang_type)) {
                                    // 3 视频
                                    Intent i = new Intent(App.context, ShiPinPingLuXiangQingActivity.class);
                                    i.putExtra("type_id", fenxiang_id);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(i);

                                } else if ("4".equals(fenxiang_type)) {
                                    // 4 游记
                                    Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                                    intent.putExtra("id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                } else if ("5".equals(fenxiang_type)) {
                                    // 5 自驾图文，需要登录
                                    if (AppUtils.IsLogin()) {
                                        Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                                        intent.putExtra("trip_id", fenxiang_id);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.context.startActivity(intent);

                                    } else {
                                        // Type 5 needs a logged-in user. Without a login the
                                        // shared id is dropped and the login screen opens instead,
                                        // so the user must tap the card again after logging in.
                                        Intent intent1 = new Intent(App.context, LoginFirstStepActivity.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.context.startActivity(intent1);
                                    }
                                } else if ("6".equals(fenxiang_type)) {
                                    // 6 商品
                                    Intent i = new Intent(App.context, ShiPinGoodsContentActivity.class);
                                    i.putExtra("goods_id", fenxiang_id);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(i);
                                } else if ("7".equals(fenxiang_type)) {
                                    // 7 直播
                                    Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                                    intent.putExtra("zhubo_id", fenxiang_id);
                                    intent.putExtra("createRoom", false);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                } else if ("8".equals(fenxiang_type)) {
                                    // 8 店铺
                                    Intent intent = new Intent(App.context, DianPuXiangQingActivity.class);
                                    intent.putExtra("shop_id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                } else if ("9".equals(fenxiang_type)) {
                                    // 9 景点
                                    Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                                    intent.putExtra("id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }
                            }

                            break;

                        case "2":

                            // The sender's own type-2 packet opens the claim page directly. For a
                            // received one, peerRead true also opens it directly, while false
                            // shows the popup first, whose confirm tap then opens the same page.
                            if (self) {
                                Log.e("CustomHello_aaaaaaaaaaa", "是自己的红包");
                                Intent intent = lingQuIntent(messageInfo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            } else {
                                Log.e("CustomHello_aaaaaaaaaaa", "不是自己的红包");
                                if (peerRead) {
                                    Intent intent = lingQuIntent(messageInfo);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                } else {
                                    showPopupWindow(activity, messageInfo, messageHelperBean.title, "2");
                                }
                            }
                            break;
                        case "3":
                            // For types 3 to 5 the test is inverted relative to type 2: peerRead
                            // false opens the claim page at once and peerRead true shows the
                            // popup. The message's self flag is not consulted.
                            if (!peerRead) {
                                Intent intent = lingQuIntent(messageInfo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            } else {
                                showPopupWindow(activity, messageInfo, messageHelperBean.title, "3");
                            }
                            break;
                        case "4":
                            if (!peerRead) {
                                Intent intent = lingQuIntent(messageInfo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            } else {
                                showPopupWindow(activity, messageInfo, messageHelperBean.title, "4");
                            }
                            break;
                        case "5":
                            if (!peerRead) {
                                Intent intent = lingQuIntent(messageInfo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            } else {
                                showPopupWindow(activity, messageInfo, messageHelperBean.title, "5");
                            }
                            break;
                        // 发起群收款
                        case "10":
                            // Types 10 and 11 both open GroupReceiveMoneyDetailsActivity keyed by
                            // order_number, so the per-person and even-split cards share one
                            // details screen; type 12 opens the refund details instead.
                            Intent intent10 = new Intent(App.context, GroupReceiveMoneyDetailsActivity.class);
                            intent10.putExtra("order_number", messageHelperBean.order_number);
                            intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.context.startActivity(intent10);
                            break;
                        case "11":
                            Intent intent11 = new Intent(App.context, GroupReceiveMoneyDetailsActivity.class);
                            intent11.putExtra("order_number", messageHelperBean.order_number);
                            intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.context.startActivity(intent11);

                            break;
                        case "12":
                            // 群退款详情
                            Intent intent12 = new Intent(App.context, GroupGiveBackMoneyDetailsActivity.class);
                            intent12.putExtra("order_number", messageHelperBean.order_number);
                            intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.context.startActivity(intent12);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 领取页: 带上红包消息里发红包人的名字、头像, 祝福语和金额
     */
    private static Intent lingQuIntent(MessageInfo messageInfo) {
        // Re-parses the payload from the message itself rather than taking a bean, so callers need
        // only a MessageInfo. It assumes the custom element is present: a null from
        // getCustomElem() would make the chained getData() call throw NullPointerException.
        V2TIMMessage timMessage = messageInfo.getTimMessage();
        MessageHelperBean bean = new Gson().fromJson(new String(timMessage.getCustomElem().getData()), MessageHelperBean.class);
        Intent intent = new Intent(App.context, HongBaoLingQuActivity.class);
        intent.putExtra("nick_name", timMessage.getNickName());
        intent.putExtra("head_img", timMessage.getFaceUrl());
        intent.putExtra("title", bean.title);
        // The amount passed under the key money comes from the bean's content field.
        intent.putExtra("money", bean.content);
        return intent;
    }

    /**
     * Treats the keyboard as open when the bottom of the visible window frame lies above two
     * thirds of the decor view height. Example: a 1920-pixel decor view gives a threshold of 1280,
     * computed by multiplying before the integer division, so a frame bottom of 1100 returns true
     * and 1800 returns false. A decor view with height 0 gives threshold 0 and returns false.
     */
    private static boolean isSoftShowing(Activity activity) {
        //获取当前屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();

        //获取当前application的显示区域，获取当前屏幕去除手机底部可能存在虚拟按键高度的屏幕高度
        //也就是渲染application区域的可视高度
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //如果application的渲染高度小于2/3的屏幕高度，表示软键盘弹出了
        if ((screenHeight * 2 / 3) > rect.bottom) {
            return true;
        }
        return false;
    }

    /**
     * The work is posted to App.handler, so the popup is built and shown later on that handler's
     * thread rather than during the caller's own call. type selects the text: 2 to 5 show the
     * passed title, 6 and 7 show fixed sold-out and expired messages, and anything else leaves the
     * layout's own text.
     */
    public static void showPopupWindow(Activity activity, MessageInfo messageInfo, String title, String type) {
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                PopupWindow pop = new PopupWindow(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.hongbao_lingqu_bg_layout, null);

                RelativeLayout ll_popup = view.findViewById(R.id.ll_popup);
                TextView tvContent = view.findViewById(R.id.tvContent);

                // The popup matches the parent in both directions and is made focusable, so it
                // takes key and touch focus while shown.
                pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.setContentView(view);

                RelativeLayout rl_bg = view.findViewById(R.id.parent);
                if ("2".equals(type) || "3".equals(type) || "4".equals(type) || "5".equals(type)) {
                    // 红包
                    tvContent.setText(title);

                } else if ("6".equals(type)) {
                    // 手慢了
                    tvContent.setText("手慢了，红包派完了");
                } else if ("7".equals(type)) {
                    // 已过期
                    tvContent.setText("该红包已过期");
                }
                // A tap on the backdrop view only dismisses. The message stays unread, so the
                // red-packet card keeps its current background.
                rl_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        ll_popup.clearAnimation();
                    }
                });
                ll_popup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        ll_popup.clearAnimation();

                        Intent intent = lingQuIntent(messageInfo);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Marking the message as peer-read before leaving is what onDraw later
                        // reads to swap the card background. It changes only this MessageInfo
                        // object, not the captured flag of a card listener already installed.
                        messageInfo.setPeerRead(true);
                        activity.startActivity(intent);
                    }
                });

                // The slide-in animation starts on ll_popup before showAtLocation, and both
                // dismiss paths clear it so no animation is left attached to the view.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
                ll_popup.startAnimation(animation);

                // Anchoring on the decor view with Gravity.BOTTOM and zero offsets places the
                // full-size window over the whole activity.
                pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                //软键盘打开判断
                boolean isSoftShowing = isSoftShowing(activity);
                // The keyboard check runs after the popup is shown, so an open keyboard is closed
                // once the popup is up.
                if (isSoftShowing) AppUtils.hideSoftKeyBoard(activity);
            }
        });
    }
}
