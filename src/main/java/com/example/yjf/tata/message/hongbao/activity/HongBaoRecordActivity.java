/*
 * Builds a red-packet history by scanning the stored messages of every conversation. Only custom
 * messages whose JSON parses into a MessageHelperBean with type 2 to 5 are kept. Each kept message
 * becomes one list line, and only those sent by this user are counted and summed into the total
 * line.
 */
package com.example.yjf.tata.message.hongbao.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.message.helper.MessageHelperBean;
import com.example.yjf.tata.utils.BigDecimalUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述:红包记录 从聊天记录中找出发出和收到的红包(自定义消息 type 2~5)
 */
public class HongBaoRecordActivity extends BaseActivity {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_total;
    private ListView lv_record;
    private TextView tv_empty;

    @Override
    protected int initContentView() {
        return R.layout.activity_hong_bao_record;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_total = view.findViewById(R.id.tv_total);
        lv_record = view.findViewById(R.id.lv_record);
        tv_empty = view.findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("红包记录");
        // Formats each record's time as month-day and hour:minute in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        Gson gson = new Gson();
        List<String> records = new ArrayList<>();
        int sendNum = 0;
        // The total stays a decimal string summed through BigDecimalUtils, starting from "0".
        String sendMoney = "0";
        for (V2TIMConversation conversation : V2TIMManager.getInstance().getConversationList()) {
            for (V2TIMMessage message : V2TIMManager.getInstance().getHistoryMessageList(conversation.getConversationID())) {
                // Text, image and other element types are skipped before any parsing.
                if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    continue;
                }
                MessageHelperBean bean;
                try {
                    bean = gson.fromJson(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8), MessageHelperBean.class);
                } catch (Exception e) {
                    continue;
                }
                // && binds tighter than ||, so this skips a null bean or any type other than "2"
                // to "5"; for example type "10", a group collection, is skipped.
                if (bean == null || !"2".equals(bean.type) && !"3".equals(bean.type) && !"4".equals(bean.type) && !"5".equals(bean.type)) {
                    continue;
                }
                // Only packets sent by this user add to the count and sum, while received ones are
                // listed but not totalled; for example, sent amounts "1.5" and "2" give sendNum 2
                // and a sum of 3.5 in whatever form BigDecimalUtils returns.
                if (message.isSelf()) {
                    sendNum++;
                    sendMoney = BigDecimalUtils.add(sendMoney, bean.content);
                }
                // The message timestamp is in seconds, so multiplying by 1000 gives the
                // milliseconds that Date expects.
                records.add((message.isSelf() ? "发出 " : "收到 ") + "¥" + bean.content + "  " + bean.title
                        + "  " + format.format(new Date(message.getTimestamp() * 1000)));
            }
        }
        tv_total.setText("共发出" + sendNum + "个红包，共" + sendMoney + "元");
        lv_record.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records));
        // The empty hint shows only when no matching message was found in any conversation.
        tv_empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
