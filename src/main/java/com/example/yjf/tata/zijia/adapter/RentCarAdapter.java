/*
 * Feeds a list of rental shops. Each row shows the shop's name, opening time, distance and count
 * of rentable car models. Its navigation label calls AppUtils.getDiaLocation with the shop's
 * coordinates, name and address. A nested AdListView gets its own RentCarItemAdapter over that
 * shop's cars. Rows are inflated from App.context and their views are cached in a holder kept in
 * the view tag.
 */
package com.example.yjf.tata.zijia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.zijia.bean.RentCarListBean;

import java.util.List;

public class RentCarAdapter extends BaseAdapter {
    /**
     * Held by reference and may be null, which getCount reports as zero rows.
     */
    private List<RentCarListBean.ContentBean.ShopListBean> list;
    /**
     * Used only when the navigation label is clicked, where it is cast to Activity, so callers
     * must pass an Activity.
     */
    private Context context;
    public RentCarAdapter(List<RentCarListBean.ContentBean.ShopListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list!=null){
           return list.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null, but a position outside the list still throws from List.get.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow list order rather than identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RentCarViewHoler holer=null;
        //设置View
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(App.context).inflate(R.layout.rent_car_list_item, null);
            holer=new RentCarViewHoler(convertView);
            // The holder rides in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holer);
        }else {
            holer = (RentCarViewHoler) convertView.getTag();
        }

        // Fields are only set when non-empty, so a recycled row can keep text from an earlier shop.
        if (list!=null){
            RentCarListBean.ContentBean.ShopListBean bean = list.get(position);
            if (bean!=null){
                String open_time = bean.getOpen_time();
                String available_num = bean.getAvailable_num();
                List<RentCarListBean.ContentBean.ShopListBean.CarListBean> carList = bean.getCarList();
                String distance = bean.getDistance();
                final String latitude = bean.getLatitude();
                final String longtitute = bean.getLongtitute();
                final String rent_car_address = bean.getRent_car_address();
                final String rent_car_name = bean.getRent_car_name();

                if (!TextUtils.isEmpty(rent_car_name)){
                    holer.tv_location_name.setText(rent_car_name);
                }

                if (!TextUtils.isEmpty(open_time)){
                    holer.tv_open_time.setText(open_time);
                }

                if (!TextUtils.isEmpty(distance)){
                    // A distance of "3.2km" displays as 距离驱车地址3.2km.
                    holer.tv_location_distance.setText("距离驱车地址"+distance);
                }

                if (!TextUtils.isEmpty(available_num)){
                    // An available_num of "5" displays as 网点5款车型可租.
                    holer.tv_available_number.setText("网点"+available_num+"款车型可租");
                }

                // Navigation needs both coordinates; if either is empty, the listener is cleared
                // below so a recycled row cannot open an earlier shop's location.
                if (!TextUtils.isEmpty(longtitute) && !TextUtils.isEmpty(latitude)){
                    holer.tv_daohang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Captures the final locals of this bind, so each click uses the shop
                            // shown when the row was last bound.
                            AppUtils.getDiaLocation((Activity) context,latitude,longtitute,rent_car_name,rent_car_address);
                        }
                    });
                } else {
                    holer.tv_daohang.setOnClickListener(null);
                }


//租车网点里有车者展示列表
                if (carList!=null && carList.size()>0){
                    // A new adapter is built on every bind, so the nested list always reflects
                    // this position's cars.
                    RentCarItemAdapter rentCarItemAdapter = new RentCarItemAdapter(carList);
                    holer.list_content.setAdapter(rentCarItemAdapter);
                } else {
                    // Clearing the adapter stops a recycled row from still listing a previous
                    // shop's cars.
                    holer.list_content.setAdapter(null);
                }
            }
        }
        return  convertView;
    }

    /**
     * Caches the row's child views; built once per inflated row in getView.
     */
    class RentCarViewHoler{
        private AdListView list_content;
        private TextView tv_location_name,tv_location_distance,tv_open_time,tv_daohang,tv_available_number;

        public RentCarViewHoler(View item) {
            list_content= item.findViewById(R.id.list_content);
            tv_location_name= item.findViewById(R.id.tv_location_name);
            tv_open_time= item.findViewById(R.id.tv_open_time);
            tv_location_distance= item.findViewById(R.id.tv_location_distance);
            tv_daohang= item.findViewById(R.id.tv_daohang);
            tv_available_number= item.findViewById(R.id.tv_available_number);
        }
    }
}
