/*
 * Lists the trip's days as "Day"+sort_day tabs and marks at most one row as selected. setSelection
 * records the chosen position and rebinds every row, which clears the old tab and sets the new
 * one. Taps go to the registered OnItemClickLitener together with the row's current adapter
 * position.
 */
package com.example.yjf.tata.zijia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.zijia.bean.PictureWordCommonBean;

import java.util.List;

public class DayaAdapter extends RecyclerView.Adapter {

    List<PictureWordCommonBean.ContentBean.SortDayListBean> sortDayList;
    //声明 OnItemClickLitener 实例
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Only rows bound after this call get a click listener, because onBindViewHolder attaches one
     * only when this field is non-null.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //声明索引值，默认为-1
    private int selected =-1;
    //重点，setSelection 是用来记录当前点击的索引值的。
    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public DayaAdapter(List<PictureWordCommonBean.ContentBean.SortDayListBean> sortDayList) {
        this.sortDayList = sortDayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item, parent, false);
        final RecyclerView.ViewHolder dayViewHolder = new DayViewHolder(view);
        return dayViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DayViewHolder){
            final DayViewHolder dayViewHolder =(DayViewHolder) holder;
            PictureWordCommonBean.ContentBean.SortDayListBean bean=sortDayList.get(position);
            String sort_day=bean.getSort_day();
            // For example, a sort_day of "2" shows as Day2.
            dayViewHolder.mTvName.setText("Day"+sort_day);
            // Both branches are needed because a recycled row may still carry the selected state
            // from another position.
            if(selected == position) {
                dayViewHolder.itemView.setSelected(true);
            } else {
                dayViewHolder.itemView.setSelected(false);
            }
            if (mOnItemClickLitener != null) {
                dayViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read when the tap happens, so items inserted or
                        // moved after binding still report the right row.
                        mOnItemClickLitener.onItemClick(dayViewHolder.itemView, dayViewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list; there is no null check here.
        return sortDayList.size();
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        public DayViewHolder(View itemView) {
            super(itemView);
            mTvName=(TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
