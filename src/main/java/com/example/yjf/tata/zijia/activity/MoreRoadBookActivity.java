/*
 * Shows a paged list fetched from the server, with pull-to-refresh and load-more. pager holds the
 * page to request: refresh resets it to 1, load-more adds 1, and getDataFromNet copies it into
 * page before sending. The parsed result is handed to App.handler, where page 1 replaces list and
 * later pages append before the adapter redraws. A missing connection or a failure steps pager
 * back, so the same page is asked for again. Tapping a row opens TaTaYouJiActivity with that
 * entry's id.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.zijia.bean.MoreLineBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 更多路书,分页列出大家发布的路书,点一本打开游记详情
 */
public class MoreRoadBookActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_title;
    private RefreshLayout refreshLayout;
    private RecyclerView rv_list;
    private TextView tv_empty;
    /**
     * This is the 1-based page number. It is decremented only when above 1, and a refresh sets it
     * to 1, so it never drops below 1.
     */
    private int pager = 1;
    /**
     * BookAdapter reads this list directly. It is final, so the adapter always sees the same
     * instance, changed only by clear and addAll.
     */
    private final List<MoreLineBean.ContentBean.BookListBean> list = new ArrayList<>();
    private final BookAdapter adapter = new BookAdapter();

    @Override
    protected int initContentView() {
        return R.layout.more_road_book_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_list = view.findViewById(R.id.rv_list);
        tv_empty = view.findViewById(R.id.tv_empty);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pager = 1;
                getDataFromNet();
                // The spinner closes right away, before the request returns, not when the data
                // arrives.
                refreshLayout.finishRefresh();
                // Clears the no-more-data state that an earlier empty page may have set.
                refreshLayout.setNoMoreData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request; if the request fails, getDataFromNet or onError
                // steps it back.
                pager += 1;
                getDataFromNet();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText("更多路书");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        getDataFromNet();
    }

    private void getDataFromNet() {
        if (!AppUtils.IsHaveInternet(App.context)) {
            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            // Undoes the load-more increment so the next attempt asks for the same page; page 1
            // stays 1.
            if (pager > 1) {
                pager -= 1;
            }
            return;
        }
        // Captured so the callback knows which page it answered even if pager changes meanwhile,
        // for example when a refresh runs during a load-more.
        final int page = pager;
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/tt/trip/moreTripBooks.do")
                .addParams("pager", page + "")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        final MoreLineBean bean = JsonUtil.parseJsonToBean(string, MoreLineBean.class);
                        // A null parse, content or book list leaves the list and the empty view
                        // unchanged, with no toast.
                        if (bean != null && bean.getContent() != null && bean.getContent().getBookList() != null) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<MoreLineBean.ContentBean.BookListBean> bookList = bean.getContent().getBookList();
                                    // Page 1 replaces the list, so a refresh drops all earlier
                                    // pages.
                                    if (page == 1) {
                                        list.clear();
                                    } else if (bookList.isEmpty()) {
                                        // An empty later page marks the end, and load-more stays
                                        // off until the next refresh. Example: pages 1 and 2 hold
                                        // 10 rows each and page 3 is empty; the list stays at 20
                                        // and the toast shows.
                                        showToastShort("没有更多数据啦！");
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    list.addAll(bookList);
                                    adapter.notifyDataSetChanged();
                                    // Visible only when the whole list is empty, as when page 1
                                    // returned no entries.
                                    tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Steps back only if no newer request has moved pager since. If pager is 3
                        // and page 3 fails, pager becomes 2; if a refresh reset pager to 1
                        // meanwhile, it stays 1.
                        if (page > 1 && pager == page) {
                            pager = page - 1;
                        }
                        Toast.makeText(App.context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_back) {
            finish();
        }
    }

    public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            // Counts the activity's list, so notifyDataSetChanged after each change keeps the rows
            // in step.
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_line_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final MoreLineBean.ContentBean.BookListBean bean = list.get(position);
            holder.tv_title.setText(bean.getTrip_name());
            holder.tv_name.setText(bean.getNick_name());
            // Example: 5 praises and 2 comments show as "5人点赞·2人评论".
            holder.tv_content.setText(bean.getPraise_num() + "人点赞·" + bean.getComment_num() + "人评论");
            // Picasso shows the tata image while loading and on failure; empty URLs are not
            // requested at all.
            if (!TextUtils.isEmpty(bean.getTrip_img())) {
                Picasso.with(App.context).load(bean.getTrip_img()).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.iv_picture);
            }
            if (!TextUtils.isEmpty(bean.getHead_img())) {
                Picasso.with(App.context).load(bean.getHead_img()).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.ci_head);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoreRoadBookActivity.this, TaTaYouJiActivity.class);
                    // The id is passed as a String via + "", so the opened screen reads it with
                    // getStringExtra.
                    intent.putExtra("id", bean.getId() + "");
                    startActivity(intent);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CustomShapeImageView iv_picture;
            TextView tv_title;
            TextView tv_content;
            TextView tv_name;
            CircleImageView ci_head;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_picture = itemView.findViewById(R.id.iv_picture);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_name = itemView.findViewById(R.id.tv_name);
                ci_head = itemView.findViewById(R.id.ci_head);
            }
        }
    }
}
