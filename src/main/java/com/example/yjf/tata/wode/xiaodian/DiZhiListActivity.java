/*
 * Lists the signed-in user's saved delivery addresses and sends the chosen one back to the screen
 * that opened it. getData posts the stored user_id, parses the reply and posts the UI update to
 * App.handler, which replaces the shared content list and attaches a new DiZhiAdapter. Both the
 * adapter and the item click handler read that same content list. Picking a row, tapping the
 * title-bar back and pressing the back key all set result code 111 with phone, name and address
 * extras, with empty strings on the two back paths. The list reloads in onResume, so changes made
 * on the add or edit screen show up on return.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.bean.DiZhiListBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class DiZhiListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_wenxintishi;
    private String user_id;
    private ListView lv_shangpin_leimu;
    private TextView tv_up;
    /**
     * Set only by a load that returns code 200, and null before that; getCount treats null as an
     * empty list.
     */
    private List<DiZhiListBean.ContentBean> content;

    @Override
    protected void initView() {
        // The back button, title and right-hand text sit inside the included title layout, so they
        // are found through title_include.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        lv_shangpin_leimu = (ListView) view.findViewById(R.id.lv_shangpin_leimu);
        tv_up = (TextView) view.findViewById(R.id.tv_up);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        lv_shangpin_leimu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter built over this same list, so it is in range
                // for the rows on screen.
                DiZhiListBean.ContentBean contentBean = content.get(position);
                if(contentBean!=null){
                    //address_id
                    String user_id_address= contentBean.getUser_id_address();
                    //收货人手机号
                    String user_phone = contentBean.getUser_phone();
                    //收货人名称
                    String user_name = contentBean.getUser_name();
                    //地址
                    String user_prov = contentBean.getUser_prov();
                    String user_city = contentBean.getUser_city();
                    String user_coun = contentBean.getUser_coun();
                    String address_details = contentBean.getAddress_details();
                    // The address goes back as one string: province, city, county and detail
                    // joined with no separator. For example, parts "A", "B", "C" and "D" give
                    // "ABCD", and a null part is appended as the text "null".
                    Intent intent=new Intent();
                    intent.putExtra("phone",user_phone);
                    intent.putExtra("user_id_address",user_id_address);
                    intent.putExtra("name",user_name);
                    intent.putExtra("address",user_prov+user_city+user_coun+address_details);
                    // The back paths use the same code 111, so the result code alone does not
                    // separate a pick from a cancel. Only a pick carries user_id_address and
                    // non-empty values.
                    setResult(111,intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no user id is stored, and the request is still sent
        // with it.
        user_id= PrefUtils.getString(this,"user_id","");
        tv_common_title.setText("选择地址");
        tv_wenxintishi.setText("新增地址");
        // tv_up is not used on this screen, so it is hidden.
        tv_up.setVisibility(View.GONE);

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so an address added or edited in
        // AddDiZhiAcrivity appears without any result handling.
        getData();
    }

    private void getData() {
        // Without a connection no request is sent, only a toast is shown, and the list already on
        // screen stays.
        if (AppUtils.IsHaveInternet(this)){
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_address/showaddresslistbyid.do")
                    .addParams("user_id_address",user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed here, and the view changes are posted to
                            // App.handler so they do not run in this callback.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)){
                                final DiZhiListBean diZhiListBean= JsonUtil.parseJsonToBean(json,DiZhiListBean.class);
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only code 200 replaces the list. Any other code or a
                                        // failed parse leaves the old list and adapter in place.
                                        if(diZhiListBean!=null&&200== diZhiListBean.getCode()){
                                            content = diZhiListBean.getContent();
                                            // Each successful load builds a new adapter instead of
                                            // notifying the old one, so the ListView always reads
                                            // the latest content.
                                            DiZhiAdapter diZhiAdapter = new DiZhiAdapter();
                                            lv_shangpin_leimu.setAdapter(diZhiAdapter);
                                        }
                                    }
                                });
                            }
                            return json;
                        }

                        // A failed request changes nothing on screen and shows no message.
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }else
            showToastShort("请检查网络是否连接");
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_shangpinleimu_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:

                // Title-bar back returns code 111 with empty phone, name and address and no
                // user_id_address, the same as the back key below.
                Intent intent=new Intent();
                intent.putExtra("phone","");
                intent.putExtra("name","");
                intent.putExtra("address","");
                setResult(111,intent);
                finish();

                break;
            case R.id.tv_wenxintishi:
                // Started without waiting for a result; the new address shows through the reload
                // in onResume.
                openActivity(AddDiZhiAcrivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same empty result as the title-bar back. It returns false without
        // calling super.onKeyDown, so that default handling is skipped for this key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent=new Intent();
            intent.putExtra("phone","");
            intent.putExtra("name","");
            intent.putExtra("address","");
            setResult(111,intent);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the activity's content field directly rather than holding a copy. A new load therefore
     * needs a new adapter or a data-change notification.
     */
    public class DiZhiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (content != null)
                return content.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Has no null check; it is only asked for positions below getCount, which is 0 while
            // content is null.
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the row's tag, so findViewById runs only when a row is
            // first inflated.
            RescueViewHoler holer = null;
            if (convertView == null) {
                // Inflated with the application context and no parent, so the root view's layout
                // parameters from the item layout are not applied.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_xd_dizhi_list_item, null);
                holer = new RescueViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (RescueViewHoler) convertView.getTag();
            }
            final DiZhiListBean.ContentBean contentBean = content.get(position);
            if (contentBean != null) {
                //收货人
                final String user_name = contentBean.getUser_name();
                //收货人手机号
                final  String user_phone = contentBean.getUser_phone();
                //地址
                final String user_prov = contentBean.getUser_prov();
                final String user_city = contentBean.getUser_city();
                final String user_coun = contentBean.getUser_coun();
                //address_id
                final String user_id_address = contentBean.getUser_id_address();
                // Only the string "1" marks the default address with the checked icon. Any other
                // value, including null, gets the unchecked icon.
                final String defaults = contentBean.getDefaults();
                if("1".equals(defaults)){
                    holer.iv_xuanzhong.setImageResource(R.mipmap.list_choose_yes);
                }else {
                    holer.iv_xuanzhong.setImageResource(R.mipmap.list_choose_no);
                }
                //详细地址
                final String address_details = contentBean.getAddress_details();
                holer.tv_phone_address.setText(user_phone);
                holer.tv_name_address.setText("收货人："+user_name);
                // Built the same way as the address returned on a pick: the four parts joined with
                // no separator.
                holer.tv_xiangxi_address.setText(user_prov+user_city+user_coun+address_details);

                // The listener is set again on every bind, so a recycled row opens the edit screen
                // for the address it now shows.
                holer.ivBianJi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(App.context,AddDiZhiAcrivity.class);
                        intent.putExtra("user_name",user_name);
                        intent.putExtra("user_phone",user_phone);
                        intent.putExtra("user_prov",user_prov);
                        intent.putExtra("user_city",user_city);
                        intent.putExtra("user_coun",user_coun);
                        intent.putExtra("type","1");
                        // The detail address is sent under the key "defaults" and the default flag
                        // under "moren". Type "1" is sent alongside the other extras.
                        intent.putExtra("defaults",address_details);
                        intent.putExtra("moren",defaults);
                        intent.putExtra("user_id_address",user_id_address);
                        startActivity(intent);
                    }
                });

            }
            return convertView;
        }

        /**
         * Holds the five views of one row, looked up once when the row is inflated.
         */
        class RescueViewHoler {
            private TextView tv_name_address;
            private TextView tv_xiangxi_address;
            private TextView tv_phone_address;
            private ImageView iv_xuanzhong;
            private ImageView ivBianJi;

            public RescueViewHoler(View view) {
                tv_name_address = (TextView) view.findViewById(R.id.tv_name_address);
                tv_xiangxi_address = (TextView) view.findViewById(R.id.tv_xiangxi_address);
                tv_phone_address = (TextView) view.findViewById(R.id.tv_phone_address);
                iv_xuanzhong = (ImageView) view.findViewById(R.id.iv_xuanzhong);
                ivBianJi = (ImageView) view.findViewById(R.id.ivBianJi);
            }

        }
    }
}
