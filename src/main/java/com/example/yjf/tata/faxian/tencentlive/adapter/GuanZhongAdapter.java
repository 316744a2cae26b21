/*
 * Feeds a list view with one row per entry of a GiveCoinListBean content list, each row showing an
 * avatar, a nickname and a coin value. getView reuses the given convertView and the
 * ZhiBoGoodsViewHoler stored in its tag, so view lookups happen only when a row is first inflated.
 * Avatars load through Picasso with the tata mipmap as placeholder and error image. Rows with no
 * avatar URL get that image directly.
 */
package com.example.yjf.tata.faxian.tencentlive.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.tencentlive.bean.GiveCoinListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GuanZhongAdapter extends BaseAdapter {

    private List<GiveCoinListBean.ContentBean> content;

    public GuanZhongAdapter(List<GiveCoinListBean.ContentBean> content) {
        this.content = content;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. getItem and getView read the list without this check, so
        // they depend on being asked only for positions below this count.
        return content!=null? content.size():0;
    }

    @Override
    public Object getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not stay with an entry if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZhiBoGoodsViewHoler holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout params of the item layout are not
            // applied here.
            convertView = LayoutInflater.from(App.context).inflate(R.layout.zhibo_guanzhong_item_layout, null);
            holder = new ZhiBoGoodsViewHoler(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ZhiBoGoodsViewHoler) convertView.getTag();
        }
        GiveCoinListBean.ContentBean contentBean = content.get(position);
        String head = contentBean.getHead_img();
        String pay_name=contentBean.getNick_name();
        String pay_coin = contentBean.getCoin();
        // An empty avatar or name is reset to the default image or empty text, so a recycled row
        // does not keep the previous viewer's values.
        if (!TextUtils.isEmpty(head)) {
            Picasso.with(App.context).load(head).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.ivHead);
        } else {
            // Cancelling first stops an earlier Picasso load for this recycled view from replacing
            // the default image when that load finishes.
            Picasso.with(App.context).cancelRequest(holder.ivHead);
            holder.ivHead.setImageResource(R.mipmap.tata);
        }
        if (!TextUtils.isEmpty(pay_name)){
            holder.tvName.setText(pay_name);
        } else {
            holder.tvName.setText("");
        }
        if (!TextUtils.isEmpty("" + pay_coin)) {
            holder.tvPay.setText(pay_coin+"");
        }
        return convertView;
    }

    /**
     * Caches the three row views so a recycled convertView skips findViewById; one is created per
     * inflated row and stored in its tag.
     */
    class ZhiBoGoodsViewHoler {
        private TextView tvName, tvPay;
        private CircleImageView ivHead;

        public ZhiBoGoodsViewHoler(View view) {
            tvName=view.findViewById(R.id.tvName);
            tvPay=view.findViewById(R.id.tvPay);
            ivHead=view.findViewById(R.id.ivHead);
        }
    }

}
