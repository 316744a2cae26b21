/*
 * Shows recommended hotels in tuijian_item rows, each with a picture, name and per-person price,
 * in the same way as FanDianAdapter. Tapping the picture opens CommonWebActivity on the hotel
 * detail page. The URL carries the hotel id and the user's stored location, and the intent adds
 * type "hotel" plus the hotel's coordinates and name as extras.
 */
package com.example.yjf.tata.zijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.PictureWordCommonBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotelAdapter extends RecyclerView.Adapter <HotelAdapter.ViewHolder>{


    private Context context;
    /**
     * A null list gives zero rows. A null entry in the list is skipped during binding.
     */
    List<PictureWordCommonBean.ContentBean.SortDayListBean.HotelListBean> hotelList;

    public HotelAdapter(Context context,List<PictureWordCommonBean.ContentBean.SortDayListBean.HotelListBean> hotelList) {
        this.context = context;
        this.hotelList = hotelList;
    }

    @Override
    public int getItemCount() {
        return hotelList != null ? hotelList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView rv_head;
        private TextView  tv_name;
        private TextView tv_money;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuijian_item, parent, false);
        final HotelAdapter.ViewHolder dayLineViewHoler = new ViewHolder(view);
        dayLineViewHoler.rv_head = (RoundImageView) view.findViewById(R.id.rv_head);
        dayLineViewHoler.tv_name = (TextView) view.findViewById(R.id.tv_name);
        dayLineViewHoler.tv_money = (TextView) view.findViewById(R.id.tv_money);
        return dayLineViewHoler;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        //酒店图片 酒店名字 纬度 经度 消费
        PictureWordCommonBean.ContentBean.SortDayListBean.HotelListBean hotelListBean = hotelList.get(position);
        // A null bean leaves the recycled row showing whatever it was last bound to.
        if(hotelListBean!=null){
            String  hotel_img=hotelListBean.getHotel_img();//图片
            final  String hotel_name=hotelListBean.getHotel_name();
            // The price is a String here, so an empty or null value leaves tv_money untouched,
            // while "300" shows as ￥300起.
            final String per_capita=hotelListBean.getPer_capita();//人均消费
            final String  latitude=hotelListBean.getLatitude();//纬度
            final String longitude=hotelListBean.getLongitude();//经度
            final int id=hotelListBean.getId();//酒店id

            // Without an image URL the previous picture on a recycled row stays in place.
            if(!TextUtils.isEmpty(hotel_img)){
                Picasso.with(App.context).load(hotel_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.rv_head);
            }
            if(!TextUtils.isEmpty(hotel_name)){
                holder.tv_name.setText(hotel_name);
            }
            if(!TextUtils.isEmpty(per_capita)){
                holder.tv_money.setText("￥"+per_capita+"起");
            }
            if(!TextUtils.isEmpty(hotel_img)){
                Picasso.with(App.context).load(hotel_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.rv_head);
            }
            //点击进入详情页
            holder.rv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(App.context,CommonWebActivity.class);
                    // Starts a location request, then reads the stored "x" and "y" parameters for
                    // the URL.
                    new BaiduLocation().baiduLocation();
                    String  x=PrefUtils.getParameter("x");//经度
                    String y=PrefUtils.getParameter("y");//纬度
                    // For example, id 7 with x "116.3" and y "39.9" gives a query of
                    // ?id=7&origin_t=39.9&origin_g=116.3.
                    intent.putExtra("url","http://www.travelsite.example:89/cms/wap/index/hoteldetail.html?id="+id+"&origin_t="+y+"&origin_g="+x);//酒店
                    intent.putExtra("type","hotel");
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("hotel_name",hotel_name);
                    // Started from the constructor's context, while the Intent was built with
                    // App.context.
                    context.startActivity(intent);
                }
            });
        }
    }
}
