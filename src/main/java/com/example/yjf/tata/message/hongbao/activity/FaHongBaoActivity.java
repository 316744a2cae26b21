/*
 * Form for sending a red packet with an amount and a greeting. The amount field gets an
 * EditInputFilter in initData, and each change is mirrored into a preview label. The send button
 * checks only that the amount is non-empty, passes the greeting (or a default one) and the amount
 * to ChatLayoutHelper.sendHongBao, then closes the screen. The title bar's menu icon opens a
 * bottom popup whose record entry starts HongBaoRecordActivity.
 */
package com.example.yjf.tata.message.hongbao.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.utils.EditInputFilter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class FaHongBaoActivity extends BaseActivity implements View.OnClickListener {
    private EditText etHongBaoMoney;
    private Button btFaHongBao;
    private EditText etContent;
    private TextView tvMoney;
    private LinearLayout llBack;
    private TextView tvTitle;
    private ImageView iv_caidan;

    @Override
    protected void initView() {
        etHongBaoMoney = (EditText) view.findViewById(R.id.etHongBaoMoney);
        etContent = (EditText) view.findViewById(R.id.etContent);
        tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        llBack = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tvTitle = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        iv_caidan = (ImageView) view.findViewById(R.id.title_include).findViewById(R.id.iv_caidan);
        btFaHongBao = (Button) view.findViewById(R.id.btFaHongBao);
    }

    @Override
    protected void initListener() {
        btFaHongBao.setOnClickListener(this);
        llBack.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        etHongBaoMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview repeats the raw text on every change, so clearing the field leaves
                // just the "¥" sign.
                tvMoney.setText("¥" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initData() {
        tvTitle.setText("发红包");
        iv_caidan.setVisibility(View.VISIBLE);
        // The amount field accepts only what EditInputFilter lets through. The preview listener
        // sees the filtered text.
        InputFilter[] filters = {new EditInputFilter()};
        etHongBaoMoney.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.btFaHongBao:
                fahongbao();
                break;
            case R.id.iv_caidan:
                showPopupWindow(iv_caidan);
                break;
        }
    }


    private void fahongbao() {
        String money = etHongBaoMoney.getText().toString().trim();
        String tip = etContent.getText().toString().trim();
        // An empty amount shows a toast and stops before anything is sent. No other check on the
        // value is made here.
        if (TextUtils.isEmpty(money)) {
            ToastUtil.toastShortMessage("请输入红包金额哦~~~");
            return;
        }
        // An empty greeting is replaced by the default blessing text. The "2" and "" arguments are
        // passed as they stand.
        ChatLayoutHelper.sendHongBao(TextUtils.isEmpty(tip) ? "恭喜发财，大吉大利" : tip, money, "2", "");
        // The screen closes right after sendHongBao returns.
        finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.fahongbao_activity;
    }


    /**
     * Builds a full-width popup at the bottom with record and cancel entries. view only supplies
     * the window for showAtLocation, since the popup is placed by Gravity.BOTTOM.
     */
    public void showPopupWindow(View view) {
        final PopupWindow pop = new PopupWindow(this);

        View checkView = getLayoutInflater().inflate(R.layout.hongbao_jilu_dia_layout, null);
        final LinearLayout ll_popup = checkView.findViewById(R.id.ll_popup);
        TextView tvRecord = checkView.findViewById(R.id.tvRecord);
        TextView tvCancel = checkView.findViewById(R.id.tvQuXiao);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(checkView);
        RelativeLayout parent = (RelativeLayout) checkView.findViewById(R.id.parent);
        // Tapping the dimmed area, cancel or record each dismiss the popup and clear the slide-in
        // animation on ll_popup.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HongBaoRecordActivity.class);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The slide-in animation runs on the inner panel, not on the popup window itself.
        Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        ll_popup.startAnimation(enterAnim);

        //在底部显示popupwindow
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
}
