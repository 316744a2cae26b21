/*
 * Lists the user's favorited road books from the shared favorites endpoint. Each book becomes a
 * row of trip image, trip name and summary, and tapping a row opens the trip screen with that
 * book's id.
 */
package com.example.yjf.tata.wode.fragment;

import android.content.Intent;

import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.bean.ZiJiaHomeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:我收藏的路书(收藏 type 2) 点击进入路书
 */
public class WdShouCangLuShuFragment extends WdListFragment {
    private List<ZiJiaHomeBean.ContentBean.BookListBean> list = new ArrayList<>();

    @Override
    protected void getData() {
        // params() returns a fresh map, so adding type here affects only this request. The type
        // value selects which kind of favorite the endpoint returns.
        Map<String, String> map = params();
        map.put("type", "2");
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/service/collectList.do", map, ZiJiaHomeBean.class, new RequestCallBack<ZiJiaHomeBean>() {
            @Override
            public void requestSuccess(ZiJiaHomeBean bean) {
                // A missing content and a missing bookList both fall back to an empty list, so the
                // page shows its empty-state text.
                list = bean.getContent() == null || bean.getContent().getBookList() == null ? new ArrayList<ZiJiaHomeBean.ContentBean.BookListBean>() : bean.getContent().getBookList();
                List<String[]> rows = new ArrayList<>();
                for (ZiJiaHomeBean.ContentBean.BookListBean item : list) {
                    rows.add(new String[]{item.getTrip_img(), item.getTrip_name(), item.getSummary()});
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
        Intent intent = new Intent(getActivity(), TaTaYouJiActivity.class);
        // The id is turned into a string by concatenation and passed under the extra name id.
        intent.putExtra("id", list.get(position).getId() + "");
        startActivity(intent);
    }
}
