/*
 * Shows a plain list of strings in a RecyclerView, one shuxing_list_item row per entry, with the
 * text put in its tv_name view. The list is held by reference and read directly for both the count
 * and each bind.
 */
package com.example.yjf.tata.zijia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;

import java.util.List;

public class ShuXingAdapter extends RecyclerView.Adapter {
    private List<String> datas;

    public ShuXingAdapter(List<String> datas) {
        this.datas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params
        // without adding it twice.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.shuxing_list_item, parent, false);
        return new HuaTiViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this check always passes here.
        if (holder instanceof HuaTiViewHolder){
            HuaTiViewHolder huaTiHolder = (HuaTiViewHolder) holder;
            String data = datas.get(position);
            huaTiHolder.mTvName.setText(data);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return datas.size();
    }
    class HuaTiViewHolder extends RecyclerView.ViewHolder{
        TextView mTvName;
        public HuaTiViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
        }
    }
}
