/*
 * Shows a bottom-docked, half-screen dialog that lets the user pick an address level by level. The
 * Selector lists one level at a time; a tap records the pick and calls the matching listener
 * method, and the listener is expected to feed the next level back through setCities, setCountries
 * or setStreets. A null or empty next level, or a street tap, ends the choice with
 * onAddressSelected. The header shows the picks so far, and tapping it restarts from the stored
 * province list.
 */
package com.example.yjf.tata.wode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.wode.view.OnAddressSelectedListener;
import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:底部弹出的 省/市/区/街道 选择框
 * 选中一级后回调监听(onProvinceSelected...),监听把下一级的数据设给 getSelector();
 * 下一级为 null 或空时选择结束,回调 onAddressSelected
 */
public class BottomSelectorDialog extends Dialog {
    private final Selector selector;

    public BottomSelectorDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new Selector(context);
        setContentView(selector.view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and half the screen height, e.g. a 1920-pixel-tall display gives a 960-pixel
        // dialog.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 2);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.listener = listener;
    }

    public Selector getSelector() {
        return selector;
    }

    /**
     * 描述:选择器 上面是已选的地址(点击回到省份),下面是当前一级的列表
     */
    public static class Selector {
        private final LinearLayout view;
        private final TextView tv_selected;
        private final ListView listView;
        /**
         * Without a listener, taps on items are ignored and no pick is recorded.
         */
        private OnAddressSelectedListener listener;
        private List<Province> provinces = new ArrayList<>();
        /**
         * The list currently displayed; its order matches the adapter's names, so a clicked
         * position indexes straight into it.
         */
        private List<?> items = new ArrayList<>();
        private Province province;
        private City city;
        private County county;

        Selector(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
            tv_selected = new TextView(context);
            tv_selected.setPadding(30, 30, 30, 30);
            tv_selected.setTextColor(context.getResources().getColor(R.color.pink));
            listView = new ListView(context);
            view.addView(tv_selected);
            // Height 0 with weight 1 makes the list fill whatever space the header leaves.
            view.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            tv_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts at the province level with the last stored list, clearing earlier
                    // picks.
                    setProvinces(provinces);
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    select(items.get(position));
                }
            });
        }

        public void setProvinces(List<Province> provinces) {
            // Null becomes an empty list, which shows no rows but still resets the header to just
            // the prompt.
            this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
            province = null;
            city = null;
            county = null;
            List<String> names = new ArrayList<>();
            for (Province p : this.provinces) {
                names.add(p.name);
            }
            show(this.provinces, names);
        }

        public void setCities(List<City> cities) {
            if (cities == null || cities.isEmpty()) {
                // No further level: ends the choice with the picks made so far and a null street.
                finish(null);
                return;
            }
            List<String> names = new ArrayList<>();
            for (City c : cities) {
                names.add(c.name);
            }
            show(cities, names);
        }

        public void setCountries(List<County> counties) {
            if (counties == null || counties.isEmpty()) {
                finish(null);
                return;
            }
            List<String> names = new ArrayList<>();
            for (County c : counties) {
                names.add(c.name);
            }
            show(counties, names);
        }

        public void setStreets(List<Street> streets) {
            if (streets == null || streets.isEmpty()) {
                finish(null);
                return;
            }
            List<String> names = new ArrayList<>();
            for (Street s : streets) {
                names.add(s.name);
            }
            show(streets, names);
        }

        private void show(List<?> items, List<String> names) {
            this.items = items;
            // A new adapter on each call replaces the previous level's rows.
            listView.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, names));
            // Example: province A and city B picked, county not yet, gives "A B  请选择"; after
            // setProvinces it is just "  请选择".
            tv_selected.setText((province == null ? "" : province.name) + (city == null ? "" : " " + city.name)
                    + (county == null ? "" : " " + county.name) + "  请选择");
        }

        private void select(Object item) {
            if (listener == null) {
                return;
            }
            if (item instanceof Province) {
                province = (Province) item;
                // The selector doesn't advance by itself; its list changes only when the listener
                // calls the next setter.
                listener.onProvinceSelected(province);
            } else if (item instanceof City) {
                city = (City) item;
                listener.onCitySelected(city);
            } else if (item instanceof County) {
                county = (County) item;
                listener.onCountySelected(county);
            } else {
                // Lists come only from the four setters, so anything that is not a Province, City
                // or County here came from setStreets.
                finish((Street) item);
            }
        }

        private void finish(Street street) {
            if (listener != null) {
                listener.onAddressSelected(province, city, county, street);
            }
        }
    }
}
