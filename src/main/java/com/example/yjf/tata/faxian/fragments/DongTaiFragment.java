/*
 * Shows a paged feed of posts in a pull-to-refresh ListView, with buttons to log in and to publish
 * a picture-text or video post. getDataFromNet requests page 1 and getMoreDataFromNet requests the
 * page held in `pager`; both pass the response body to processData. processData parses it inside
 * the network callback, then posts the change to App.handler, which replaces or extends `list` and
 * sets or notifies DongTaiAdapter. `pager` and `content` are shared between the load-more listener
 * and processData, and an empty `content` list marks the end of the feed. DongTaiAdapter binds
 * each row and opens detail screens chosen by find_type or forward_type, and QuanPicAdapter fills
 * each row's image grid.
 */
package com.example.yjf.tata.faxian.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.DongTaiListBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.xiaodian.DianPuXiangQingActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers for EventBus in setInitView and unregisters in onDestroy, so a matching upload message
 * can reload the feed while the fragment exists.
 */
public class DongTaiFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page number sent to the server as "pager". getDataFromNet resets it to 1, and the load-more
     * listener increments it before calling getMoreDataFromNet, so each pull-up asks for the next
     * page.
     */
    private int pager = 1;
    private ListView lv_fx_dt;
    private DongTaiAdapter dongTaiAdapter;
    private ImageView iv_gc_add_video;
    private ImageView iv_gc_add_tuwen;
    /**
     * Backing data for DongTaiAdapter. A page-1 load clears and refills it, and a load-more
     * appends to it; the adapter reads this list directly.
     */
    private List<DongTaiListBean.ContentBean> list = new ArrayList<>();
    /**
     * Rows of the last load-more page. null means no load-more result since the last page-1 reset.
     * An empty list means the last load-more page came back empty, which the load-more listener
     * reads as "no more data".
     */
    private List<DongTaiListBean.ContentBean> content;
    private RefreshLayout refreshLayout;
    /**
     * Login shortcut. onResume shows it only while no user_id is stored.
     */
    private ImageView iv_denglu;


    @Override
    protected View setInitView() {
        // Inflates with a null parent and binds the views. The refresh layout must be found before
        // setListener and getDataFromNet use it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dt_fragment, null);
        lv_fx_dt = (ListView) view.findViewById(R.id.lv_fx_dt);
        iv_gc_add_video = (ImageView) view.findViewById(R.id.iv_gc_add_video);
        iv_gc_add_tuwen = (ImageView) view.findViewById(R.id.iv_gc_add_tuwen);
        iv_denglu = (ImageView) view.findViewById(R.id.iv_denglu);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only attaches the three button click listeners. The first network load happens in
        // onResume, not here.
        getData();
        setListener();
        // The isRegistered check stops the same subscriber from being registered twice if the view
        // is built again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setInitView, so events stop reaching the fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers MyEvent here because of the onEvent method name. Only the video-upload
     * success message triggers a reload of page 1.
     */
    public void onEvent(MyEvent event) {
        String msg = event.getMsg();
        if ("视频上传成功".equals(msg)) {
            pager = 1;
            content = null;
            // The refresh spinner is finished right after the request is queued, not when it
            // returns. The rows change later, when processData runs.
            getDataFromNet();
            //结束刷新
            refreshLayout.finishRefresh();
            //还原No More Data
            refreshLayout.setNoMoreData(false);
        }

    }

    public void getData() {
        // Each button routes to onClick, which switches on the view id.
        iv_gc_add_tuwen.setOnClickListener(this);
        iv_gc_add_video.setOnClickListener(this);
        iv_denglu.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users see the login button and no request is made, so any rows already in
        // `list` stay on screen. Logged-in users get a fresh page 1 each time the fragment
        // resumes.
        if (TextUtils.isEmpty(PrefUtils.getParameter("user_id"))) {
            iv_denglu.setVisibility(View.VISIBLE);
        } else {
            getDataFromNet();
            iv_denglu.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // Both listeners wait 1500 ms through postDelayed on the layout before they check the
        // network, so the spinner is visible for at least that long.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean haveInternet = AppUtils.IsHaveInternet(App.context);
                        if (haveInternet) {
                            // Starts over from page 1 and drops the end-of-data marker, so a later
                            // pull-up can load pages again.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            //结束刷新
                            refreshLayout.finishRefresh();
                            //还原No More Data
                            refreshLayout.setNoMoreData(false);
                        } else {
                            //结束刷新
                            refreshLayout.finishRefresh();
                            //还原No More Data
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean haveInternet = AppUtils.IsHaveInternet(App.context);
                        if (haveInternet) {
                            // Reaches this branch only after processData stored an empty page.
                            // Example: pages 1 and 2 have posts and page 3 comes back empty, so
                            // content becomes an empty list. The next pull-up shows the toast and
                            // keeps pager at 3. A null content, as after a refresh, falls through
                            // and fetches.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Incremented before the request because getMoreDataFromNet reads
                                // the field directly. finishLoadMore then runs before the response
                                // arrives.
                                pager++;
                                getMoreDataFromNet();
                                //结束加载
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            //结束加载
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

    }

    /**
     * Requests the page in `pager` with the device id and stored user_id, then appends the result
     * through processData with b = true. When offline it does nothing and shows no message.
     */
    public void getMoreDataFromNet() {
        boolean isHaveNet = AppUtils.IsHaveInternet(getActivity());
        if (isHaveNet) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/circleOfFriends.do").addParams("device_id", AppUtils.getId(getActivity())).addParams("pager", pager + "").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body can be read only once. It is parsed here in the callback, before
                    // onResponse, and an empty body leaves the list unchanged.
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        processData(string, true);
                    }
                    return string;

                }

                @Override
                public void onError(Request request, Exception e) {
                    // Both outcomes close any progress dialog. A failed request otherwise leaves
                    // the list and pager as they were.
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object o) {
                    stopProgressDialog();
                }
            });

        }
    }

    /**
     * Resets paging first: page 1, no content marker, and the refresh layout's no-more-data flag
     * cleared. The response then replaces the whole list through processData with b = false.
     */
    public void getDataFromNet() {
        pager = 1;
        content = null;
        refreshLayout.setNoMoreData(false);
        boolean isHaveNet = AppUtils.IsHaveInternet(getActivity());
        if (isHaveNet) {
            // Sends the same parameters as getMoreDataFromNet, but pager is always 1 here.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/circleOfFriends.do").addParams("device_id", AppUtils.getId(getActivity())).addParams("pager", pager + "").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    Log.e("111111111", string);
                    if (!TextUtils.isEmpty(string)) {
                        processData(string, false);
                    }
                    return string;

                }

                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object o) {
                    stopProgressDialog();
                }
            });

        }
    }

    /**
     * b selects the mode: false replaces `list` with the parsed page and true appends to it. JSON
     * is parsed in the caller's callback, and only the list and adapter changes are posted to
     * App.handler.
     */
    private void processData(final String string, final boolean b) {
        final DongTaiListBean dongTaiListBean = JsonUtil.parseJsonToBean(string, DongTaiListBean.class);
        App.handler.post(new Runnable() {

            @Override
            public void run() {
                // A null bean from failed parsing changes nothing, including the end-of-data
                // marker.
                if (dongTaiListBean != null) {
                    if (dongTaiListBean.getContent() != null && dongTaiListBean.getContent().size() != 0) {
                        if (!b) {

                            // A page-1 load clears the old rows first, so refreshing never
                            // duplicates posts. An empty page 1 never reaches here, so the
                            // previous rows stay visible.
                            if (list.size() != 0) {
                                list.clear();
                            }
                            // This local `content` shadows the field, so a page-1 load leaves the
                            // field as getDataFromNet reset it (null).
                            List<DongTaiListBean.ContentBean> content = dongTaiListBean.getContent();
                            if (content != null) {
                                list.addAll(content);
                            }
                            //设置适配器
                            dongTaiAdapter = new DongTaiAdapter();
                            lv_fx_dt.setAdapter(dongTaiAdapter);
                        } else {
                            // Storing the non-empty page in the field keeps the load-more listener
                            // fetching further pages.
                            content = dongTaiListBean.getContent();
                            list.addAll(content);
                            // The adapter is still null if no page-1 load has succeeded yet, so
                            // the appended rows need a fresh adapter.
                            if (dongTaiAdapter == null) {
                                dongTaiAdapter = new DongTaiAdapter();
                                lv_fx_dt.setAdapter(dongTaiAdapter);
                            } else {
                                dongTaiAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (b) {
                        content = new ArrayList<>();
                    }
                }
            }
        });

    }

    /**
     * Loading is driven by onResume and the refresh layout, so this hook is empty.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the login screen without any login check.
            case R.id.iv_denglu:
                openActivity(LoginFirstStepActivity.class);
                break;
            case R.id.iv_gc_add_tuwen:
                // Publishing needs a logged-in user. Otherwise the user gets a toast and the login
                // screen.
                if (AppUtils.IsLogin()) {//判断是否登录
                    Intent intent1 = new Intent(getContext(), TuWenFaBuActivity.class);
                    // Posts created from this screen carry circle_id "1" and type "0". Rows whose
                    // circle_id is 1 hide their circle header in getView.
                    intent1.putExtra("circle_id", "1");
                    intent1.putExtra("type", "0");
                    startActivity(intent1);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_gc_add_video:
                if (AppUtils.IsLogin()) {//判断是否登录
                    // A static flag in ShiPinFragment blocks a new video publish while an earlier
                    // upload is still running. In that case only a toast is shown.
                    if (ShiPinFragment.can_upload) {
                        Intent intent = new Intent(
                                getContext(), ShiPinFaBuActivity.class);
                        intent.putExtra("type", "0");
                        intent.putExtra("circle_id", "1");
                        startActivity(intent);
                    } else {
                        showToastShort("上一段视频还未完成,请稍后再试!");
                    }
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    /**
     * Reads the outer `list` directly. The list should change only where processData follows the
     * change with setAdapter or notifyDataSetChanged, so the count and the rows stay in step.
     */
    public class DongTaiAdapter extends BaseAdapter {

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
            // The position is used as the id, so ids are not stable across reloads.
            return position;
        }

        /**
         * Rows are recycled through convertView and a CircleViewHoler stored as the view tag. Each
         * field below is therefore set again on every bind, including visibility and click
         * listeners, so no state carries over from a previous post.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            CircleViewHoler holer = null;
            if (convertView == null) {
                // Inflated once per new row with a null parent. Recycled rows skip this and reuse
                // the holder from the tag.
                view = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                holer = new CircleViewHoler(view);
                view.setTag(holer);
            } else {
                view = convertView;
                holer = (CircleViewHoler) view.getTag();
            }
            // Reads every field into finals up front because the click listeners below capture
            // them for this position.
            final DongTaiListBean.ContentBean contentBean = list.get(position);
            //类型
            final String find_type = contentBean.getFind_type();//类型 1话题 0图文
            final String circle_img = contentBean.getCircle_img();//圈子头像
            final String circle_name = contentBean.getCircle_name();//圈子名称
            final int content_id = contentBean.getContent_id();//id
            final String follower_id = contentBean.getFollower_id();//发表人id
            final String forward_type = contentBean.getForward_type();//转发类型
            final String is_public = contentBean.getIs_public();//是否公开
            // The share button is shown only when is_public is "0".
            if ("0".equals(is_public)) {
                holer.ll_zhuanfa.setVisibility(View.VISIBLE);
            } else {
                holer.ll_zhuanfa.setVisibility(View.GONE);
            }
            String head_img = contentBean.getHead_img();//用户头像
            final int circle_id = contentBean.getCircle_id();//圈子id
            String nick_name = contentBean.getNick_name();//用户昵称
            final String forward_title = contentBean.getForward_title();//转发标题
            final String address = contentBean.getAddress();//地址
            final String multi_graph = contentBean.getMulti_graph();//图片地址，逗号分隔
            final String forward_head_img = contentBean.getForward_head_img();//转发用户头像
            final String forward_nick_name = contentBean.getForward_nick_name();//转发用户昵称
            final String forward_info_id = contentBean.getForward_info_id();//转发内容id
            final String forward_user_id = contentBean.getForward_user_id();//被转发人id
            final String sys_time = contentBean.getSys_time();//时间
            final String title = contentBean.getTitle();//标题
            String praise = contentBean.getPraise();//点赞状态 0未点赞1已点赞
            // Only "0" and "1" change the like icon. Any other value keeps whatever icon the
            // recycled row last showed.
            if ("0".equals(praise)) {
                holer.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                holer.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }
            final String video_img = contentBean.getVideo_img();//视频封面
            final String video_url = contentBean.getVideo_url();//视频地址
            // Posts in circle 1 hide the circle header. Every other circle id shows its avatar and
            // name.
            if (1 == circle_id) {
                holer.rl_quan.setVisibility(View.GONE);
            } else {
                holer.rl_quan.setVisibility(View.VISIBLE);
            }
            // With an empty avatar URL no load is started, so the recycled row keeps its previous
            // image.
            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).load(circle_img)
                        .error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.iv_aa);
            }
            holer.tv_quan_name.setText(circle_name);
            holer.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);

                }
            });
            // Visibility of the forwarded-user block is set twice. The forward_head_img check
            // below runs last, so the block ends up shown only when that image URL is non-empty.
            if (!TextUtils.isEmpty(forward_nick_name)) {
                holer.ll_user_content_zf.setVisibility(View.VISIBLE);
                holer.tv_name_zf.setText(forward_nick_name);
            } else {
                holer.ll_user_content_zf.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(forward_head_img)) {
                holer.ll_user_content_zf.setVisibility(View.VISIBLE);
                Picasso.with(App.context).load(forward_head_img)
                        .error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.cv_head_zf);
            } else {
                holer.ll_user_content_zf.setVisibility(View.GONE);
            }
            // Loads multi_graph into the forwarded-card thumbnail. The same field also feeds the
            // picture grid further down.
            if (!TextUtils.isEmpty(multi_graph)) {
                Picasso.with(App.context).load(multi_graph)
                        .error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.riv_zf_head);
            }
            holer.tv_zf_title.setText(forward_title);
            // The forwarded card's second line shows the address. Its color depends on
            // forward_type further down.
            holer.tv_zf_content.setText(address);
            holer.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The circle detail screen needs a logged-in user. Otherwise the login screen
                    // opens.
                    boolean login = AppUtils.IsLogin();
                    if (login) {
                        Intent intent = new Intent(getContext(), QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", circle_id + "");
                        startActivity(intent);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            // Opens the profile of the user whose content was forwarded, not the poster's.
            holer.ll_user_content_zf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", forward_user_id);
                    startActivity(intent);
                }
            });
            // Routes by find_type: "0" opens picture-text detail with type_id and "1" opens topic
            // detail with huati_id. Any other value does nothing.
            holer.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        if ("0".equals(find_type)) {
                            Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        } else if ("1".equals(find_type)) {
                            Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                            intent.putExtra("huati_id", content_id + "");
                            startActivity(intent);
                        }
                    }
                }
            });
            // setOnClickListener keeps a single listener, so this registration replaces the one
            // set just above.
            holer.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        if ("0".equals(find_type)) {
                            Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        } else if ("1".equals(find_type)) {
                            Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                            intent.putExtra("huati_id", content_id + "");
                            startActivity(intent);
                        }
                    }
                }
            });
            holer.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a video URL. find_type "0" goes to the video detail screen and "1" to
                    // the topic screen.
                    if (!TextUtils.isEmpty(content_id + "") && !TextUtils.isEmpty(video_url)) {
                        if ("0".equals(find_type)) {
                            Intent intent = new Intent(getContext(), GcVideoXiangQingActivity.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        } else if ("1".equals(find_type)) {
                            Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                            intent.putExtra("huati_id", content_id + "");
                            startActivity(intent);
                        }
                    }
                }
            });
            holer.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        // The two checks on video_url exclude each other, so exactly one of them
                        // runs. Posts without a video use the picture-text or topic screen, and
                        // posts with a video use the video or topic screen.
                        if (TextUtils.isEmpty(video_url)) {
                            if ("0".equals(find_type)) {
                                Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                                intent.putExtra("type_id", content_id + "");
                                startActivity(intent);
                            } else if ("1".equals(find_type)) {
                                Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                                intent.putExtra("huati_id", content_id + "");
                                startActivity(intent);
                            }
                        }
                        if (!TextUtils.isEmpty(video_url)) {
                            if ("0".equals(find_type)) {
                                Intent intent = new Intent(getContext(), GcVideoXiangQingActivity.class);
                                intent.putExtra("type_id", content_id + "");
                                startActivity(intent);
                            } else if ("1".equals(find_type)) {
                                Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                                intent.putExtra("huati_id", content_id + "");
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
            holer.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs login. Logged-out users are sent to the login screen.
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            // These locals shadow the outer forward_type and decide what is
                            // shared. Images win over a video cover, and the author's avatar is
                            // the last fallback.
                            String forward_type = null;
                            String content_bg = null;
                            if (!TextUtils.isEmpty(multi_graph)) {
                                forward_type = "2";
                                // Only the first image becomes the share cover. Example:
                                // "a.jpg,b.jpg" gives forward_type "2" and cover "a.jpg". A single
                                // URL without a comma is used as is.
                                if (multi_graph.contains(",")) {
                                    String[] split = multi_graph.split(",");
                                    content_bg = split[0];
                                } else {
                                    content_bg = multi_graph;
                                }
                            } else if (!TextUtils.isEmpty(video_img)) {
                                forward_type = "1";
                                content_bg = video_img;
                            } else {
                                forward_type = "0";
                                content_bg = head_img;
                            }
                            if (TextUtils.isEmpty(forward_type)) {
                                SharedUtils.showPopupWindow(App.context,
                                        getActivity(), title,
                                        "http://www.share-host.example:89/cms/wap/share/dynamic.html?id=" + content_id,
                                        "", content_bg, "http://www.share-host.example:89/cms/wap/share/dynamic.html?id=" + content_id,
                                        follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id,
                                        follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : forward_type, content_id + "");
                            } else {
                                // The title falls back from forward_title to title, then to the
                                // nickname plus a fixed suffix. The description falls back from
                                // address to title, then to a fixed slogan. When the poster is the
                                // current user, the user id and forward type are passed as empty
                                // strings.
                                SharedUtils.showPopupWindow(App.context,
                                        getActivity(),
                                        TextUtils.isEmpty(forward_title) ?
                                                TextUtils.isEmpty(title) ? nick_name + "的作品" : title : forward_title,
                                        "http://www.share-host.example:89/cms/wap/share/dynamic.html?id=" + content_id,
                                        TextUtils.isEmpty(address) ?
                                                TextUtils.isEmpty(title) ? "沓沓~开启一次有温度的旅行" : title : address,
                                        content_bg, "http://www.share-host.example:89/cms/wap/share/dynamic.html?id=" + content_id,
                                        follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id,
                                        follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : forward_type, content_id + "");
                            }
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            holer.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            // Sends the like request. On success contentDianZan reloads page 1,
                            // and that reload redraws the like icon.
                            contentDianZan(content_id + "");
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }

                }
            });

            // forward_type "6" colors the forwarded card's text pink. All others use grey.
            if ("6".equals(forward_type)) {
                holer.tv_zf_content.setTextColor(Color.parseColor("#FB4786"));
            } else {
                holer.tv_zf_content.setTextColor(Color.parseColor("#666666"));
            }
            holer.ll_zf_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the forwarded item by forward_type, and an empty forward_info_id does
                    // nothing. 0 or 2 open picture-text detail, 1 video detail, 3 short-video
                    // comments, 4 a travel note, 5 a trip (login required), 6 goods, 8 a shop and
                    // 9 a sight spot. 7 and unknown values do nothing. The extra key differs per
                    // screen.
                    if (!TextUtils.isEmpty(forward_info_id)) {
                        if ("0".equals(forward_type)||"2".equals(forward_type)) {//图文
                            Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", forward_info_id);
                            startActivity(intent);
                        } else if ("1".equals(forward_type)) {//视频
                            Intent intent = new Intent(getContext(), GcVideoXiangQingActivity.class);
                            intent.putExtra("type_id", forward_info_id);
                            startActivity(intent);
                        }
                        //短视频
                        else if ("3".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), ShiPinPingLuXiangQingActivity.class);
                            intent.putExtra("type_id", forward_info_id);
                            startActivity(intent);
                        }
                        //游记
                        else if ("4".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), TaTaYouJiActivity.class);
                            intent.putExtra("id", forward_info_id);
                            startActivity(intent);
                        }
                        //自嘉
                        else if ("5".equals(forward_type)) {
                            if (AppUtils.IsLogin()) {
                                Intent intent = new Intent(getContext(), ZiJiaPictureWordContentActivity.class);
                                intent.putExtra("trip_id", forward_info_id);
                                startActivity(intent);
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }

                        }
                        //商品
                        else if ("6".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), ShiPinGoodsContentActivity.class);
                            intent.putExtra("goods_id", forward_info_id);
                            startActivity(intent);

                        } else if ("7".equals(forward_type)) {
                            // 不跳转
                        } else if ("8".equals(forward_type)) {//店铺
                            Intent intent = new Intent(getContext(), DianPuXiangQingActivity.class);
                            intent.putExtra("shop_id", forward_info_id);
                            startActivity(intent);
                        } else if ("9".equals(forward_type)) {//景点
                            Intent intent = new Intent(getContext(), SightSpotContentActivity.class);
                            intent.putExtra("id", forward_info_id);
                            startActivity(intent);
                        }

                    }
                }
            });
            holer.tv_name.setText(nick_name);
            // The title is shown and clickable only when non-empty, and it routes like the picture
            // area above.
            if (!TextUtils.isEmpty(title)) {
                holer.tv_quan_title.setText(title);
                holer.tv_quan_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            if ("0".equals(find_type)) {
                                Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                                intent.putExtra("type_id", content_id + "");
                                startActivity(intent);
                            } else if ("1".equals(find_type)) {
                                Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                                intent.putExtra("huati_id", content_id + "");
                                startActivity(intent);
                            }
                        }
                    }
                });
                holer.tv_quan_title.setVisibility(View.VISIBLE);
            } else {
                holer.tv_quan_title.setVisibility(View.GONE);
            }
            holer.tv_release_time.setText(sys_time);
            // As with the circle avatar, an empty head_img leaves the recycled row's previous
            // image.
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img)
                        .error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.cv_head);
            }
            // A video URL takes precedence over images. The video cover is loaded only when the
            // cover URL is non-empty.
            if (!TextUtils.isEmpty(video_url)) {
                holer.rl_video.setVisibility(View.VISIBLE);
                holer.ll_pic.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(video_img)) {
                    Glide.with(App.context).load(video_img).into(holer.iv_ship_bg);
                }
            } else if (!TextUtils.isEmpty(multi_graph)) {
                String[] strs = null;
                // A single URL without a comma becomes a one-element array. Example: "a,b,c" gives
                // three cells in the 3-column staggered grid.
                if (multi_graph.contains(",")) {
                    strs = multi_graph.split(",");
                } else {
                    strs = new String[]{multi_graph};
                }
                // A new layout manager and adapter are created on every bind, so a recycled row
                // always shows this post's images.
                holer.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                QuanPicAdapter quanPicAdapter = new QuanPicAdapter(strs, content_id + "", find_type);
                holer.recyclerview.setAdapter(quanPicAdapter);
                holer.ll_pic.setVisibility(View.VISIBLE);
                holer.rl_video.setVisibility(View.GONE);

            } else {
                holer.ll_pic.setVisibility(View.GONE);
                holer.rl_video.setVisibility(View.GONE);
            }
            // Any non-empty forward_type turns the row into a forwarded card. It hides the picture
            // grid and video area that the block above may have just shown.
            if (!TextUtils.isEmpty(forward_type)) {
                holer.ll_zhuanfa_item.setVisibility(View.VISIBLE);
                holer.ll_pic.setVisibility(View.GONE);
                holer.rl_video.setVisibility(View.GONE);
            } else {
                holer.ll_zhuanfa_item.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Looks up each child view once per inflated row. getView then reaches the views through
         * this object instead of calling findViewById on every bind.
         */
        class CircleViewHoler {

            private RelativeLayout rl_quan;
            private LinearLayout ll_content;
            private LinearLayout ll_zhuanfa;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_user_content;
            private LinearLayout ll_pinglun;
            private LinearLayout ll_zf_item;
            private LinearLayout ll_user_content_zf;
            private LinearLayout ll_pic;
            private LinearLayout ll_zhuanfa_item;
            private RecyclerView recyclerview;
            private ImageView iv_dianzan;
            private CircleImageView cv_head_zf;
            private CircleImageView cv_head;
            private CircleImageView iv_aa;
            private TextView tv_name;
            private TextView tv_quan_name;
            private TextView tv_guanzhu;
            private TextView tv_quan_title;
            private TextView tv_release_time;
            private TextView tv_name_zf;
            private TextView tv_zf_content;
            private TextView tv_zf_title;
            private RoundImageView riv_zf_head;
            private RoundImageView iv_ship_bg;
            private RelativeLayout rl_video;

            public CircleViewHoler(View view) {
                ll_zf_item = (LinearLayout) view.findViewById(R.id.ll_zf_item);
                ll_user_content_zf = (LinearLayout) view.findViewById(R.id.ll_user_content_zf);
                cv_head_zf = (CircleImageView) view.findViewById(R.id.cv_head_zf);
                ll_zhuanfa_item = (LinearLayout) view.findViewById(R.id.ll_zhuanfa_item);
                riv_zf_head = (RoundImageView) view.findViewById(R.id.riv_zf_head);
                tv_zf_title = (TextView) view.findViewById(R.id.tv_zf_title);
                tv_name_zf = (TextView) view.findViewById(R.id.tv_name_zf);
                tv_zf_content = (TextView) view.findViewById(R.id.tv_zf_content);
                tv_quan_name = (TextView) view.findViewById(R.id.tv_quan_name);
                iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
                rl_quan = (RelativeLayout) view.findViewById(R.id.rl_quan);
                ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                ll_zhuanfa = (LinearLayout) view.findViewById(R.id.ll_zhuanfa);
                ll_dianzan = (LinearLayout) view.findViewById(R.id.ll_dianzan);
                ll_user_content = (LinearLayout) view.findViewById(R.id.ll_user_content);
                ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_quan_title = (TextView) view.findViewById(R.id.tv_quan_title);
                tv_release_time = (TextView) view.findViewById(R.id.tv_release_time);
                ll_pinglun = (LinearLayout) view.findViewById(R.id.ll_pinglun);
                iv_ship_bg = (RoundImageView) view.findViewById(R.id.iv_ship_bg);
                cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
                iv_aa = (CircleImageView) view.findViewById(R.id.iv_aa);
                rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
            }
        }
    }

    /**
     * Sends a like for one post with like_type "1", and an empty id sends nothing. A modal
     * progress dialog is shown while the request runs, and onError or onResponse closes it.
     */
    private void contentDianZan(String content_id) {
        if (!TextUtils.isEmpty(content_id)) {
            boolean isHaveNet = AppUtils.IsHaveInternet(App.context);
            if (isHaveNet) {
                showProgressDialog(getActivity(), false);
                OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/praise.do").addParams("device_id", AppUtils.getId(getActivity())).addParams("like_type", "1").addParams("main_id", content_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            // Parsing happens in the callback. Only the result code and message
                            // are handed to App.handler for the UI work.
                            final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                final int code = callSuccessBean.getCode();
                                final String msg = callSuccessBean.getMsg();
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Code 200 means the like was accepted. getDataFromNet
                                        // then reloads page 1, which resets pager and replaces any
                                        // appended pages in the list.
                                        if (200 == code) {

                                            getDataFromNet();
                                        }
                                        // The server's message is shown whatever the code, as long
                                        // as the body parsed.
                                        showToastShort(msg);
                                    }
                                });
                            }

                        }
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object o) {
                        stopProgressDialog();
                    }
                });

            }
        }
    }

    /**
     * One grid cell per image URL for a single post. Tapping any cell opens the same detail screen
     * as the post itself, chosen by find_type.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {

        private String[] strs;
        private String content_id;
        private String find_type;//0 图文 1话题

        public QuanPicAdapter(String[] strs, String content_id, String find_type) {
            this.strs = strs;
            this.content_id = content_id;
            this.find_type = find_type;
        }

        @Override
        public int getItemCount() {
            // strs comes from split or a one-element array in getView, so it is never null there.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String url = strs[position];
            Glide.with(App.context).load(url).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // find_type "0" opens picture-text detail and "1" opens topic detail. Any
                    // other value makes the tap do nothing.
                    if ("0".equals(find_type)) {
                        Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    } else if ("1".equals(find_type)) {
                        Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                        intent.putExtra("huati_id", content_id + "");
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Holds the single ImageView of a grid cell, found once when the cell is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
