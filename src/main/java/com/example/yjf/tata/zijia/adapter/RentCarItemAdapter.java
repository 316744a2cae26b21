/*
 * Fills the nested car list inside one shop row. Each row shows the car series logo via Picasso,
 * the series name, a spec line made from displacement, transmission code and seat count, and the
 * rent price. Each row's order label starts RentCarOrderActivity with a plain Intent that carries
 * no extras, so no car or shop data goes with it. Rows are inflated from App.context and their
 * views are cached in a holder stored in the view tag.
 */
package com.example.yjf.tata.zijia.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.zijia.activity.RentCarOrderActivity;
import com.example.yjf.tata.zijia.bean.RentCarListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RentCarItemAdapter extends BaseAdapter {
    /**
     * Held by reference and may be null, which getCount treats as an empty list.
     */
    private List<RentCarListBean.ContentBean.ShopListBean.CarListBean> carList;

    public RentCarItemAdapter(List<RentCarListBean.ContentBean.ShopListBean.CarListBean> carList) {
        this.carList = carList;
    }

    @Override
    public int getCount() {
        if (carList!=null){
            return carList.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null, but a position outside the list still throws from List.get.
        return carList != null ? carList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RentCarItemViewHoler holer=null;
        //设置View
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(App.context).inflate(R.layout.rent_car_list_content_item, null);
            holer=new RentCarItemViewHoler(convertView);
            convertView.setTag(holer);
        }else {
            holer = (RentCarItemViewHoler) convertView.getTag();
        }

        // Set on every bind whatever the car data, and it starts the screen from the clicked
        // view's own context.
        holer.tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RentCarOrderActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        if (carList!=null){
            RentCarListBean.ContentBean.ShopListBean.CarListBean bean = carList.get(position);
            if (bean!=null){
                String auto = bean.getAuto();
                String displacement = bean.getDisplacement();
                String rent_price = bean.getRent_price();
                String seat = bean.getSeat();
                String serieslogo = bean.getSerieslogo();
                String seriesname = bean.getSeriesname();

                if (!TextUtils.isEmpty(serieslogo)){
                    // Both the loading placeholder and the error image use the tata mipmap; an
                    // empty logo URL skips the load and leaves the image as it was.
                    Picasso.with(App.context).load(serieslogo).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holer.iv_car_head);
                }
                if (!TextUtils.isEmpty(seriesname)){
                    holer.tv_name.setText(seriesname);
                }

                if (!TextUtils.isEmpty(auto)){
                    // A code of "1" means manual and "2" means automatic; for example, "1.6L" and
                    // "5座" with code "2" give 1.6L自动|5座, and any other code leaves the text
                    // unchanged.
                    if ("1".equals(auto)){//1.手动 2.自动
                        holer.tv_content.setText(displacement+"手动"+"|"+seat);
                    }else if ("2".equals(auto)){
                        holer.tv_content.setText(displacement+"自动"+"|"+seat);
                    }

                }

                if (!TextUtils.isEmpty(rent_price)){
                    // The price string is shown as delivered, without formatting or a currency
                    // sign.
                    holer.tv_money.setText(rent_price);
                }
            }
        }
        return  convertView;
    }

    /**
     * Caches the row's child views; built once per inflated row in getView.
     */
    class RentCarItemViewHoler{
        private TextView tv_name,tv_content,tv_order,tv_money;
        private ImageView iv_car_head;

        public RentCarItemViewHoler(View item) {
            tv_name= item.findViewById(R.id.tv_name);
            tv_content= item.findViewById(R.id.tv_content);
            tv_order= item.findViewById(R.id.tv_order);
            tv_money= item.findViewById(R.id.tv_money);
            iv_car_head= item.findViewById(R.id.iv_car_head);
        }
    }
}
