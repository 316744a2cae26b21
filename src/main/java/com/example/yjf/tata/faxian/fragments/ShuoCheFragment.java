/*
 * Shows car-talk videos as a paged, pull-to-refresh list and opens the detail screen for a tapped
 * item. getDataFromNet posts the current pager to the server. processData parses the reply and, on
 * App.handler, either replaces (page 1) or extends the shared list that ShuoCheAdapter draws.
 * content keeps the last page received, and an empty page stops load-more. Refresh resets pager
 * and content, and a failed later page rolls pager back.
 */
package com.example.yjf.tata.faxian.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.faxian.activity.ShuoCheVideoXiangQingActivity;
import com.example.yjf.tata.faxian.bean.ShuoCheListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:发现-说车 说车视频列表,点击进入说车视频详情
 */
public class ShuoCheFragment extends BaseFragment {
    /**
     * The 1-based page number of the latest request; load-more raises it before fetching and
     * refresh sets it back to 1.
     */
    private int pager = 1;
    private RefreshLayout refreshLayout;
    private ListView lv_shuoche;
    /**
     * All rows loaded so far, across pages; the adapter and item clicks both index into it.
     */
    private List<ShuoCheListBean.ContentBean> list = new ArrayList<>();
    /**
     * The last page as parsed: null before any successful page or after a refresh, and an empty
     * list after a page with no items.
     */
    private List<ShuoCheListBean.ContentBean> content;
    private ShuoCheAdapter shuoCheAdapter = new ShuoCheAdapter();

    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shuoche_fragment, null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        lv_shuoche = view.findViewById(R.id.lv_shuoche);
        lv_shuoche.setAdapter(shuoCheAdapter);
        setListener();
        getDataFromNet();
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    private void setListener() {
        lv_shuoche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ShuoCheVideoXiangQingActivity.class);
                // position maps straight into list, so the tapped row's int id goes out as a
                // String, e.g. id 12 becomes "12".
                intent.putExtra("type_id", list.get(position).getId() + "");
                startActivity(intent);
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (AppUtils.IsHaveInternet(App.context)) {
                    pager = 1;
                    // Clearing content reopens the load-more gate, and processData clears list
                    // when the page 1 reply arrives.
                    content = null;
                    getDataFromNet();
                    // Undoes finishLoadMoreWithNoMoreData from an earlier empty page, so pulling
                    // up works again.
                    refreshLayout.setNoMoreData(false);
                } else {
                    Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
                // This runs at once in both branches, so the spinner closes before the request
                // finishes.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only an empty page stops paging; null content, as right after a refresh, still
                // fetches. For example, if page 3 comes back empty, the next pull shows the toast
                // instead of asking for page 4.
                if (content != null && content.size() == 0) {
                    showToastShort("没有更多数据啦！");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pager++;
                    getDataFromNet();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(getActivity())) {
            // Captured so onError knows which page this request was for, even if pager has moved
            // on.
            final int requestPage = pager;
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/service/speakCarList.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // Parsing happens in this hook and onResponse is left empty;
                                // processData hands the list update to App.handler.
                                processData(string);
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Rolls back only a failed later page that is still current. A failed
                            // page 3 with pager at 3 sets pager to 2, so the next pull asks for
                            // page 3 again. A failure that comes after a refresh reset pager to 1
                            // leaves it alone.
                            if (requestPage > 1 && pager == requestPage) {
                                pager--;
                            }
                            Toast.makeText(App.context, "加载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    private void processData(String json) {
        final ShuoCheListBean shuoCheListBean = JsonUtil.parseJsonToBean(json, ShuoCheListBean.class);
        // Reads pager at parse time to decide whether this reply replaces or extends the list.
        final int page = pager;
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                // A null parse, or any code other than 200, leaves list and content untouched.
                if (shuoCheListBean != null && 200 == shuoCheListBean.getCode()) {
                    content = shuoCheListBean.getContent();
                    if (page == 1) {
                        // Page 1 replaces the rows, which is how a refresh drops stale items.
                        list.clear();
                    }
                    if (content != null) {
                        list.addAll(content);
                    }
                    shuoCheAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class ShuoCheAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.shuoche_list_item, parent, false);
            }
            ShuoCheListBean.ContentBean bean = list.get(position);
            ImageView iv_video_img = convertView.findViewById(R.id.iv_video_img);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_browse)).setText(bean.getBrowse() + "浏览");
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getSys_time());
            // The same R.mipmap.tata image shows while loading and when the load fails.
            Glide.with(App.context).load(bean.getVideo_img()).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(iv_video_img);
            return convertView;
        }
    }
}
