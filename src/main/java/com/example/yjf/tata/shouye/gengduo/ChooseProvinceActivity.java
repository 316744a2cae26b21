/*
 * Lets the user pick a province from a list fetched from the server and returns the choice to the
 * calling activity. initData starts getDataFromNet, which posts the device id, parses the
 * ShengBean reply and, when it is non-empty, stores the list in the content field and shows it
 * through CommonListAdapter. Tapping a row looks up the same list by position and opens a
 * confirmation dialog through tishi. Confirming sets result code 111 with code_prov and name_prov
 * and then finishes. The title-bar back button and the back key also set code 111, but with both
 * extras as empty strings, so the caller can tell a cancel from a choice by the empty values.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.wode.xiaodian.bean.ShengBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class ChooseProvinceActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_title;
    private ListView lv_list;
    /**
     * Written by the network callback and read by the row click listener, so a clicked position
     * maps to the same entry the adapter displays.
     */
    private List<ShengBean.ContentBean> content;

    @Override
    protected int initContentView() {
        return R.layout.only_list_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {

        ll_common_back.setOnClickListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Until a non-empty list has loaded, clicks are ignored.
                if (content != null && content.size() > 0) {
                    ShengBean.ContentBean bean = content.get(position);
                    if (bean != null) {
                        final String code_prov = bean.getCODE_PROV();
                        final String name_prov = bean.getNAME_PROV();

                        tishi(name_prov, code_prov);

                    }
                }
            }
        });
    }

    /**
     * Builds a custom confirmation dialog asking whether to choose name_prov, and sends back
     * code_prov and name_prov only when the user confirms.
     */
    private void tishi(final String name_prov, final String code_prov) {

        // 定制Dialog布局
        View dView = LayoutInflater.from(App.context)
                .inflate(R.layout.queren_dialog, null);

        final TextView tvCancel = (TextView) dView.findViewById(R.id.tv_quxiao);
        final TextView tvConfirm = (TextView) dView
                .findViewById(R.id.tv_queren);
        TextView tvContent = (TextView) dView.findViewById(R.id.tv_tishi_content);
        tvContent.setText("是否确认选择" + name_prov);

        // 创建一个Dialog类的对象。
        final AlertDialog dialog = new AlertDialog.Builder(ChooseProvinceActivity.this, R.style.Dialog).setView(dView).show();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 宽度
        int screenHeight = dm.heightPixels; // 高度
        // 根据屏幕尺寸设定Dialog大小。
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The size comes from the screen's pixel metrics; a 1080×1920 screen, for example, gives a
        // 680×960 dialog.
        lp.width = screenWidth - 400;// 宽度
        lp.height = screenHeight / 2; // 高度
        dialog.getWindow().setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("code_prov", code_prov);
                intent.putExtra("name_prov", name_prov);
                // The result goes back under code 111 with the chosen code and name.
                setResult(111, intent);
                finish();
                dialog.dismiss();
            }
        });
        // Because the dialog cannot be cancelled, the back key and outside taps do not close it,
        // so only the cancel or confirm button ends it.
        dialog.setCancelable(false);
        dialog.show();


    }

    @Override
    protected void initData() {
        // The province list is requested as soon as the screen's data stage runs.
        getDataFromNet();
    }


    // 获取数据
    public void getDataFromNet() {
        // 判断网络是否可用
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            // The request carries only the device id from AppUtils.getId. If there is no
            // connection, nothing is requested and no message is shown.
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/selectProv.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        final ShengBean shengBean = JsonUtil.parseJsonToBean(json, ShengBean.class);
                        if (shengBean != null) {
                            // content is assigned before the posted runnable runs. The adapter is
                            // set only when the list has at least one entry, so an empty reply
                            // leaves the list blank.
                            content = shengBean.getContent();
                            if (content != null && content.size() > 0) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        lv_list.setAdapter(new CommonListAdapter(content));
                                    }
                                });
                            }
                        }
                    }
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    // The progress dialog is dismissed on both success and error, whatever the
                    // parsed result was.
                    stopProgressDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The back button cancels the choice: it returns code 111 with empty code_prov and
        // name_prov and then finishes.
        switch (view.getId()) {
            case R.id.ll_common_back:
                Intent intent = new Intent();
                intent.putExtra("code_prov", "");
                intent.putExtra("name_prov", "");
                setResult(111, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled the same way as the title-bar back button and returns false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("code_prov", "");
            intent.putExtra("name_prov", "");
            setResult(111, intent);
            finish();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows one province name per row from the list it was built with. Item ids are positions,
     * matching the index the click listener uses.
     */
    public class CommonListAdapter extends BaseAdapter {
        private List<ShengBean.ContentBean> content;

        public CommonListAdapter(List<ShengBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            MoreLineViewHoler moreLineViewHoler;
            if (converView == null) {
                converView = LayoutInflater.from(App.context).inflate(R.layout.choose_province_list_item, null);
                moreLineViewHoler = new MoreLineViewHoler(converView);
                converView.setTag(moreLineViewHoler);
            } else {
                moreLineViewHoler = (MoreLineViewHoler) converView.getTag();
            }

            // The size check guards content.get(position), since getView only reads entries when
            // the list is non-empty.
            if (content.size() > 0) {
                ShengBean.ContentBean contentBean = content.get(position);
                if (contentBean != null) {
                    final String name_PROV = contentBean.getNAME_PROV();
                    moreLineViewHoler.tvLocation.setText(name_PROV);

                }
            }
            return converView;
        }

        class MoreLineViewHoler {

            private TextView tvLocation;

            public MoreLineViewHoler(View view) {
                tvLocation = (TextView) view.findViewById(R.id.tvLocation);

            }
        }
    }

}
