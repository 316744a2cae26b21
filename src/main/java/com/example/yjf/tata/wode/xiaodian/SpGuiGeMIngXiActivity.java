/*
 * Builds the price and stock table for every combination of a product's specification values.
 * initData takes up to three specification groups from the "guige_list" extra and turns each value
 * into "name:value". getDescartes then expands them into every combination, each held by a
 * GuiGeMIngXiBean with empty fields. Tapping a field in a row opens setText, which writes into
 * that shared bean and refreshes the adapter. Saving needs price and stock on every row and
 * returns the list's text under "jiagemingxi" with result code 3, while back returns an empty
 * string with the same code.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.wode.xiaodian.bean.GuiGeListBean;
import com.example.yjf.tata.wode.xiaodian.bean.GuiGeMIngXiBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 规格明细
 * <p>
 * 规格最多支持3种类型的组合
 */
public class SpGuiGeMIngXiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private AdListView lv_guige_mingxi;
    private TextView tv_baocun;
    /**
     * Created only when at least one combination exists; setText calls notifyDataSetChanged on it
     * after each edit.
     */
    private GuiGeMingXiAdapter guiGeMingXiAdapter;
    /**
     * These three lists hold the "name:value" labels of the first, second and third groups; any
     * group past the third is never read.
     */
    private ArrayList<String> guigezhi_list_one = new ArrayList<>();
    private ArrayList<String> guigezhi_list_two = new ArrayList<>();
    private ArrayList<String> guigezhi_list_three = new ArrayList<>();
    /**
     * One bean per combination, in the order getDescartes produces; the adapter rows and the edit
     * dialogs change these beans in place, and saving turns the list into text.
     */
    private ArrayList<GuiGeMIngXiBean> guiGeMIngXiBeanArrayList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_sp_guigemingxi_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_guige_mingxi = view.findViewById(R.id.lv_guige_mingxi);
        tv_baocun = view.findViewById(R.id.tv_baocun);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("规格明细");
        Bundle extras = getIntent().getExtras();
        ArrayList<GuiGeListBean> guiGeListBeanArrayList = (ArrayList<GuiGeListBean>) extras.getSerializable("guige_list");
        Intent intent = getIntent();
        ArrayList<GuiGeListBean> guige_list = (ArrayList<GuiGeListBean>) intent.getSerializableExtra("guige_list");
        // With an empty list no group is read, stringArrayList stays empty, and no adapter is set.
        int size = guige_list.size();

        if (size > 0) {
            GuiGeListBean guiGeListBean = guige_list.get(0);
            String guige_name = guiGeListBean.getGuige_name();
            List<GuiGeListBean.GuiGeZhiBean> guiGeZhiBeans = guiGeListBean.getGuiGeZhiBeans();
            // E.g. a group "color" with values red and blue adds "color:red" and "color:blue".
            for (GuiGeListBean.GuiGeZhiBean guiGeZhiBean : guiGeZhiBeans) {
                String guigezhi = guiGeZhiBean.getGuigezhi();
                String guiZhi = guige_name + ":" + guigezhi;
                guigezhi_list_one.add(guiZhi);
            }
        }
        if (size > 1) {
            GuiGeListBean guiGeListBean = guige_list.get(1);
            String guige_name = guiGeListBean.getGuige_name();
            List<GuiGeListBean.GuiGeZhiBean> guiGeZhiBeans = guiGeListBean.getGuiGeZhiBeans();
            for (GuiGeListBean.GuiGeZhiBean guiGeZhiBean : guiGeZhiBeans) {
                String guigezhi = guiGeZhiBean.getGuigezhi();
                String guiZhi = guige_name + ":" + guigezhi;
                guigezhi_list_two.add(guiZhi);
            }
        }
        if (size > 2) {
            GuiGeListBean guiGeListBean = guige_list.get(2);
            String guige_name = guiGeListBean.getGuige_name();
            List<GuiGeListBean.GuiGeZhiBean> guiGeZhiBeans = guiGeListBean.getGuiGeZhiBeans();
            for (GuiGeListBean.GuiGeZhiBean guiGeZhiBean : guiGeZhiBeans) {
                String guigezhi = guiGeZhiBean.getGuigezhi();
                String guiZhi = guige_name + ":" + guigezhi;
                guigezhi_list_three.add(guiZhi);
            }
        }

        String[] one = guigezhi_list_one.toArray(new String[guigezhi_list_one.size()]);
        String[] two = guigezhi_list_two.toArray(new String[guigezhi_list_two.size()]);
        String[] three = guigezhi_list_three.toArray(new String[guigezhi_list_three.size()]);

        List<List<String>> stringArrayList = new ArrayList<>();

        // Groups with no values are left out so they do not empty the product; e.g. groups of
        // sizes 2, 0 and 3 yield 6 rows, not 0.
        if (one.length > 0) {
            stringArrayList.add(Arrays.asList(one));
        }
        if (two.length > 0) {
            stringArrayList.add(Arrays.asList(two));
        }
        if (three.length > 0) {
            stringArrayList.add(Arrays.asList(three));
        }
        if (stringArrayList.size() > 0) {
            List<List<String>> descartes = getDescartes(stringArrayList);
            for (List<String> list : descartes) {
                GuiGeMIngXiBean guiGeMIngXiBean = new GuiGeMIngXiBean();
                // A list prints as "[a, b]", so cutting the first and last character leaves a row
                // name such as "color:red, size:M".
                String name = list.toString();
                name = name.substring(1, name.length() - 1);
                guiGeMIngXiBean.setMingzi(name);
                // Every field starts empty, so the adapter shows hint text and saving refuses the
                // row until price and stock are filled in.
                guiGeMIngXiBean.setJiage("");
                guiGeMIngXiBean.setChengbenjia("");
                guiGeMIngXiBean.setZhongliang("");
                guiGeMIngXiBean.setKucun("");
                guiGeMIngXiBeanArrayList.add(guiGeMIngXiBean);
            }

            guiGeMingXiAdapter = new GuiGeMingXiAdapter();
            lv_guige_mingxi.setAdapter(guiGeMingXiAdapter);
        }
    }

    /**
     * 求任意多个不确定数量列表的笛卡尔积
     *
     * @param dimvalue 所有待求解的List<List<T>>
     * @param <T>      List中的元素的类型
     * @return 笛卡尔积
     */
    private static <T> List<List<T>> getDescartes(List<List<T>> dimvalue) {
        // Requires a non-empty outer list, since descartesRecursive reads index 0 unconditionally.
        // The first list varies slowest: [[a,b],[x,y,z]] gives
        // [a,x],[a,y],[a,z],[b,x],[b,y],[b,z], and any empty inner list yields no results.
        List<List<T>> result = new ArrayList<>();
        descartesRecursive(dimvalue, 0, result, new ArrayList<T>());
        return result;
    }

    /**
     * 递归求笛卡尔积
     *
     * @param dimvalue 待求解List<List<T>>
     * @param layer    笛卡尔积的层
     * @param current  笛卡尔积的当前层已经存在的数据
     * @param <T>      List中的元素的类型
     */
    private static <T> void descartesRecursive(List<List<T>> dimvalue, int layer, List<List<T>> result, List<T> current) {
        // Depth-first: each value of this layer is appended to the prefix in current, then the
        // result is either completed or extended by the next layer.
        List<T> currentDim = dimvalue.get(layer);
        for (int i = 0; i < currentDim.size(); i++) {
            List<T> temp;
            // The last value reuses current instead of copying it; the earlier values already
            // copied current before this append, so their lists are unaffected. E.g. at layer 0
            // with [a,b], a goes into a new list and b into current itself.
            if (i == currentDim.size() - 1) {
                temp = current;
            } else {
                temp = new ArrayList<>(current);
            }
            temp.add(currentDim.get(i));
            if (layer == dimvalue.size() - 1) {
                // At the last layer the prefix list itself becomes one result entry, with no
                // further copy.
                result.add(temp);
            } else {
                descartesRecursive(dimvalue, layer + 1, result, temp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                Intent intent2 = new Intent();
                intent2.putExtra("jiagemingxi", "");
                // Back from the title bar returns code 3 with an empty string, so the caller gets
                // no table.
                setResult(3, intent2);
                finish();
                break;
            case R.id.tv_baocun:

                // The first row missing a price or a stock value stops the save with a toast; cost
                // and weight may stay empty.
                for (GuiGeMIngXiBean guiGeMIngXiBean : guiGeMIngXiBeanArrayList) {
                    String jiage = guiGeMIngXiBean.getJiage();
                    if (TextUtils.isEmpty(jiage)) {
                        showToastShort("价格不能为空");
                        return;
                    }
                    String kucun = guiGeMIngXiBean.getKucun();
                    if (TextUtils.isEmpty(kucun)) {
                        showToastShort("库存数量不能为空");
                        return;
                    }
                }
                // The result is the list's text form, "[...]" made of each bean's own toString,
                // not the bean objects themselves.
                String s = guiGeMIngXiBeanArrayList.toString();
                Intent intent = new Intent();
                intent.putExtra("jiagemingxi", s);
                setResult(3, intent);
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("jiagemingxi", "");
            setResult(3, intent);
            finish();
            // super is skipped for the back key, so only this empty result and finish happen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class GuiGeMingXiAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return guiGeMIngXiBeanArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return guiGeMIngXiBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RescueViewHoler holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_xd_sp_guigemingxi_item, null);
                holder = new RescueViewHoler(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RescueViewHoler) convertView.getTag();
            }
            GuiGeMIngXiBean guiGeMIngXiBean = guiGeMIngXiBeanArrayList.get(position);
            // mingzi and the bean are captured by the listeners below, which are set again on
            // every bind, so a recycled row always edits the bean at its current position.
            final String mingzi = guiGeMIngXiBean.getMingzi();
            String jiage = guiGeMIngXiBean.getJiage();
            // An empty value shows the hint text in its place; the same pattern follows for stock,
            // cost and weight.
            if (TextUtils.isEmpty(jiage)) {
                holder.tv_jiage.setText("请输入价格");
            } else {
                holder.tv_jiage.setText(jiage);
            }
            String kucun = guiGeMIngXiBean.getKucun();
            if (TextUtils.isEmpty(kucun)) {
                holder.tv_kucun.setText("请输入库存");
            } else {
                holder.tv_kucun.setText(kucun);
            }
            String chengbenjia = guiGeMIngXiBean.getChengbenjia();
            if (TextUtils.isEmpty(chengbenjia)) {
                holder.tv_chengben.setText("请输入成本价");
            } else {
                holder.tv_chengben.setText(chengbenjia);
            }
            String zhongliang = guiGeMIngXiBean.getZhongliang();
            if (TextUtils.isEmpty(zhongliang)) {
                holder.tv_zhongliang.setText("请输入重量（kg）");
            } else {
                holder.tv_zhongliang.setText(zhongliang);
            }

            holder.tv_title.setText(mingzi);
            holder.tv_jiage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hint passed here also picks the field setText writes, because setText
                    // matches on words inside it.
                    setText(mingzi, "请输入价格", guiGeMIngXiBean);
                }
            });

            holder.tv_kucun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setText(mingzi, "请输入库存", guiGeMIngXiBean);
                }
            });

            holder.tv_chengben.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setText(mingzi, "请输入成本价(选填)", guiGeMIngXiBean);
                }
            });

            holder.tv_zhongliang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setText(mingzi, "请输入重量单位kg（选填）", guiGeMIngXiBean);
                }
            });

            return convertView;
        }

        class RescueViewHoler {

            private final TextView tv_title;
            private final TextView tv_jiage;
            private final TextView tv_kucun;
            private final TextView tv_chengben;
            private final TextView tv_zhongliang;

            public RescueViewHoler(View convertView) {
                tv_title = convertView.findViewById(R.id.tv_title);
                tv_jiage = convertView.findViewById(R.id.tv_jiage);
                tv_kucun = convertView.findViewById(R.id.tv_kucun);
                tv_chengben = convertView.findViewById(R.id.tv_chengben);
                tv_zhongliang = convertView.findViewById(R.id.tv_zhongliang);
            }
        }
    }

    /**
     * Opens an input dialog for one field of one bean. The hint chooses both the input type and
     * the target field by substring, and each hint the adapter passes contains exactly one of the
     * four keywords, so exactly one setter runs.
     */
    public void setText(String title, final String et_hint, final GuiGeMIngXiBean guiGeMIngXiBean) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.xd_sp_guige_settext, null);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        final EditText et_text = view.findViewById(R.id.et_text);
        // Stock takes whole digits; price, cost and weight also accept a decimal point.
        et_text.setInputType(et_hint.contains("库存") ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ImageView tv_queren = view.findViewById(R.id.tv_queren);
        ImageView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        tv_title.setText(title);
        et_text.setHint(et_hint);

        final AlertDialog show = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(view)
                .show();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
//        我们可以通过 DisplayMetrics类来获取屏幕的分辨率。
//        这个类包含了宽度高度的像素尺寸，一个逻辑上的密度，还有一个相对真实的密度
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        WindowManager.LayoutParams layoutParams = show.getWindow().getAttributes();
        // The dialog takes four fifths of the screen width and half its height, e.g. 1080x1920
        // gives 864x960 px.
        layoutParams.width = width * 4 / 5;
        layoutParams.height = height / 2;
        show.getWindow().setAttributes(layoutParams);

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = et_text.getText().toString().trim();
                // Empty or blank input shows the hint as a toast and keeps the dialog open.
                if (!TextUtils.isEmpty(string)) {
                    if (et_hint.contains("价格")) {
                        guiGeMIngXiBean.setJiage(string);
                    }
                    if (et_hint.contains("成本价")) {
                        guiGeMIngXiBean.setChengbenjia(string);
                    }
                    if (et_hint.contains("重量")) {
                        guiGeMIngXiBean.setZhongliang(string);
                    }
                    if (et_hint.contains("库存")) {
                        guiGeMIngXiBean.setKucun(string);
                    }
                    // The keyboard is closed through the edit field's window token before the
                    // dialog goes away.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
                    show.dismiss();

                    // Rebinding the rows makes the new value replace the hint text in its row.
                    guiGeMingXiAdapter.notifyDataSetChanged();
                } else {
                    showToastShort(et_hint);
                }
            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
                show.dismiss();
            }
        });
        // Touching outside the dialog or pressing back does not close it; only the confirm and
        // cancel images end it.
        show.setCancelable(false);
        show.show();
    }

}
