/*
 * Shows recommended restaurants in tuijian_item rows, each with a picture, name and per-person
 * price. Tapping the picture opens CommonWebActivity on the restaurant's detail page. That page's
 * URL carries the restaurant id and the user's stored location, and the intent adds type "fandian"
 * plus the restaurant's coordinates and name as extras.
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

public class FanDianAdapter extends RecyclerView.Adapter<FanDianAdapter.ViewHolder> {

    /**
     * Used to start the detail activity; the Intent itself is built from App.context.
     */
    private Context context;
    List<PictureWordCommonBean.ContentBean.SortDayListBean.RestrantListBean> restrantList;

    public FanDianAdapter(Context context, List<PictureWordCommonBean.ContentBean.SortDayListBean.RestrantListBean> restrantList) {
        this.context = context;
        this.restrantList = restrantList;
    }

    @Override
    public int getItemCount() {
        return restrantList != null ? restrantList.size() : 0;
    }

    /**
     * Its fields are assigned in onCreateViewHolder; HotelAdapter has the same holder shape on the
     * same layout.
     */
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
        final FanDianAdapter.ViewHolder dayLineViewHoler = new FanDianAdapter.ViewHolder(view);
        dayLineViewHoler.rv_head = (RoundImageView) view.findViewById(R.id.rv_head);
        dayLineViewHoler.tv_name = (TextView) view.findViewById(R.id.tv_name);
        dayLineViewHoler.tv_money = (TextView) view.findViewById(R.id.tv_money);

        return dayLineViewHoler;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PictureWordCommonBean.ContentBean.SortDayListBean.RestrantListBean restrantBean = restrantList.get(position);
        // A null entry leaves the row's views as they were from their last binding.
        if(restrantBean!=null){
            //餐厅图片 餐厅名字 消费 餐厅纬度 餐厅经度
            String restaurant_img=restrantBean.getRestaurant_img();
            final String  hotel_name=restrantBean.getRestaurant_name();
            // per_capita is an int, so the price check below always passes. A value of 0 shows as
            // ￥0起 and 58 shows as ￥58起.
            final int   per_capita=restrantBean.getPer_capita();
            final String  latitude=restrantBean.getLatitude();
            final String  longitude=restrantBean.getLongitude();
            final int id=restrantBean.getId();

            // With no image URL Picasso is not called, so a recycled row keeps its previous
            // picture.
            if(!TextUtils.isEmpty(restaurant_img)){
                Picasso.with(App.context).load(restaurant_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.rv_head);
            }
            if(!TextUtils.isEmpty(hotel_name)){
                holder.tv_name.setText(hotel_name);
            }
            if(!TextUtils.isEmpty(per_capita+"")){
                holder.tv_money.setText("￥"+per_capita+"起");
            }
            if(!TextUtils.isEmpty(restaurant_img)){
                Picasso.with(App.context).load(restaurant_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.rv_head);
            }

            //点击去详情页

            holder.rv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(App.context,CommonWebActivity.class);
                    // Starts a location request, then reads the stored "x" and "y" parameters. In
                    // the URL, origin_t takes y and origin_g takes x.
                    new BaiduLocation().baiduLocation();
                    String  x=PrefUtils.getParameter("x");//经度
                    String y=PrefUtils.getParameter("y");//纬度
                    intent.putExtra("url","http://www.travelsite.example:89/cms/wap/index/rest.html?id="+id+"&origin_t="+y+"&origin_g="+x);//餐馆
                    intent.putExtra("type","fandian");
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    // The restaurant name goes under the key hotel_name, the same key HotelAdapter
                    // uses for its hotel.
                    intent.putExtra("hotel_name",hotel_name);
                    // Started from the context given to the constructor, not from App.context.
                    context.startActivity(intent);
                }
            });

        }

    }


}
