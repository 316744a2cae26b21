/*
 * Lets the user type a new remark name for another user and saves it on the server. initData reads
 * that user's id from the "id" extra. Tapping the right-hand title text sends the trimmed input,
 * that id and the stored "user_id". On a 200 reply it posts a MyIMEvent with the new name, returns
 * result code 2 with a "nickname" extra to the screen that started it, and closes;
 * ChatDetailActivity reads that result.
 */
package com.example.yjf.tata.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ChangeBeiZhuActivity extends BaseActivity {


    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    /**
     * Id of the user whose remark is changed, sent as "follower_id"; it is null if the starting
     * intent has no "id" extra.
     */
    private String id;

    @Override
    protected void initView() {
        // Fills the @BindView fields and click handlers through ChangeBeiZhuActivity_ViewBinding;
        // initData uses those views, so binding must happen first.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        tvCommonTitle.setText("备注");
        tvRemark.setText("完成");
        // The right-hand title text doubles as the submit button, so it is made visible here.
        tvRemark.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("id");
    }


    @OnClick({R.id.ll_common_back, R.id.tvRemark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back://返回键
                finish();
                break;
            case R.id.tvRemark:
                // Trimming makes input of only spaces count as empty, so it is rejected; for
                // example "  Tom " is sent as "Tom".
                final String trim = etBeizhu.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToastShort("请输入备注名");
                } else {
                    //修改备注名
                    Map<String, String> map = new HashMap<>();
                    map.put("nick_name", trim);
                    map.put("follower_id", id);
                    map.put("user_id", PrefUtils.getParameter("user_id"));
                    HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/message/modifyNickName.do", map, BaseBean.class, new RequestCallBack<BaseBean>() {
                        @Override
                        public void requestSuccess(BaseBean baseBean) {
                            // Any other code leaves the screen open, and the server message is
                            // shown as a toast either way.
                            if (baseBean.getCode() == 200) {
                                EventBus.getDefault().post(new MyIMEvent("修改了备注", trim));
                                // ChatDetailActivity checks for code 2 on request 1 before it
                                // reads "nickname".
                                setResult(2, new Intent().putExtra("nickname", trim));
                                finish();
                            }
                            showToastShort(baseBean.getMsg());
                        }

                        @Override
                        public void requestError(String errormsg, int errorCode) {

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_change_bei_zhu;
    }
}
