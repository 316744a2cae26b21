/*
 * Review form: a rating bar sets the score and a text field supplies the text, and publishing
 * posts both together with the id and spot_id extras and the stored user_id. The rating listener
 * keeps xing_num and its label in step. When a reply arrives its message is toasted, and the
 * screen closes only on code 200.
 */
package com.example.yjf.tata.wode;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:点评去过的景区 extra id 去过景区的记录id, spot_id 景区id;星级和文字
 */
public class JingQuRemarkActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RatingBar rb_star;
    private TextView tvGrade;
    private EditText et_content;
    private TextView tv_fabu;
    /**
     * Starts at 5, which is the score sent if the rating bar never reports a change.
     */
    private int xing_num = 5;

    @Override
    protected int initContentView() {
        return R.layout.jingqu_remark_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        rb_star = view.findViewById(R.id.rb_star);
        tvGrade = view.findViewById(R.id.tvGrade);
        et_content = view.findViewById(R.id.et_content);
        tv_fabu = view.findViewById(R.id.tv_fabu);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        rb_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates half stars: a rating of 3.5 is stored and shown as 3.
                xing_num = (int) rating;
                tvGrade.setText(xing_num + "分");
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("点评");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_fabu:
                // Surrounding spaces are trimmed; an empty string is posted as it is.
                sendData(et_content.getText().toString().trim());
                break;
        }
    }

    private void sendData(String contentStr) {
        Map<String, String> map = new HashMap<>();
        // Both ids come straight from the starting intent; a missing extra puts null into the map.
        map.put("id", getIntent().getStringExtra("id"));
        map.put("spot_id", getIntent().getStringExtra("spot_id"));
        map.put("title", contentStr);
        map.put("score", "" + xing_num);
        map.put("user_id", PrefUtils.getParameter("user_id"));
        // This screen attaches no images, so multi_graph is always sent as an empty string.
        map.put("multi_graph", "");
        showProgressDialog(false);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/trip/insertSpotComment2.do", map, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
            @Override
            public void requestSuccess(CallSuccessBean bean) {
                stopProgressDialog();
                showToastShort(bean.getMsg());
                // On any other code the form stays open with its text and rating kept, so it can
                // be sent again.
                if (200 == bean.getCode()) {
                    finish();
                }
            }

            @Override
            public void requestError(String errorMsg, int errorCode) {
                stopProgressDialog();
                showToastShort("请检查网络连接");
            }
        });
    }
}
