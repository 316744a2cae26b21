/*
 * Shows one user, identified by the "id" intent extra, and offers three actions: edit a remark,
 * report, or block. initData posts that id as user_id to fetch the profile and loads only the head
 * image into civHead. All clicks go through onViewClicked. Back finishes; remark opens
 * ChangeBeiZhuActivity for a result with request code 1; report opens JuBaoActivity; block asks
 * for confirmation first and then posts to blackUser. Both a successful block and a returned
 * remark post a MyIMEvent on EventBus, so other screens listening for it can refresh.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.ChangeBeiZhuActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.bean.GetUserHomeBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

//备注举报拉黑
public class BeizhuJuBaoLaHeiActivity extends BaseActivity {


    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.rl_beizhu)
    RelativeLayout rlBeizhu;
    @BindView(R.id.rl_jubao)
    RelativeLayout rlJubao;
    @BindView(R.id.rl_lahei)
    RelativeLayout rlLahei;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    /**
     * Target user's id, read once in initData and reused by every action as user_id, id, jibao_id
     * or caller_id.
     */
    private String id;

    @Override
    protected int initContentView() {
        return R.layout.activity_beizhu_ju_bao_la_hei;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        Map<String, String> param = new HashMap<>();
        param.put("user_id", id);
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/userInfo/getUserInfo.do", param, GetUserHomeBean.class, new RequestCallBack<GetUserHomeBean>() {
            @Override
            public void requestSuccess(GetUserHomeBean data) {
                Glide.with(BeizhuJuBaoLaHeiActivity.this).load(data.getContent().getHead_img()).into(civHead);
            }

            // Errors are ignored, so civHead stays as it was when the profile request fails.
            @Override
            public void requestError(String msg, int code) {

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_common_back, R.id.rl_beizhu, R.id.rl_jubao, R.id.rl_lahei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.rl_beizhu:
                Intent intent1 = new Intent(this, ChangeBeiZhuActivity.class);
                intent1.putExtra("id", id);
                // Request code 1 is the value onActivityResult checks to recognise a return from
                // the remark screen.
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_jubao:
                Intent intent = new Intent(this, JuBaoActivity.class);
                intent.putExtra("jibao_id", id);
                // jibao_id carries the reported user; the type value "3" is passed through
                // unchanged to JuBaoActivity.
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.rl_lahei:
                // Only the positive button sends the block request; the negative button just
                // dismisses the dialog.
                new DialogUtils.Builder(BeizhuJuBaoLaHeiActivity.this, true, true,
                        "拉黑后他(她)将无法和你互发消息",
                        "确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog(false,"进行中...");
                                Map<String, String> map = new HashMap<>();
                                // user_id is the signed-in user read from preferences, caller_id
                                // is the user being blocked, and agree is always "1".
                                map.put("user_id", PrefUtils.getParameter("user_id"));
                                map.put("caller_id", id);
                                map.put("agree", "1");
                                HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/message/blackUser.do", map, BaseBean.class, new RequestCallBack<BaseBean>() {
                                    @Override
                                    public void requestSuccess(BaseBean data) {
                                        // The progress dialog is closed on both success and error,
                                        // so it never stays on screen after a reply.
                                        stopProgressDialog();
                                        // Only code 200 sets result 123321 for the caller, posts
                                        // the event and finishes; the server message is toasted
                                        // whatever the code.
                                        if (200 == data.getCode()) {
                                            setResult(123321);
                                            EventBus.getDefault().post(new MyIMEvent("执行了一次拉黑"));
                                            finish();
                                        }
                                        showToastShort(data.getMsg());
                                    }

                                    @Override
                                    public void requestError(String msg, int code) {
                                        stopProgressDialog();
                                    }
                                });
                            }
                        },
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 counts; it posts a MyIMEvent with the same text as a
        // block, so listeners refresh the same way.
        if (requestCode == 1 && resultCode == 2) {
            String nickname = data.getStringExtra("nickname");
            EventBus.getDefault().post(new MyIMEvent("执行了一次拉黑"));
        }
    }
}
