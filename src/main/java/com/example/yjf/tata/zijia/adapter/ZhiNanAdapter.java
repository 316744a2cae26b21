/*
 * Gives a RecyclerView exactly eight rows of the zhinan_item layout. Binding only casts the holder
 * and sets no data, so each row shows the layout as inflated.
 */
package com.example.yjf.tata.zijia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;

public class ZhiNanAdapter extends RecyclerView.Adapter{
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params
        // without adding it twice.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhinan_item, parent, false);
        return new HuaTiViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HuaTiViewHolder){
            HuaTiViewHolder huaTiHolder = (HuaTiViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count that doesn't depend on any data.
        return 8;
    }

    class HuaTiViewHolder extends RecyclerView.ViewHolder{
        public HuaTiViewHolder(View view) {
            super(view);
        }
    }

}
