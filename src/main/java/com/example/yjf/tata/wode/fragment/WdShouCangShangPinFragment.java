/*
 * Lists the user's favorited goods from the same favorites endpoint, using a different type value.
 * Each item becomes a row of first image, name and price, and tapping a row opens the goods detail
 * with its id.
 */
package com.example.yjf.tata.wode.fragment;

import android.content.Intent;

import com.example.yjf.tata.shouye.bean.GoodsListBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:我收藏的商品(收藏 type 1) 点击进入商品详情
 */
public class WdShouCangShangPinFragment extends WdListFragment {
    private List<GoodsListBean.ContentBean.ListBean> list = new ArrayList<>();

    @Override
    protected void getData() {
        Map<String, String> map = params();
        map.put("type", "1");
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/service/collectList.do", map, GoodsListBean.class, new RequestCallBack<GoodsListBean>() {
            @Override
            public void requestSuccess(GoodsListBean bean) {
                // A null content or list falls back to an empty list, which show renders as the
                // empty-state text.
                list = bean.getContent() == null || bean.getContent().getList() == null ? new ArrayList<GoodsListBean.ContentBean.ListBean>() : bean.getContent().getList();
                List<String[]> rows = new ArrayList<>();
                for (GoodsListBean.ContentBean.ListBean item : list) {
                    // shop_img can hold several comma-separated images, so only the first is
                    // shown. The price string gets a yuan-sign prefix, so "99" becomes "¥99".
                    rows.add(new String[]{firstImg(item.getShop_img()), item.getShop_name(), "¥" + item.getShop_price()});
                }
                show(rows);
            }

            @Override
            public void requestError(String errorMsg, int errorCode) {

            }
        });
    }

    @Override
    protected void onRowClick(int position) {
        Intent intent = new Intent(getActivity(), ShiPinGoodsContentActivity.class);
        // The goods id is turned into a string and passed as goods_id.
        intent.putExtra("goods_id", list.get(position).getId() + "");
        startActivity(intent);
    }
}
