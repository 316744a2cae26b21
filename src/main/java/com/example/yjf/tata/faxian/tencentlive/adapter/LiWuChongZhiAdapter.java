/*
 * Lists recharge options from a PayCoinListBean list, each showing a pay price with a ¥ prefix and
 * the amount of gift coins it buys, with one option highlighted. setSelection stores the position
 * and rebinds all items, so the selected item gets the pink background and the rest get the white
 * one. Taps go to the OnItemClickLitener with the item view and the adapter position at tap time.
 * The tap handler is attached during binding only when a listener is already set.
 */
package com.example.yjf.tata.faxian.tencentlive.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.faxian.tencentlive.bean.PayCoinListBean;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;

import java.util.List;

public class LiWuChongZhiAdapter extends RecyclerView.Adapter<LiWuChongZhiAdapter.ViewHolder> {

    private List<PayCoinListBean.ContentBean> content;
    /**
     * -1 selects nothing, since no bound position equals it.
     */
    private int selected = -1;


    public LiWuChongZhiAdapter(List<PayCoinListBean.ContentBean> content) {
        this.content = content;
    }

    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Any int is accepted. A value outside the list leaves every option white after the full
     * rebind.
     */
    public void setSelection(int position) {
        selected=position;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // No null check: the list passed in must be non-null.
        return content.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhibo_liwu_chingzhi_money_layout,parent,false);
        // Views are found once per created holder and reused on every bind.
        final LiWuChongZhiAdapter.ViewHolder holder = new LiWuChongZhiAdapter.ViewHolder(view);
        holder.tvMoney=view.findViewById(R.id.tvMoney);
        holder.tvLiWu=view.findViewById(R.id.tvLiWu);
        holder.ll_all=view.findViewById(R.id.ll_all);
        return holder;
    }

    @Override
    public void onBindViewHolder(LiWuChongZhiAdapter.ViewHolder holder, final int position) {
        PayCoinListBean.ContentBean contentBean = content.get(position);
        String coin = contentBean.getCoin();//礼物币
        String price = contentBean.getPay_price();//支付金额

        // The price is shown with a ¥ prefix, for example "6" becomes "¥6". Empty values clear the
        // recycled row's previous text.
        if (!TextUtils.isEmpty(price)){
            holder.tvMoney.setText("¥"+price);//价钱
        } else {
            holder.tvMoney.setText("");
        }

        if (!TextUtils.isEmpty(coin)){
            holder.tvLiWu.setText(coin);//购买多少礼物币
        } else {
            holder.tvLiWu.setText("");
        }
        if (selected == position) {
            holder.itemView.setSelected(true);
            holder.ll_all.setBackgroundResource(R.drawable.pink_touming_wu_bg);
        } else {
            holder.itemView.setSelected(false);
            holder.ll_all.setBackgroundResource(R.drawable.white_touming_wu_bg);
        }
        if (mOnItemClickLitener != null) {
            // 为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so an item moved after binding does not
                    // report a stale index. It is NO_POSITION for an item being removed.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMoney,tvLiWu;
        LinearLayout ll_all;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
