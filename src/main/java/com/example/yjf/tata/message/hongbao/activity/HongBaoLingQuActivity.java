/*
 * Shows a single received red packet from intent extras: the sender's nick name, the note, the
 * amount with a "元" suffix and the avatar. The amount and avatar are applied only when their
 * extras are non-empty; otherwise the layout's defaults remain. The back arrow just finishes the
 * activity.
 */
package com.example.yjf.tata.message.hongbao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;

public class HongBaoLingQuActivity extends BaseActivity {

    private ImageView ivBack;
    private CircleImageView ciHead;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvShuoMing;
    private ListView lvList;
    private TextView tvBottom;

    @Override
    protected int initContentView() {
        return R.layout.hongbao_lingqu_activity;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvShuoMing = (TextView) view.findViewById(R.id.tvShuoMing);
        lvList = (ListView) view.findViewById(R.id.lvList);
        tvBottom = (TextView) view.findViewById(R.id.tvBottom);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra yields null, which the TextView shows as empty text.
        tvName.setText(getIntent().getStringExtra("nick_name"));
        tvContent.setText(getIntent().getStringExtra("title"));
        String money = getIntent().getStringExtra("money");
        // Example: money "8.88" displays "8.88元"; an empty or missing value keeps the layout's
        // text instead of showing a bare "元".
        if (!TextUtils.isEmpty(money)) {
            tvShuoMing.setText(money + "元");
        }
        String head = getIntent().getStringExtra("head_img");
        if (!TextUtils.isEmpty(head)) {
            // Glide is skipped for an empty URL, so the avatar view keeps whatever the layout
            // gives it.
            Glide.with(this).load(head).into(ciHead);
        }
    }
}
