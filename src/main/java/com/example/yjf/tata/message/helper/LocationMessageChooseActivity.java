/*
 * Lets the user send the current location into a chat. initData reads the stored coordinates once
 * and fills the name and address fields from the stored city and address. The send button checks
 * the coordinates and the name, hands everything to ChatLayoutHelper.senLocation, and then closes
 * the page.
 */
package com.example.yjf.tata.message.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.PrefUtils;

/**
 * 描述:发送位置消息 用当前定位(x 经度 y 纬度)和填写的地点名称、地址 发送到当前聊天
 */
public class LocationMessageChooseActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText et_title;
    private EditText et_address;
    private TextView tv_latlng;
    private Button bt_send;
    private String latitude;
    private String longitude;

    @Override
    protected int initContentView() {
        return R.layout.activity_location_message_choose;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_title = view.findViewById(R.id.et_title);
        et_address = view.findViewById(R.id.et_address);
        tv_latlng = view.findViewById(R.id.tv_latlng);
        bt_send = view.findViewById(R.id.bt_send);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        bt_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("发送位置");
        // Read only here, so a location update while this page is open is not picked up; an empty
        // string means no position was stored.
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        // The stored city fills in the place name, which the user may edit.
        et_title.setText(PrefUtils.getString(App.context, "city", ""));
        et_address.setText(PrefUtils.getString(App.context, "address", ""));
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            tv_latlng.setText("未获取到当前位置");
        } else {
            tv_latlng.setText("纬度 " + latitude + "  经度 " + longitude);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.bt_send:
                String title = et_title.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                // Checked again on send, since the page stays usable without a position.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    showToastShort("未获取到当前位置");
                    return;
                }
                // The name is required, but an empty address is still sent.
                if (TextUtils.isEmpty(title)) {
                    showToastShort("请输入位置名称");
                    return;
                }
                // Coordinates go on as the stored strings, latitude before longitude; the page
                // closes right after the call.
                ChatLayoutHelper.senLocation(title, latitude, longitude, address);
                finish();
                break;
        }
    }
}
