/*
 * Shows the gift choices of a GiftListBean list in a RecyclerView, each item with its image, name
 * and price in T币, and marks at most one item as selected with a different background.
 * setSelection stores the chosen position and rebinds every item, so the old and new selection
 * swap backgrounds. Taps are passed to the OnItemClickLitener with the item view and its current
 * adapter position. A listener set after items are bound reaches them only once they are bound
 * again.
 */
package com.example.yjf.tata.faxian.tencentlive.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.tencentlive.bean.GiftListBean;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiWuAdapter extends RecyclerView.Adapter<LiWuAdapter.ViewHolder> {

    private List<GiftListBean.ContentBean> content;
    /**
     * -1 matches no position, so every item starts with the unselected background.
     */
    private int selected = -1;
    public LiWuAdapter(List<GiftListBean.ContentBean> content) {
        this.content = content;
    }

    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * A position outside the list leaves every item unselected. notifyDataSetChanged rebinds all
     * items, not just the two whose state changed.
     */
    public void setSelection(int position) {
        selected=position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The constructor's list is used without a null check, so it must not be null.
        return content.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhibo_liwu_list_item,parent,false);
        // View lookups happen once here and are cached on the holder, so each bind only sets
        // values.
        final LiWuAdapter.ViewHolder holder = new LiWuAdapter.ViewHolder(view);
        holder.ivLogo=view.findViewById(R.id.ivLogo);
        holder.tvLiWuName=view.findViewById(R.id.tvLiWuName);
        holder.tvTB=view.findViewById(R.id.tvTB);
        holder.ll_all=view.findViewById(R.id.ll_all);
        return holder;
    }

    @Override
    public void onBindViewHolder(LiWuAdapter.ViewHolder holder, final int position) {
        GiftListBean.ContentBean contentBean = content.get(position);
        String price = contentBean.getCoin();//礼物的价格tb
        String id = String.valueOf(contentBean.getId());//礼物id
        String logo = contentBean.getImg();//礼物的lofgo
        String name = contentBean.getName();//礼物的名字

        // Empty values clear the recycled holder's old price, name or image. The price shows with a
        // T币 suffix, for example "10" becomes "10T币".
        if (!TextUtils.isEmpty(price)){
            holder.tvTB.setText(price+"T币");
        } else {
            holder.tvTB.setText("");
        }

        if (!TextUtils.isEmpty(name)){
            holder.tvLiWuName.setText(name);
        } else {
            holder.tvLiWuName.setText("");
        }

        if (!TextUtils.isEmpty(logo)){
            Picasso.with(App.context).load(logo).placeholder(R.mipmap.liwu_zhanwei).error(R.mipmap.liwu_zhanwei).into(holder.ivLogo);
        } else {
            // As with a loaded logo, cancelling stops an earlier load for this recycled holder
            // from later covering the placeholder.
            Picasso.with(App.context).cancelRequest(holder.ivLogo);
            holder.ivLogo.setImageResource(R.mipmap.liwu_zhanwei);
        }

        if (selected == position) {
            holder.itemView.setSelected(true);
            holder.ll_all.setBackgroundResource(R.drawable.white_touming_wu_bg);
        } else {
            holder.itemView.setSelected(false);
            holder.ll_all.setBackgroundResource(R.drawable.black_touming_wu_bg);
        }
        if (mOnItemClickLitener != null) {
            // 为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the item's position at tap time rather than the
                    // position captured at bind, so it stays correct after inserts or moves. It is
                    // RecyclerView.NO_POSITION while the item is being removed.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Its fields are filled in by onCreateViewHolder; the constructor sets none of them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLogo;
        TextView tvTB,tvLiWuName;
        private  LinearLayout ll_all;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
