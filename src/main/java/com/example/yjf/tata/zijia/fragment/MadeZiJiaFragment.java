/*
 * Builds the screen for setting up a custom self-drive trip: the user picks a start and end point
 * in a separate location screen, chooses a driving strength and an accommodation level with radio
 * buttons, and toggles interest tags loaded from the server into a horizontal list. The picked
 * coordinates come back through onActivityResult, the radio clicks write codes into strength and
 * accommodation, and each tag toggle adds or removes the tag id in selectDatas. The publish button
 * checks that both points are set and passes everything to the map activity. Tapping a help label
 * opens a fixed-size explanation dialog.
 */
package com.example.yjf.tata.zijia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.zijia.activity.InternetPOIActivity;
import com.example.yjf.tata.zijia.activity.MadeZiJiaMapActivity;
import com.example.yjf.tata.zijia.activity.MapChooseLocationActivity;
import com.example.yjf.tata.zijia.bean.SelectTripAttributeBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MadeZiJiaFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Horizontal list of interest tags; it gets its adapter only after the tag request succeeds,
     * so it stays empty when offline or on error.
     */
    private RecyclerView rv_xingqu;
    private XingQuAdapter mAdapter;
    /**
     * Tag list from the server response; row positions in the adapter index into it when a tap is
     * turned into a tag id.
     */
    private List<SelectTripAttributeBean.ContentBean> content;
    /**
     * Ids (as strings) of the tags currently toggled on, in the order they were picked; the toggle
     * logic keeps each id in it at most once.
     */
    private List<String> selectDatas = new ArrayList<>();
    /**
     * Driving-strength code "1", "2" or "3" from the radio buttons; it stays "" if none is clicked
     * and is passed on as is.
     */
    private String strength="";
    private String accommodation="";
    private LinearLayout ll_choose_start;
    private LinearLayout ll_choose_end;
    /**
     * Fields from the location picker, filled in onActivityResult; jumpNext requires only the two
     * latitudes to be non-empty.
     */
    private String address_start;
    private String address_end;
    private String name_start;
    private String name_end;
    private String latitude_start;
    private String latitude_end;
    private String longitude_start;
    private String longitude_end;
    private TextView tv_choose_start;
    private TextView tv_choose_end;
    private Button bt_fabu;
    private RadioButton rbStrengthQingsong;
    private RadioButton rbStrengthShiZhong;
    private RadioButton rbStrengthJinCou;
    private RadioButton rbAccommodationJingJi;
    private RadioButton rbAccommodationShiZhong;
    private RadioButton rbAccommodationHaoHua;
    /**
     * Stored from the picker result but not read elsewhere in this class.
     */
    private String city_start;
    private String city_end;
    private TextView tv_five;
    private TextView tv_six;

    /**
     * Left empty; all loading happens once in setInitView.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * initUI must run first because initListener and initData use the views it looks up; initData
     * then starts the tag request.
     */
    @Override
    protected View setInitView() {
        View view=View.inflate(App.context, R.layout.zijia_zijia_fragment,null);
        initUI(view);
        initListener();
        initData();
        return view;
    }

    /**
     * Looks up every view this fragment uses; the ids must exist in the zijia_zijia_fragment
     * layout or the later setOnClickListener calls fail.
     */
    private void initUI(View view) {
        rv_xingqu = (RecyclerView) view.findViewById(R.id.rv_xingqu);
        ll_choose_start = (LinearLayout) view.findViewById(R.id.ll_choose_start);
        ll_choose_end = (LinearLayout) view.findViewById(R.id.ll_choose_end);
        tv_choose_start = (TextView) view.findViewById(R.id.tv_choose_start);
        tv_choose_end = (TextView) view.findViewById(R.id.tv_choose_end);
        bt_fabu = (Button) view.findViewById(R.id.bt_fabu);
        rbStrengthQingsong = (RadioButton) view.findViewById(R.id.rbStrengthQingsong);
        rbStrengthShiZhong = (RadioButton) view.findViewById(R.id.rbStrengthShiZhong);
        rbStrengthJinCou = (RadioButton) view.findViewById(R.id.rbStrengthJinCou);
        rbAccommodationJingJi = (RadioButton) view.findViewById(R.id.rbAccommodationJingJi);
        rbAccommodationShiZhong = (RadioButton) view.findViewById(R.id.rbAccommodationShiZhong);
        rbAccommodationHaoHua = (RadioButton) view.findViewById(R.id.rbAccommodationHaoHua);
        tv_five = (TextView) view.findViewById(R.id.tv_five);
        tv_six = (TextView) view.findViewById(R.id.tv_six);
    }

    /**
     * The fragment is the single click handler, so onClick tells the sources apart by view id.
     */
    private void initListener() {
        bt_fabu.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        ll_choose_start.setOnClickListener(this);
        ll_choose_end.setOnClickListener(this);
        rbStrengthQingsong.setOnClickListener(this);
        rbStrengthJinCou.setOnClickListener(this);
        rbStrengthShiZhong.setOnClickListener(this);
        rbAccommodationJingJi.setOnClickListener(this);
        rbAccommodationShiZhong.setOnClickListener(this);
        rbAccommodationHaoHua.setOnClickListener(this);
    }

    /**
     * Tags scroll sideways; the fixed-size flag tells the RecyclerView that content changes do not
     * resize the list itself.
     */
    private void initData() {
        rv_xingqu.setHasFixedSize(true);
        rv_xingqu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        getDataFromNet();
    }

    /**
     * Dispatches by view id: help labels open showDia, the two location rows start the picker with
     * request codes 111 and 222, the publish button calls jumpNext, and the radio buttons store
     * their codes.
     */
    @Override
    public void onClick(View v) {
        // Both intents are built on every click, though each one is used only by its own branch.
        Intent intent = new Intent(App.context, MadeZiJiaMapActivity.class);
        Intent intent1 = new Intent(App.context, MapChooseLocationActivity.class);
        switch (v.getId()) {
            // Of the help labels, only tv_five and tv_six have this fragment as listener in
            // initListener; the other cases run only for views that have it set elsewhere.
            case R.id.iv_add:
                Intent intent2 = new Intent(App.context, InternetPOIActivity.class);
                startActivityForResult(intent2, 333);
                break;
            case R.id.tv_one:
                showDia("选择参加旅途的人数和车辆数限制", "选择你希望本次定制路线所参与\n的人数和车辆数\n可以更好的定制化你的交友旅途");
                break;
            case R.id.tv_two:
                showDia("选择参加旅途的人员年龄限制", "选择希望你本次定制路线所参与\n的人员年龄限制\n可以更好的与同道好友开启\n你们的自驾之旅");
                break;
            case R.id.tv_three:
                showDia("输入想去的地点（或省市）", "AI秒速分析你想去的景点和\n沿途风景等数据，排列组合\n生成最优路线，让你尽情体验\n【公路旅行】的魅力");
                break;
            case R.id.tv_four:
                showDia("输入天数","不同天数对应不同的AI推荐策略\n让你在有限的时间里\n探索到更多、更美的地方\n且每一天都尽可能的新鲜多样");
                break;
            case R.id.tv_five:
                showDia("选择兴趣偏好","AI分析每一处景点，沿途路线\n与人性化情绪关联，哪怕是一\n条相同的行程都将因你的个人\n兴趣而生成既然不同的走法");
                break;
            case R.id.tv_six:
                showDia("选择驾驶强度", "驾驶习惯定制行程，若你想\n少开点儿车，就选择轻松\n若你很享受开车在路上的乐趣\n那就请选择紧凑");
                break;
            // The "type" extra tells the shared picker screen whether it is choosing the start or
            // the end point.
            case R.id.ll_choose_start:
                intent1.putExtra("type", "start");
                startActivityForResult(intent1, 111);
                break;
            case R.id.ll_choose_end:
                intent1.putExtra("type", "end");
                startActivityForResult(intent1, 222);
                break;
            case R.id.bt_fabu:
                jumpNext(intent);
                break;
            // A later click overwrites the earlier one, so only the last chosen option in each
            // group is sent.
            case R.id.rbStrengthQingsong:
                strength="1";
                break;
            case R.id.rbStrengthShiZhong:
                strength="2";
                break;
            case R.id.rbStrengthJinCou:
                strength="3";
                break;
            case R.id.rbAccommodationJingJi:
                accommodation="1";
                break;
            case R.id.rbAccommodationShiZhong:
                accommodation="2";
                break;
            case R.id.rbAccommodationHaoHua:
                accommodation="3";
                break;
        }
    }

    /**
     * 从网络获取数据(兴趣偏好)
     */
    private void getDataFromNet() {
        // With no connection nothing is requested and the tag list stays empty, with no message
        // shown.
        if (AppUtils.IsHaveInternet(App.context)) {
            String url = "http://203.0.113.10:8082/tt/trip/selectTripAttribute.do";
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read here as one string; parsing and the success check
                            // both happen in this callback.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                SelectTripAttributeBean selectTripAttributeBean = JsonUtil.parseJsonToBean(string, SelectTripAttributeBean.class);
                                // The adapter is built only when parsing gives a bean whose code
                                // is 200 and whose content is non-null.
                                if (selectTripAttributeBean != null && 200 == selectTripAttributeBean.getCode()) {
                                    content = selectTripAttributeBean.getContent();
                                    if (content != null) {
                                        // View work is posted to App.handler rather than done
                                        // inside this network callback.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter = new XingQuAdapter(content);
                                                rv_xingqu.setAdapter(mAdapter);
                                                //设置监听
                                                mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                                    // The listener is set in the same posted runnable
                                                    // right after setAdapter, before the list lays out
                                                    // and binds its rows, so each bound row gets the
                                                    // click handler.
                                                    @Override
                                                    public void onItemClick(View view, int position) {
                                                        //将对应选中labels加入数组
                                                        if (!mAdapter.isSelected.get(position))//当前条目未选中
                                                        {
                                                            // Flipping the flag and calling notifyDataSetChanged
                                                            // rebinds every row, so the tapped one switches
                                                            // between its _ok and _no drawable.
                                                            mAdapter.isSelected.put(position, true);
                                                            mAdapter.notifyDataSetChanged();
                                                            // Example: tapping rows whose ids are 3 and then 5
                                                            // leaves selectDatas as ["3", "5"].
                                                            selectDatas.add(content.get(position).getId()+"");
                                                        } else//当前条目选中
                                                        {
                                                            mAdapter.isSelected.put(position, false);
                                                            mAdapter.notifyDataSetChanged();
                                                            // Removal is by equal string value, so the id is
                                                            // removed no matter where it sits in the list.
                                                            selectDatas.remove(content.get(position).getId()+"");
                                                        }

                                                    }

                                                    @Override
                                                    public void onItemLongClick(View view, int position) {

                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }

                            // The raw string is returned; onResponse below does nothing with it,
                            // and network errors are ignored.
                            return string;
                        }

                        // On failure the list simply stays empty.
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    /**
     * Checks the start point, then the end point, and shows a toast for the first one missing;
     * only latitudes are tested, so a result with latitude but no longitude still passes.
     */
    private void jumpNext(Intent intent) {
        if (TextUtils.isEmpty(latitude_start)) {
            Toast.makeText(App.context, "请选择起点位置", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(latitude_end)) {
            Toast.makeText(App.context, "请选择终点位置", Toast.LENGTH_SHORT).show();
        } else {
            // The list's toString gives "[3, 5]"; cutting the first and last character leaves "3,
            // 5", and an empty list gives "[]" and so "".
            String strZiJie = selectDatas.toString();
            String substring = strZiJie.substring(1, strZiJie.length() - 1);
            intent.putExtra("latitude_start", latitude_start);
            intent.putExtra("longitude_start", longitude_start);
            intent.putExtra("latitude_end", latitude_end);
            intent.putExtra("longitude_end", longitude_end);
            // The address extras carry the picked place names, not the address fields.
            intent.putExtra("address_start", name_start);
            intent.putExtra("address_end", name_end);
            intent.putExtra("strength", strength);
            intent.putExtra("accommodation", accommodation);
            intent.putExtra("xingqupianhao", substring);
            // Marks the trip as not yet saved for the map activity.
            intent.putExtra("isBaoCun", false);
            startActivity(intent);
        }
    }

    /**
     * Requests that return no Intent are ignored, so the earlier start and end choices stay in
     * place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Branches on the result code, not the request code: 111 fills the start fields and 222
        // the end fields, and any other code changes nothing.
        switch (resultCode) {
            case 111:
                latitude_start = bundle.getString("latitude");
                longitude_start = bundle.getString("longitude");
                address_start = bundle.getString("address");
                name_start = bundle.getString("name");
                city_start = bundle.getString("city");
                // A result with an empty name puts the placeholder text and grey color back, even
                // though the coordinates from that result are still stored.
                if (!TextUtils.isEmpty(name_start)) {
                    tv_choose_start.setText(name_start);
                    tv_choose_start.setTextColor(getResources().getColor(R.color._101010));
                } else {
                    tv_choose_start.setText("选择起始位置");
                    tv_choose_start.setTextColor(getResources().getColor(R.color._c1c1c1));
                }
                break;
            case 222:
                latitude_end = bundle.getString("latitude");
                longitude_end = bundle.getString("longitude");
                address_end = bundle.getString("address");
                name_end = bundle.getString("name");
                city_end = bundle.getString("city");
                if (!TextUtils.isEmpty(name_end)) {
                    tv_choose_end.setText(name_end);
                    tv_choose_end.setTextColor(getResources().getColor(R.color._101010));
                } else {
                    tv_choose_end.setText("选择终点位置");
                    tv_choose_end.setTextColor(getResources().getColor(R.color._c1c1c1));
                }
                break;
        }

    }
    /**
     * Shows a help dialog with the given title and text, sized from the current screen metrics.
     */
    public void showDia(String name, String info) {
        LayoutInflater inflater1 = LayoutInflater.from(App.context);
        View view1 = inflater1.inflate(R.layout.made_line_dialog_layout, null);
        TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
        TextView tv_cont = (TextView) view1.findViewById(R.id.tv_content);
        TextView tv_know = (TextView) view1.findViewById(R.id.tv_know);
        // The dialog is shown here first so its window exists before its layout params are read
        // and changed.
        final AlertDialog photodialog1 = new AlertDialog.Builder(getActivity(),R.style.Dialog).setView(view1).show();
        DisplayMetrics dm1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int screenWidth = dm1.widthPixels;
        int screenHeight = dm1.heightPixels;
        //设置宽高
        WindowManager.LayoutParams lp1 = photodialog1.getWindow().getAttributes();
        // Example: on a 1080×1920 screen the dialog becomes 720 wide and 960 high.
        lp1.width = screenWidth * 2 / 3;
        lp1.height = screenHeight / 2;
        photodialog1.getWindow().setAttributes(lp1);
        tv_title.setText(name);
        tv_cont.setText(info);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photodialog1.dismiss();
            }
        });
        //不可以用“返回键”取消
        photodialog1.setCancelable(false);
        // Because the dialog cannot be cancelled, tv_know is the only way to close it.
        photodialog1.show();
    }
    /**
     * Adapter for the interest tags; it keeps a selected flag per row position, and the fragment's
     * click listener flips those flags and rebinds.
     */
    public class XingQuAdapter extends RecyclerView.Adapter {
        /**
         * Keyed by row position, not tag id; init fills it for every position, so get never
         * returns null for a bound row.
         */
        public HashMap<Integer, Boolean> isSelected;
        private OnItemClickLitener mOnItemClickLitener;
        private List<SelectTripAttributeBean.ContentBean> content;

        public XingQuAdapter(List<SelectTripAttributeBean.ContentBean> content) {
            this.content = content;
            init();
        }

        //初始化isSelected，默认都为未选中
        public void init() {
            // Built once from the list size, so it matches only the list the adapter was created
            // with.
            isSelected = new HashMap<>();
            for (int i = 0; i < content.size(); i++) {
                isSelected.put(i, false);
            }
        }

        class MultiViewHolder extends RecyclerView.ViewHolder {
            TextView mTvName;
            LinearLayout llAll;

            public MultiViewHolder(View itemView) {
                super(itemView);
                mTvName = (TextView) itemView.findViewById(R.id.tv_content);
                llAll = (LinearLayout) itemView.findViewById(R.id.llAll);
            }
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        /**
         * Each row inflates xingqu_item, which must contain tv_content and llAll for the holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xingqu_item, parent, false);
            return new MultiViewHolder(itemView);

        }

        /**
         * The background depends only on position and selected state: rows 0 to 5 each have their
         * own _ok/_no pair, and for later positions no background is set here.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MultiViewHolder) {
                final MultiViewHolder viewHolder = (MultiViewHolder) holder;
                // The item view's selected state mirrors the map as well as the background.
                viewHolder.itemView.setSelected(isSelected.get(position));
                if (isSelected.get(position)) {
                    switch (position) {
                        case 0:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_ziran_ok);
                            break;
                        case 1:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_renwen_ok);
                            break;
                        case 2:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_tanxian_ok);
                            break;
                        case 3:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_langman_ok);
                            break;
                        case 4:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_yule_ok);
                            break;
                        case 5:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_qinzi_ok);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_ziran_no);
                            break;
                        case 1:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_renwen_no);
                            break;
                        case 2:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_tanxian_no);
                            break;
                        case 3:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_langman_no);
                            break;
                        case 4:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_yule_no);
                            break;
                        case 5:
                            viewHolder.llAll.setBackgroundResource(R.drawable.iv_qinzi_no);
                            break;
                    }
                }
                //如果设置了监听器，则小手点击就会执行监听
                if (mOnItemClickLitener != null) {
                    // The listener is attached only if one was set before this bind; rows bound
                    // earlier do not get it.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // getAdapterPosition is read at tap time instead of using the position
                            // captured when the row was bound.
                            mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                        }
                    });
                }
            }
        }

        /**
         * A null or empty list gives 0 rows.
         */
        @Override
        public int getItemCount() {
            if(content!=null&&content.size()>0) {
                return content.size();
            }else{
                return 0;
            }
        }

    }
}
