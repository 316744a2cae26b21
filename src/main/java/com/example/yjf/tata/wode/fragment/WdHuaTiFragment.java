/*
 * Lists the user's topics of one type as image, title and text rows, and opens a topic's detail
 * screen on tap.
 */
package com.example.yjf.tata.wode.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.bean.HuaTiListBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:我的话题 type "0" 我参与的(回答过的话题), "1" 我发起的;点击进入话题详情
 */
public class WdHuaTiFragment extends WdListFragment {
    private List<HuaTiListBean.ContentBean.ListBean> list = new ArrayList<>();

    /**
     * Kept public with no arguments so the framework can recreate the fragment; type is then read
     * back from the saved arguments.
     */
    public WdHuaTiFragment() {
    }

    public WdHuaTiFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    protected void getData() {
        Map<String, String> map = params();
        // Missing arguments or a missing key fall back to type "0".
        map.put("type", getArguments() == null ? "0" : getArguments().getString("type", "0"));
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/myAnsoerCreatList.do", map, HuaTiListBean.class, new RequestCallBack<HuaTiListBean>() {
            @Override
            public void requestSuccess(HuaTiListBean bean) {
                // A null content or list becomes empty, so show gets no rows instead of failing.
                list = bean.getContent() == null || bean.getContent().getList() == null ? new ArrayList<HuaTiListBean.ContentBean.ListBean>() : bean.getContent().getList();
                List<String[]> rows = new ArrayList<>();
                for (HuaTiListBean.ContentBean.ListBean item : list) {
                    String img = firstImg(item.getMulti_graph());
                    // Uses what firstImg returns for multi_graph, taking video_img instead when
                    // that is empty.
                    rows.add(new String[]{img.isEmpty() ? item.getVideo_img() : img, item.getTitle(), item.getInfomation()});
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
        Intent intent = new Intent(getActivity(), HuaTiContentActivity.class);
        // Rows were built in list order, so the clicked position indexes list directly; after a
        // failed request list keeps its previous contents.
        intent.putExtra("huati_id", list.get(position).getContent_id() + "");
        startActivity(intent);
    }
}
