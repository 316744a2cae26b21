/*
 * Shows one day's trip stops in a RecyclerView, one dayline_item row per TripDetailListBean.
 * onCreateViewHolder inflates the row and looks up its views once into the ViewHolder fields, and
 * onBindViewHolder fills them from the stop at that position. Rows with scenic images get a
 * LoopViewPager fed by a DayLineItemImageAdapter and a page counter. The navigation icon hands the
 * stop's coordinates and name to AppUtils.getDiaLocation.
 */
package com.example.yjf.tata.zijia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.zijia.bean.PictureWordCommonBean;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;

import java.util.List;

public class DayLineAdapter extends RecyclerView.Adapter<DayLineAdapter.ViewHolder>{

    private Context context;
    /**
     * Passed on to each DayLineItemImageAdapter, which uses it to open the large-image viewer.
     */
    private Activity activity;
    /**
     * The caller's list is kept as is, not copied; a null list gives zero rows in getItemCount
     * instead of a crash.
     */
    List<PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean> tripDetailList;

    public DayLineAdapter(Context context, Activity activity, List<PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean> tripDetailList) {
        this.context = context;
        this.activity = activity;
        this.tripDetailList = tripDetailList;
    }

    @Override
    public int getItemCount() {
        return tripDetailList != null ? tripDetailList.size() : 0;
    }

    /**
     * Its fields stay null until onCreateViewHolder assigns them; the constructor does no view
     * lookups itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView  tv_title;
        private TextView  tv_distance;
        private TextView   shu_line;
        private TextView tv_content;
        private TextView tv_number;
        private TextView tv_lunbo_number;
        private LoopViewPager vp_lunbo;
        private LinearLayout  ll_one, ll_two;
        private RelativeLayout  rl_lunbo;
        private ImageView  ivDaoHang;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dayline_item, parent, false);
        final ViewHolder dayLineViewHoler = new ViewHolder(view);
        dayLineViewHoler.tv_title = (TextView) view.findViewById(R.id.tv_title);
        dayLineViewHoler.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        dayLineViewHoler.tv_content = (TextView) view.findViewById(R.id.tv_content);
        dayLineViewHoler.tv_number = (TextView) view.findViewById(R.id.tv_number);
        dayLineViewHoler.tv_lunbo_number = (TextView) view.findViewById(R.id.tv_lunbo_number);
        dayLineViewHoler.vp_lunbo = (LoopViewPager) view.findViewById(R.id.vp_lunbo);
        dayLineViewHoler.ll_one = (LinearLayout) view.findViewById(R.id.ll_one);
        dayLineViewHoler.ll_two = (LinearLayout) view.findViewById(R.id.ll_two);
        dayLineViewHoler.shu_line = (TextView) view.findViewById(R.id.shu_line);
        dayLineViewHoler.rl_lunbo = (RelativeLayout) view.findViewById(R.id.rl_lunbo);
        dayLineViewHoler.ivDaoHang = (ImageView) view.findViewById(R.id.ivDaoHang);
        return dayLineViewHoler;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder dayLineViewHoler, int position) {
        // Holders are recycled, so each field below is either rewritten or hidden. tv_title and
        // tv_number are only written when their value is non-empty, so on a reused row they keep
        // whatever text they last held.
        PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean tripDetailBean = tripDetailList.get(position);
        final String trip_scenic_name=tripDetailBean.getTrip_scenic_name();
        final    String  trip_scenic_remark=tripDetailBean.getTrip_scenic_remark();
        final    String  sort_num=tripDetailBean.getSort_num();
        String  previous_distance=tripDetailBean.getPrevious_distance();
        String previous_time=tripDetailBean.getPrevious_time();
        final    String  latitude=tripDetailBean.getLatitude();
        final    String  longtitute=tripDetailBean.getLongtitute();
        final    List<PictureWordCommonBean.ContentBean.SortDayListBean.TripDetailListBean.ScenicImgListBean> scenicImgList=tripDetailBean.getScenicImgList();

        if (!TextUtils.isEmpty(trip_scenic_name)){
            dayLineViewHoler.tv_title.setText(trip_scenic_name);
        }
        // Distance and time must both be present. For example, "12" and "20分钟" give 距上一站12km |
        // 行驶20分钟, while a missing value in either one hides the line.
        if(!TextUtils.isEmpty(previous_distance)&&!TextUtils.isEmpty(previous_time)){
            //如果有值的话就显示
            dayLineViewHoler.tv_distance.setVisibility(View.VISIBLE);
            dayLineViewHoler.tv_distance.setText("距上一站"+previous_distance+"km | 行驶"+previous_time);
        }else{
            dayLineViewHoler.tv_distance.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sort_num)){
            dayLineViewHoler.tv_number.setText(sort_num);//显示排序号
        }
        if (!TextUtils.isEmpty(trip_scenic_remark)){
            dayLineViewHoler.tv_content.setVisibility(View.VISIBLE);
            dayLineViewHoler.tv_content.setText(trip_scenic_remark);
        }else{
            dayLineViewHoler.tv_content.setVisibility(View.GONE);
        }

        // A new DayLineItemImageAdapter and a new page listener are installed on every bind, so a
        // recycled pager shows this stop's images. With no images the whole carousel block is
        // hidden.
        if (scenicImgList!=null&&scenicImgList.size()>0){
            dayLineViewHoler.rl_lunbo.setVisibility(View.VISIBLE);
            dayLineViewHoler.vp_lunbo.setAdapter(new DayLineItemImageAdapter(scenicImgList,activity));//添加轮播图适配器
            dayLineViewHoler.vp_lunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // The page index i starts at zero, so with 3 images the second page reads 2/3.
                    // The label is refreshed from scroll callbacks, not from onPageSelected.
                    dayLineViewHoler.tv_lunbo_number.setText((i+1)+"/"+scenicImgList.size());//轮播图小图标对应的个数
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }else{
            dayLineViewHoler.rl_lunbo.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this bind's values, so a tap always
        // targets the stop the row currently shows.
        dayLineViewHoler.ivDaoHang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getDiaLocation((Activity) context,latitude,longtitute,trip_scenic_name,trip_scenic_name);
            }
        });
    }

}
