/*
 * Shared base for the list pages under the profile tab. A subclass fetches its own beans in
 * getData, flattens each bean into a three-string row and hands the rows to show. show swaps the
 * rows into the adapter and toggles the empty-state text. The subclass keeps its bean list in the
 * same order as the rows, so the position passed to onRowClick indexes both lists. getData runs on
 * every onResume and on each pull-to-refresh, and the base class caches no results itself.
 */
package com.example.yjf.tata.wode.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.utils.PrefUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:我的页面里只有一个列表的页(加入的圈子、话题、收藏) 每次显示时加载,下拉刷新;条目为 图片、标题、内容
 */
public abstract class WdListFragment extends BaseFragment {
    private ListView lv_list;
    private TextView tv_zanwu;
    /** 条目 {图片, 标题, 内容} */
    private final List<String[]> rows = new ArrayList<>();
    /**
     * Created with the fragment and bound in setInitView. It reads rows directly, so every change
     * to rows must be followed by notifyDataSetChanged, as show does.
     */
    private final ListAdapter adapter = new ListAdapter();

    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.wd_list_fragment, null);
        lv_list = view.findViewById(R.id.lv_list);
        tv_zanwu = view.findViewById(R.id.tv_zanwu);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so position is a direct index into rows and into
                // the subclass's bean list.
                onRowClick(position);
            }
        });
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                // In the shown subclasses getData only starts an asynchronous request, so the
                // refresh indicator closes as soon as the request is issued, not when show runs.
                refreshLayout.finishRefresh();
            }
        });
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rebuilds the list whenever the page becomes visible again, for example
        // after returning from a detail screen.
        getData();
    }

    /** 请求参数 user_id */
    protected Map<String, String> params() {
        // A new mutable map is built on each call, so a subclass can add keys such as type without
        // affecting other requests.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PrefUtils.getParameter("user_id"));
        return map;
    }

    /** 加载列表,结果交给 show */
    protected abstract void getData();

    /** 点击第 position 条 */
    protected abstract void onRowClick(int position);

    /** 显示条目 {图片, 标题, 内容},没有时显示暂无数据 */
    protected void show(List<String[]> list) {
        // Clearing and refilling keeps rows the same list instance the adapter reads. The argument
        // must not be null, because addAll would throw.
        rows.clear();
        rows.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty result shows tv_zanwu, and any other result hides it. The ListView itself stays
        // visible either way.
        tv_zanwu.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 多张图片用逗号隔开时取第一张 */
    protected static String firstImg(String imgs) {
        // Example: "a.jpg,b.jpg" gives "a.jpg", and "a.jpg" gives itself. Null or empty gives an
        // empty string, which getView treats as no image.
        return TextUtils.isEmpty(imgs) ? "" : imgs.split(",")[0];
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. Only a missing view is inflated, using parent's
            // layout params without being added to parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_list_item, parent, false);
            }
            String[] row = rows.get(position);
            ImageView riv_head = convertView.findViewById(R.id.riv_head);
            // Each row needs at least three entries. An empty image slot also loads the app
            // placeholder through Glide, so a recycled ImageView never keeps the previous row's
            // picture.
            if (!TextUtils.isEmpty(row[0])) {
                Glide.with(App.context).load(row[0]).into(riv_head);
            } else {
                Glide.with(App.context).load(R.mipmap.tata).into(riv_head);
            }
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(row[1]);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(row[2]);
            return convertView;
        }
    }
}
