/*
 * Shows settings for a chat with one other user: the user's name and avatar, plus rows to change
 * the remark name, open the profile, report, or block. initData takes the user's id and chat name
 * from the intent and fetches the user's info only to load the avatar. The remark row starts
 * ChangeBeiZhuActivity with request code 1, and onActivityResult writes the returned name into the
 * name text. Blocking asks for confirmation and shows a progress dialog. On success it returns
 * result 123321 and closes.
 */
package com.example.yjf.tata.message;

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
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.JuBaoActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.bean.GetUserHomeBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ChatDetailActivity extends BaseActivity {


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
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_beizhu)
    RelativeLayout rlBeizhu;
    @BindView(R.id.rl_jubao)
    RelativeLayout rlJubao;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.rl_lahei)
    RelativeLayout rlLahei;
    /**
     * Id of the other user from the "id" extra. Every request and every screen started here uses
     * it, under different keys.
     */
    private String id;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // The name from the extra is shown at once; the server reply supplies only the avatar.
        id = getIntent().getStringExtra("id");
        String chatName = getIntent().getStringExtra("chatName");
        tvNickname.setText(chatName);
        Map<String, String> map = new HashMap<>();
        // Here "user_id" holds the other user, whereas the block request puts the stored own id
        // under that key.
        map.put("user_id", id);
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/userInfo/getUserInfo.do", map, GetUserHomeBean.class, new RequestCallBack<GetUserHomeBean>() {
            @Override
            public void requestSuccess(GetUserHomeBean getUserHome) {
                // The answer can come after the screen was left; a destroyed screen loads no image.
                if (isDestroyed()) {
                    return;
                }
                Glide.with(ChatDetailActivity.this).load(getUserHome.getContent().getHead_img()).into(civHead);

            }

            // A failed info request leaves civHead as the layout set it.
            @Override
            public void requestError(String errormsg, int errorCode) {

            }
        });
    }


    @OnClick({R.id.ll_common_back, R.id.rl_beizhu, R.id.rl_jubao, R.id.rl_lahei, R.id.rl_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back://返回键
                finish();
                break;
            case R.id.rl_beizhu:
                //跳转到修改备注页面
                Intent inten = new Intent(ChatDetailActivity.this, ChangeBeiZhuActivity.class);
                inten.putExtra("id", id);
                // Request code 1 ties the reply to the branch in onActivityResult.
                startActivityForResult(inten, 1);
                break;
            case R.id.rl_head:
                //跳转到用户详情页面
                Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class);
                intent.putExtra("user_id", id);
                startActivity(intent);
                break;
            case R.id.rl_jubao:
                //跳转到举报页面
                Intent intent4 = new Intent(this, JuBaoActivity.class);
                intent4.putExtra("jibao_id", id);
                intent4.putExtra("type", "3");
                startActivity(intent4);
                break;
            case R.id.rl_lahei:
                // DialogUtils.Builder receives the prompt and both button texts; only the confirm
                // button sends the block request.
                new DialogUtils.Builder(ChatDetailActivity.this, true, true, "拉黑后他(她)将无法和你互发消息", "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is closed on both success and failure, so it is
                        // never left showing once a reply arrives.
                        showProgressDialog(false, "进行中...");
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", PrefUtils.getParameter("user_id"));
                        map.put("caller_id", id);
                        map.put("agree", "1");
                        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/message/blackUser.do", map, BaseBean.class,
                                new RequestCallBack<BaseBean>() {
                                    @Override
                                    public void requestSuccess(BaseBean baseBean) {
                                        stopProgressDialog();
                                        // Only code 200 closes the screen, and the server message
                                        // is shown as a toast in every case.
                                        if (200 == baseBean.getCode()) {
                                            // 123321 is the result code the starting screen
                                            // receives on a successful block.
                                            setResult(123321);
                                            EventBus.getDefault().post(new MyIMEvent("执行了一次拉黑"));
                                            finish();
                                        }
                                        showToastShort(baseBean.getMsg());
                                    }

                                    @Override
                                    public void requestError(String errormsg, int errorCode) {
                                        stopProgressDialog();
                                    }
                                });
                    }
                }, "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // ChangeBeiZhuActivity sets code 2 only together with a "nickname" extra, so intent is not
        // null on this path.
        if (requestCode == 1) {
            if (resultCode == 2) {
                String nickname = intent.getStringExtra("nickname");
                // Posts a MyIMEvent that carries only a label string, then shows the new name in
                // place of the old one.
                EventBus.getDefault().post(new MyIMEvent("执行了一次拉黑"));
                tvNickname.setText(nickname);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_chat_detail;
    }
}
