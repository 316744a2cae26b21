/*
 * Lets the user pick one product category from a list fetched from the server, and returns the
 * choice to the calling activity with result code 2. initData reads the stored user id and the
 * category id the caller passed under "leimuid", then getData posts to the server. The response is
 * parsed on the network thread and the list is installed on the UI thread through App.handler.
 * Tapping a row opens a confirmation dialog, and confirming returns the title and id as "leimu"
 * and "leimuid". Both back paths return the same code with both extras empty, and the adapter
 * marks the row whose id equals the incoming id.
 */
package com.example.yjf.tata.wode.xiaodian;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.bean.LeiMuListBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 添加商品：选择商品类目
 */
public class ShangPinLeiMuActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_shangpin_leimu;
    /**
     * Read from preferences in initData and sent as related_user_id; it is an empty string when
     * nothing is stored.
     */
    private String user_id;
    /**
     * Category id passed in by the caller; the adapter compares each row's id, as a string,
     * against it to pick the checked icon, and a missing extra leaves it null so no row is
     * checked.
     */
    private String chose_id;
    /**
     * Set only by a successful response; the item click listener indexes it by row position, and
     * the adapter is given the same list reference.
     */
    private List<LeiMuListBean.ContentBean> content;
    @Override
    protected int initContentView() {
        return R.layout.wd_xd_shangpinleimu_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_shangpin_leimu = view.findViewById(R.id.lv_shangpin_leimu);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        lv_shangpin_leimu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LeiMuListBean.ContentBean contentBean = content.get(position);
                if(contentBean!=null){
                    querenDialog(contentBean);
                }
            }
        });
    }
    /**
     * Builds a custom two-button confirmation dialog for one category; only its confirm button
     * produces a real selection result.
     */
    private void querenDialog(LeiMuListBean.ContentBean contentBean) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog,null);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_queren = view.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = view.findViewById(R.id.tv_tishi_content);
        tv_tishi_content.setText("是否确认选择"+contentBean.getTitle());
        // Builder.show() displays the dialog at once, so its window already exists when its size
        // is changed below; the show() at the end acts on this same dialog.
        AlertDialog show = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(view)
                .show();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        WindowManager.LayoutParams layoutParams = show.getWindow().getAttributes();
        // The width is the screen width minus 400 pixels and the height is half the screen, e.g.
        // 1080x1920 gives a 680x960 px dialog.
        layoutParams.width = width-400;
        layoutParams.height = height/2;
        show.getWindow().setAttributes(layoutParams);

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = contentBean.getTitle();
                int id = contentBean.getId();
                Intent intent = new Intent();
                intent.putExtra("leimu",title);
                // The id goes out as a string (id 15 becomes "15"), the same form this activity
                // reads for "leimuid" in initData.
                intent.putExtra("leimuid",id+"");
                // Code 2 is the same code the back paths use, so a caller tells a choice from a
                // cancel by whether the extras are empty.
                setResult(2,intent);
                finish();
                show.dismiss();
            }
        });
        // Touching outside the dialog or pressing back does not close it, so only the two buttons
        // end it.
        show.setCancelable(false);
        show.show();

    }

    @Override
    protected void initData() {
        //获得用户ID
        user_id = PrefUtils.getString(this, "user_id", "");
        tv_common_title.setText("添加商品类目");
        // May be null when the caller sends no id; the adapter then shows every row unchecked.
        chose_id = getIntent().getStringExtra("leimuid");
        getData();
    }

    /**
     * Posts the user id to the category list endpoint when a connection exists, otherwise only
     * shows a toast; the list stays empty until a response with code 200 arrives.
     */
    private void getData() {
        //判断网络连接
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082//tt/tt_shop/shopmembermallclasslist.do")
                    .addParams("related_user_id",user_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // This runs on OkHttp's worker thread, which is why the adapter is set inside
                    // App.handler.post rather than here.
                    String string = response.body().string();
                    // An empty body skips parsing, so no adapter is set and the list stays blank.
                    if(!TextUtils.isEmpty(string)){
                        LeiMuListBean leiMuListBean = JsonUtil.parseJsonToBean(string, LeiMuListBean.class);
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only code 200 replaces content and sets a new adapter; any other
                                // code leaves the list as it was.
                                if(200==leiMuListBean.getCode()){
                                    content = leiMuListBean.getContent();
                                    SpLeiMuAdapter spLeiMuAdapter = new SpLeiMuAdapter(content);
                                    lv_shangpin_leimu.setAdapter(spLeiMuAdapter);
                                }
                            }
                        });
                    }
                    // The returned body is what onResponse receives, and onResponse ignores it.
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                }
            });
        } else {
            showToastShort("请检查网络是否连接");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                // The title-bar back button returns code 2 with empty extras, the same as the
                // hardware back key below.
                Intent intent = new Intent();
                intent.putExtra("leimu","");
                intent.putExtra("leimuid","");
                setResult(2,intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("leimu","");
            intent.putExtra("leimuid","");
            setResult(2,intent);
            finish();
            // super is not called for the back key, so the platform's default back handling never
            // runs and this result is the only outcome.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class SpLeiMuAdapter extends BaseAdapter{

        /**
         * The list given at construction; getCount treats null as zero rows.
         */
        private List<LeiMuListBean.ContentBean> content;

        public SpLeiMuAdapter(List<LeiMuListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            if(content != null){
                return content.size();
            }else {
                return 0;
            }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, otherwise
            // the holder stored in its tag is reused.
            RescueViewHoler holder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_xd_sp_leimu_item,null);
                holder = new RescueViewHoler(convertView);
                convertView.setTag(holder);
            }else{
                holder = (RescueViewHoler) convertView.getTag();
            }
            LeiMuListBean.ContentBean contentBean = content.get(position);
            if(contentBean != null){
                String title = contentBean.getTitle();
                holder.tv_content.setText(title);
                int id = contentBean.getId();
                // The id is turned into a string to match chose_id; e.g. id 7 becomes "7" and
                // matches an incoming "7", while a null chose_id matches nothing.
                String id_string = id + "";
                if(id_string.equals(chose_id)){
                    holder.iv_xuanzhong.setImageResource(R.mipmap.list_choose_yes);
                }else{
                    holder.iv_xuanzhong.setImageResource(R.mipmap.list_choose_no);
                }
            }
            return convertView;
        }

        /**
         * Caches the two row views in the row's tag so findViewById runs once per inflated row.
         */
        class RescueViewHoler{

            private final TextView tv_content;
            private final ImageView iv_xuanzhong;

            public RescueViewHoler(View convertView) {
                tv_content = convertView.findViewById(R.id.tv_content);
                iv_xuanzhong = convertView.findViewById(R.id.iv_xuanzhong);
            }
        }
    }

}
