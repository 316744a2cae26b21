/*
 * Shows the MyZiJia trips for the user_id kept in PrefUtils and lets the user open or delete one.
 * getDataFromNet posts that id and parses the reply in parseNetworkResponse. It then posts a
 * Runnable to App.handler that, on code 200, stores the list in the content field and binds a new
 * MyZiJiaLineAdapter. Tapping a row reads the same content field to start
 * MadeZiJiaMapContentActivity with that trip's id. Tapping a row's delete text opens a
 * confirmation dialog; confirming calls the delete endpoint and, on code 200, calls getDataFromNet
 * again so the list is rebuilt from the server.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.MyZiJiaLineBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

public class MyZiJiaLineActivity extends BaseActivity {


    private LinearLayout llBack;
    private TextView tvTitle;
    private ListView list_view;
    /**
     * Last list received with code 200. The item click listener indexes into it, so it has to be
     * the same list the current adapter was built from.
     */
    private List<MyZiJiaLineBean.ContentBean> content;

    @Override
    protected void initView() {
        // The back button and title live in the included title layout, so they are looked up
        // inside it rather than in the whole content view.
        View titleLayout = view.findViewById(R.id.title_include);
        llBack = titleLayout.findViewById(R.id.ll_common_back);
        tvTitle = titleLayout.findViewById(R.id.tv_common_title);

        list_view = view.findViewById(R.id.list_view);

    }

    @Override
    protected void initListener() {
        // Relies on initView having already assigned llBack and list_view, since both are
        // dereferenced here.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyZiJiaLineActivity.this.finish();
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position is used directly as the index into content, matching
                // getItem and getItemId in the adapter, which also use the raw list index.
                MyZiJiaLineBean.ContentBean contentBean = content.get(position);
                if (contentBean!=null){
                    int trip_id = contentBean.getTrip_id();

                    Intent intent = new Intent(App.context,MadeZiJiaMapContentActivity.class);
                    // trip_id is sent as a String extra, so for example 42 arrives as "42", not as
                    // an int.
                    intent.putExtra("trip_id",trip_id+"");
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void initData() {
        tvTitle.setText("我的自驾路线");
        // Within this class the list is loaded from here and again after a successful delete.
        getDataFromNet();

    }

    /**
     * 联网请求数据
     */
    private void getDataFromNet() {

        // With no connection nothing is requested and no progress dialog appears, so the list
        // stays as it was.
        if (AppUtils.IsHaveInternet(App.context)){

            // The dialog opened here is closed by onError or onResponse, whichever ends the
            // request.
            showProgressDialog(false);
            //okhttp网络请求
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/trip/myTripList.do")
                    .addParams("user_id",PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            // The body is read once here; the returned string is what onResponse
                            // later receives.
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)){
                                MyZiJiaLineBean myZiJiaLineBean = JsonUtil.parseJsonToBean(result, MyZiJiaLineBean.class);
                                if (myZiJiaLineBean!=null){
                                    final int code = myZiJiaLineBean.getCode();

                                    // Changes to content and list_view are handed to App.handler
                                    // instead of being made inside this parsing callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any other code, a null bean or an empty body leaves
                                            // the current list on screen.
                                            if (200==code){
                                                content = myZiJiaLineBean.getContent();
                                                if (content!=null){
                                                    list_view.setAdapter(new MyZiJiaLineAdapter(content));
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();

                        }
                    });

        }

    }

    /**
     * 删除
     */
    private void delete(final String trip_id) {
        // The confirmation only opens when a connection exists; otherwise tapping delete does
        // nothing.
        if (AppUtils.IsHaveInternet(App.context)){

            /**
             * 弹出对话框提示是否删除
             */
            final View view1 = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
            TextView tvQuXiao = view1.findViewById(R.id.tv_quxiao);
            TextView tvQueRen = view1.findViewById(R.id.tv_queren);
            TextView tvContent = view1.findViewById(R.id.tv_tishi_content);
            tvContent.setText("确认删除？");
            //在代码中创建dialog
            final AlertDialog dialog = new AlertDialog.Builder(MyZiJiaLineActivity.this, R.style.Dialog)
                    .setView(view1).show();
            //设置dialog的宽高
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕显示
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 获取屏幕的宽度
            int width = dm.widthPixels;
            // 获取屏幕的高度
            int height = dm.heightPixels;

            // The window is sized from the screen: 400 px narrower than its width and half its
            // height, so a 1080x1920 screen gives a 680x960 dialog.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = width - 400;
            layoutParams.height = height / 2;
            dialog.getWindow().setAttributes(layoutParams);
            tvQuXiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            tvQueRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The request carries both user_id and this row's trip_id; its reply is
                    // handled only in parseNetworkResponse.
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.1:8082/tt/trip/deleteMyTrip.do")
                            .addParams("user_id",PrefUtils.getParameter("user_id"))
                            .addParams("trip_id",trip_id)
                            .build()
                            .execute(new com.zhy.http.okhttp.callback.Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {

                                    String result = response.body().string();
                                    if (!TextUtils.isEmpty(result)){
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                        if (callSuccessBean!=null){
                                            final int code = callSuccessBean.getCode();
                                            App.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Success triggers a full reload rather than
                                                    // removing the row locally, so the list shows what
                                                    // the server now holds.
                                                    if (200==code){
                                                        getDataFromNet();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    return result;
                                }

                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(Object response) {

                                }
                            });

                    // The dialog closes as soon as the request is queued, without waiting for the
                    // reply.
                    dialog.dismiss();

                }
            });
            // Not cancelable, so a back press or an outside touch does not close it; only the two
            // buttons do.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.my_zijia_line_activity;
    }

    /**
     * 适配器
     */
    public class MyZiJiaLineAdapter extends BaseAdapter {

        /**
         * Keeps the list reference it was built with; a reload swaps in a new adapter rather than
         * changing this one.
         */
        private List<MyZiJiaLineBean.ContentBean> content;

        public MyZiJiaLineAdapter(List<MyZiJiaLineBean.ContentBean> content) {

            this.content = content;
        }

        @Override
        public int getCount() {
            // The list must be non-null here; getDataFromNet only creates the adapter after
            // checking that.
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHoler viewHoler = null;

            // Rows are recycled. A new row is inflated and its ViewHoler stored as the tag only
            // when the incoming view is null; otherwise the stored holder is reused.
            if (view==null){
                view = LayoutInflater.from(App.context).inflate(R.layout.my_zijia_line_list_item, null);
                viewHoler = new ViewHoler(view);
                view.setTag(viewHoler);
            }else{
                viewHoler = (ViewHoler) view.getTag();
            }

            MyZiJiaLineBean.ContentBean contentBean = content.get(position);
            String end_name = contentBean.getEnd_name();
            String start_name = contentBean.getStart_name();
            String start_time = contentBean.getStart_time();
            final int trip_id = contentBean.getTrip_id();

            // Each text is set only when its value is non-empty.
            if (!TextUtils.isEmpty(start_name)){
                viewHoler.tvStartAddress.setText(start_name);
            }

            if (!TextUtils.isEmpty(end_name)){
                viewHoler.tvEndAddress.setText(end_name);
            }

            if (!TextUtils.isEmpty(start_time)){
                viewHoler.tvTime.setText(start_time);
            }



            // The listener is set on every bind because a recycled row may now show a different
            // trip. The captured trip_id belongs to this position.
            viewHoler.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete(trip_id+"");

                }
            });
            return view;
        }
        /**
         * Keeps the four TextViews of one row, so findViewById runs only once for each inflated
         * row.
         */
        class ViewHoler{
            private TextView tvStartAddress;
            private TextView tvDelete;
            private TextView tvEndAddress;
            private TextView tvTime;

            public ViewHoler(View view) {
                tvStartAddress = view.findViewById(R.id.tvStartAddress);
                tvDelete = view.findViewById(R.id.tvDelete);
                tvEndAddress = view.findViewById(R.id.tvEndAddress);
                tvTime = view.findViewById(R.id.tvTime);
            }
        }
    }

}
