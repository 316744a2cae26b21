/*
 * Lists the circles the current user has joined. The response content becomes rows of circle
 * image, name and introduction, and tapping a row opens the circle detail for that circle's id.
 */
package com.example.yjf.tata.wode.fragment;

import android.content.Intent;

import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.DongTaiListBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:我加入的圈子 点击进入圈子详情
 */
public class WdQuanZiJiaRuFragment extends WdListFragment {
    /**
     * Replaced on every successful response and kept in row order, so onRowClick can index it with
     * the list position.
     */
    private List<DongTaiListBean.ContentBean> list = new ArrayList<>();

    @Override
    protected void getData() {
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/userJoinCircleList.do", params(), DongTaiListBean.class, new RequestCallBack<DongTaiListBean>() {
            @Override
            public void requestSuccess(DongTaiListBean bean) {
                // A null content is treated as an empty list, so show displays the empty-state
                // text instead of failing.
                list = bean.getContent() == null ? new ArrayList<DongTaiListBean.ContentBean>() : bean.getContent();
                List<String[]> rows = new ArrayList<>();
                for (DongTaiListBean.ContentBean item : list) {
                    rows.add(new String[]{item.getCircle_img(), item.getCircle_name(), item.getIntroduce()});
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
        Intent intent = new Intent(getActivity(), QuanXiangQingActivity.class);
        // The numeric id is turned into a string by concatenation before it is passed as quan_id.
        intent.putExtra("quan_id", list.get(position).getCircle_id() + "");
        startActivity(intent);
    }
}
