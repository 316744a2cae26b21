/*
 * Screen for an existing member. On load it posts the stored user_id and fills the name, the level
 * line and, if present, the end date from the reply. Tapping the content text opens
 * HuiYuanUsedRecordActivity for the same user. Request failures and non-200 replies leave the
 * views as the layout defined them, with no message shown.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.TTNumberBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:会员中心(已是会员,等级2-4) 会员到期时间,会员使用记录
 */
public class HuiYuanZhongXinThreeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_content;

    @Override
    protected int initContentView() {
        return R.layout.huiyuan_zhongxin_three_activity;
    }

    @Override
    protected void initView() {
        // The back button and title are found through the included title layout.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_name = view.findViewById(R.id.tv_name);
        tv_title = view.findViewById(R.id.tv_title);
        tv_date = view.findViewById(R.id.tv_date);
        tv_content = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_content.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("会员中心");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PrefUtils.getParameter("user_id"));
        // No progress dialog is shown for this request, so the page shows its layout defaults
        // until the reply arrives.
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/userInfo/getMember.do", map, TTNumberBean.class, new RequestCallBack<TTNumberBean>() {
            @Override
            public void requestSuccess(TTNumberBean bean) {
                TTNumberBean.ContentBean content = bean.getContent();
                if (200 == bean.getCode() && content != null) {
                    tv_name.setText(content.getNick_name());
                    // The level is appended after the fixed prefix, so level 3 ends the line with
                    // "LV3".
                    tv_title.setText("沓沓会员 LV" + content.getLevel());
                    // A null or empty end time keeps tv_date's existing text instead of showing
                    // the label with nothing after it.
                    if (!TextUtils.isEmpty(content.getCode_end_time())) {
                        tv_date.setText("到期时间：" + content.getCode_end_time());
                    }
                }
            }

            @Override
            public void requestError(String errorMsg, int errorCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_content:
                Intent intent = new Intent(this, HuiYuanUsedRecordActivity.class);
                // Passes the user_id from preferences, not one from the reply, so the record
                // screen queries the same id this page did.
                intent.putExtra("user_id", PrefUtils.getParameter("user_id"));
                startActivity(intent);
                break;
        }
    }
}
