/*
 * Shows the current user's own QR code page, filled from stored preferences: avatar, nickname, a
 * VIP badge and a generated QR image. Everything is set once in initData, and the back button
 * closes the screen.
 */
package com.example.yjf.tata.wode;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;

public class MyErCodeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private CircleImageView cv_head;
    private TextView tv_name;
    private ImageView ivVip;
    private ImageView er_code;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_er_code;
    }

    @Override
    protected void initView() {
        ll_common_back =  view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title =  view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        cv_head = view.findViewById(R.id.cv_head);
        tv_name = view.findViewById(R.id.tv_name);
        ivVip = view.findViewById(R.id.ivVip);
        er_code = view.findViewById(R.id.er_code);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);

    }

    @Override
    protected void initData() {



        tv_common_title.setText("我的二维码");

        // The avatar is loaded with Glide only when a stored URL exists; otherwise the layout's
        // default image stays.
        String head_img = PrefUtils.getString(App.context, "head_img", "");
        if(!TextUtils.isEmpty(head_img)){
            Glide.with(App.context).load(head_img).into(cv_head);
        }

        String nick_name = PrefUtils.getParameter("nick_name");
        tv_name.setText(nick_name);

        String er_code_isvip = PrefUtils.getParameter("er_code_isvip");


        // Only "1" (hide) and "2" (show) change the VIP badge. An empty or any other value leaves
        // the visibility set in the layout.
        if(!TextUtils.isEmpty(er_code_isvip)){

            if("1".equals(er_code_isvip)){
                ivVip.setVisibility(View.GONE);
            }else if("2".equals(er_code_isvip)){
                ivVip.setVisibility(View.VISIBLE);
            }

        }

        // The QR content is the fixed prefix followed by the stored tt_num_er_code value, drawn as
        // a 1500×1500 bitmap. If that value is empty, the code holds the prefix alone.
        Bitmap bitmap = AppUtils.createQRCode("ercode_jiahaoyou"+PrefUtils.getParameter("tt_num_er_code"),1500,1500,null);
        er_code.setImageBitmap(bitmap);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_common_back:
                finish();
                break;
        }
    }
}
