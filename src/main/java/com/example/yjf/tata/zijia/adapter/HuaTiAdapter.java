/*
 * Shows a plain list of topic names, one come_huati_list_item row per string, with each string
 * bound to the row's tv_name.
 */
package com.example.yjf.tata.zijia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;

import java.util.List;

public class HuaTiAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null, because getItemCount calls size() without a check.
     */
    private List<String> datas;
    public HuaTiAdapter(List<String> datas) {
        this.datas = datas;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.come_huati_list_item, parent, false);
        return new HuaTiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The instanceof guard is needed because the adapter's holder type is untyped;
        // onCreateViewHolder only ever creates HuaTiViewHolder.
        if (holder instanceof HuaTiViewHolder){
            HuaTiViewHolder huatiViewHolder =(HuaTiViewHolder) holder;
            String name=datas.get(position);
            huatiViewHolder.mTvName.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up tv_name once at construction so binding only has to set its text.
     */
    class HuaTiViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        public HuaTiViewHolder(View itemView) {
            super(itemView);
            mTvName=(TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
