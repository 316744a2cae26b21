/*
 * Lets the user compose a group red packet in one of three modes and hand it to the chat layer.
 * type() is the single place that switches mode: it shows or hides the count, per-recipient and
 * logo views and sets the hongbao_type code that fahongbao() later validates against. For the
 * exclusive mode, the recipient comes back from ChooseZhuanShuPeopleActivity through
 * onActivityResult, which fills post_fans_id, choose_position and the avatar. fahongbao() checks
 * the inputs required by the current mode, sends through ChatLayoutHelper.sendHongBao and closes
 * the screen without waiting for any result.
 */
package com.example.yjf.tata.message.hongbao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.utils.EditInputFilter;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 发红包群专属领取人员类
 */

public class FaHongBaoGroupActivity extends BaseActivity implements View.OnClickListener {
    private EditText etHongBaoMoney, etContent, etHongBaoNumber;
    private TextView tvMoney;
    private LinearLayout llBack;
    private TextView tvTitle;
    private ImageView iv_caidan;
    private Button btFaHongBao;
    private CircleImageView ciHead;
    private RadioButton rb_pinshouqi;
    private RadioButton rb_putong;
    private RadioButton rb_zhuanshu;
    private TextView tvPinLogo;
    private TextView tvTitleMoney;
    private TextView tvTotalPeople;
    private RelativeLayout ll_lingquren;
    private RelativeLayout rlHongBaoNumber;
    private String head_img;
    /**
     * Mode code read by fahongbao(); initView sets it to "4" before any radio button is tapped.
     */
    private String hongbao_type = "";
    /**
     * Stays -1 until a chooser result arrives; it is sent back to the chooser on every launch.
     */
    private int choose_position = -1;
    /**
     * Only set by onActivityResult and never cleared by type(), so a recipient picked in exclusive
     * mode is still sent after switching to another mode.
     */
    private String post_fans_id = "";
    /**
     * Group id from the launching intent, forwarded to the recipient chooser.
     */
    private String id;

    @Override
    protected int initContentView() {
        return R.layout.fahongbao_group_activity;
    }


    @Override
    protected void initView() {
        etHongBaoMoney = (EditText) view.findViewById(R.id.etHongBaoMoney);
        etContent = (EditText) view.findViewById(R.id.etContent);
        tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        llBack = (LinearLayout) view.findViewById(R.id.ll_common_back);
        etHongBaoNumber = (EditText) view.findViewById(R.id.etHongBaoNumber);
        tvTitle = (TextView) view.findViewById(R.id.tv_common_title);
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        btFaHongBao = (Button) view.findViewById(R.id.btFaHongBao);
        ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
        rb_pinshouqi = (RadioButton) view.findViewById(R.id.rb_pinshouqi);
        rb_putong = (RadioButton) view.findViewById(R.id.rb_putong);
        rb_zhuanshu = (RadioButton) view.findViewById(R.id.rb_zhuanshu);
        tvPinLogo = (TextView) view.findViewById(R.id.tvPinLogo);
        tvTitleMoney = (TextView) view.findViewById(R.id.tvTitleMoney);
        tvTotalPeople = (TextView) view.findViewById(R.id.tvTotalPeople);
        ll_lingquren = (RelativeLayout) view.findViewById(R.id.ll_lingquren);
        rlHongBaoNumber = (RelativeLayout) view.findViewById(R.id.rlHongBaoNumber);
        // Applies the default mode so hongbao_type is "4" from the start; if it stayed "",
        // fahongbao() would treat the packet as exclusive and demand a recipient.
        type("pinshouqi");
    }

    @Override
    protected void initListener() {
        btFaHongBao.setOnClickListener(this);
        llBack.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        rb_pinshouqi.setOnClickListener(this);
        rb_putong.setOnClickListener(this);
        rb_zhuanshu.setOnClickListener(this);
        ll_lingquren.setOnClickListener(this);


        etHongBaoMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the raw field text into the amount preview: typing "12.5" shows "¥12.5",
                // and clearing the field leaves just "¥".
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
        // INVISIBLE keeps the menu icon's layout space.
        iv_caidan.setVisibility(View.INVISIBLE);
        EditInputFilter moneyFilter = new EditInputFilter();
        InputFilter[] filters = new InputFilter[]{moneyFilter};
        // setFilters replaces any filters declared in the layout, so EditInputFilter is the only
        // filter on the amount field.
        etHongBaoMoney.setFilters(filters);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;

            case R.id.iv_caidan:
                showPopupWindow(iv_caidan);
                break;

            case R.id.btFaHongBao:
                fahongbao();
                break;
            case R.id.rb_pinshouqi:
                type("pinshouqi");
                break;

            case R.id.rb_putong:
                type("putong");
                break;

            case R.id.rb_zhuanshu:
                type("zhuanshu");
                break;

            case R.id.ll_lingquren:
                // The request code 1314 must match the check in onActivityResult, or the chosen
                // recipient is never applied.
                Intent intent = new Intent(App.context, ChooseZhuanShuPeopleActivity.class);
                intent.putExtra("choose_position", choose_position);
                intent.putExtra("id", id);
                startActivityForResult(intent, 1314);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or otherwise-coded result falls through, which leaves the previous
        // recipient, avatar and position untouched.
        if (requestCode == 1314 && resultCode == 521 && data != null) {
            Bundle extras = data.getExtras();
            head_img = extras.getString("post_head_img");
            post_fans_id = extras.getString("post_fans_id");
            String post_nick_name = extras.getString("post_nick_name");
            // getInt returns 0 when the key is missing, so a result without a position resets
            // choose_position to 0 rather than -1.
            choose_position = extras.getInt("choose_position");
            Log.e("zhanglei", "post_head_img-----------" + head_img);
            Log.e("zhanglei", "post_fans_id-----------" + post_fans_id);
            Log.e("zhanglei", "post_nick_name-----------" + post_nick_name);
            Log.e("zhanglei", "choose_position-----------" + choose_position);

            // The avatar view is shown only when a URL came back; Picasso uses the app icon both
            // while loading and on failure.
            if (!TextUtils.isEmpty(head_img)) {
                ciHead.setVisibility(View.VISIBLE);
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(ciHead);
            } else {
                ciHead.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 选择红包类型
     */
    private void type(String type) {
        // Unknown strings match no branch and leave both the views and hongbao_type unchanged. The
        // "pinshouqi" and "putong" branches differ only in the logo and the amount label ("总金额" vs
        // "单个金额"). "zhuanshu" swaps the count row for the recipient row.
        if ("pinshouqi".equals(type)) {
            tvPinLogo.setVisibility(View.VISIBLE);
            tvTotalPeople.setVisibility(View.VISIBLE);
            rlHongBaoNumber.setVisibility(View.VISIBLE);
            ll_lingquren.setVisibility(View.GONE);
            hongbao_type = "4";
            tvTitleMoney.setText("总金额");
        } else if ("putong".equals(type)) {
            tvPinLogo.setVisibility(View.GONE);
            rlHongBaoNumber.setVisibility(View.VISIBLE);
            ll_lingquren.setVisibility(View.GONE);
            tvTotalPeople.setVisibility(View.VISIBLE);
            tvTitleMoney.setText("单个金额");
            hongbao_type = "3";
        } else if ("zhuanshu".equals(type)) {
            tvPinLogo.setVisibility(View.GONE);
            ll_lingquren.setVisibility(View.VISIBLE);
            tvTotalPeople.setVisibility(View.GONE);
            rlHongBaoNumber.setVisibility(View.GONE);
            tvTitleMoney.setText("单个金额");
            hongbao_type = "5";
        }
    }


    /**
     * 发红包
     */
    private void fahongbao() {
        String money = etHongBaoMoney.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        String hongbao = etHongBaoNumber.getText().toString().trim();

        // The amount is checked first, so an empty amount with a missing recipient reports only
        // the amount.
        if (TextUtils.isEmpty(money)) {
            ToastUtil.toastShortMessage("请输入红包金额哦~~~");
            return;
        }
        // Trace: with hongbao_type "5", or any code other than "3"/"4", a recipient is required
        // and the count is ignored. With "3" or "4", a count is required and the recipient is not
        // checked.
        if (!"3".equals(hongbao_type) && !"4".equals(hongbao_type)) {
            if (TextUtils.isEmpty(post_fans_id)) {
                ToastUtil.toastShortMessage("请选择专属领取人员~~~");
                return;
            }
        } else {
            if (TextUtils.isEmpty(hongbao)) {
                ToastUtil.toastShortMessage("请输入红包个数哦~~~");
                return;
            }
        }

        // A blank note falls back to the default greeting, so the message never carries empty
        // text.
        if (TextUtils.isEmpty(content)) {
            content = "恭喜发财，大吉大利";
        }
        // post_fans_id goes out in every mode, including "" when no recipient was chosen.
        ChatLayoutHelper.sendHongBao(content, money, hongbao_type, post_fans_id);

        // Closes as soon as the send is handed off; any failure is left to ChatLayoutHelper.
        finish();
    }

    /**
     * Builds a full-width bottom sheet with a record entry and a cancel entry; every way of
     * closing it both dismisses the window and clears the slide-in animation on ll_popup.
     */
    public void showPopupWindow(View v) {
        final PopupWindow popWindow = new PopupWindow(this);
        View view = this.getLayoutInflater().inflate(R.layout.hongbao_jilu_dia_layout, null);
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        TextView tvRecord = (TextView) view.findViewById(R.id.tvRecord);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvQuXiao);

        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets taps outside the window
        // dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setContentView(view);

        // Tapping the backdrop closes the sheet, the same as cancel.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record screen first, then dismisses, so the sheet does not linger over
                // the new activity.
                openActivity(HongBaoRecordActivity.class);
                popWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The animation starts on the content before showAtLocation, so the panel slides in as the
        // window appears.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        ll_popup.startAnimation(animation);
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
