/*
 * Lets a user write an image-and-text post and publish it to a circle. The intent's type extra
 * decides whether the content field shows and whether a title is required. Up to nine pictures are
 * picked with PictureSelector into a GridImageAdapter grid, where an ItemTouchHelper lets them be
 * reordered by long-press dragging. On publish, each selected picture is uploaded on its own: a
 * token is fetched from the server, then the file goes up through the Qiniu UploadManager. The
 * resulting URLs collect in pictureMap, and the post form is sent once every picture has one.
 * Success shows the server message, posts an EventBus MyEvent so other screens can refresh, and
 * closes the activity.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.faxian.activity.picture.DragListener;
import com.example.yjf.tata.faxian.activity.picture.GridImageAdapter;
import com.example.yjf.tata.faxian.activity.picture.OnItemClickListener;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.GlideEngine;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.WXHeadToast.FullyGridLayoutManager;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.zijia.activity.InternetPOIActivity;
import com.example.yjf.tata.zijia.bean.UploadGoodsBean;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.example.yjf.tata.zijia.photo.util.FileUtils;
import com.example.yjf.tata.zijia.view.DbTOPxUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/*图文发布*/

public class TuWenFaBuActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText et_content;
    private EditText et_name;
    private TextView tv_fabu;
    private RelativeLayout rl_jingdian;
    private CheckBox cb_dingwei;
    private TextView tv_location;
    private CheckBox cb_jinian;
    private RadioGroup rg_all;
    /**
     * Visibility sent as is_public; onCheckedChanged sets it to "0", "1" or "2" from the radio
     * group, and it stays "0" until the user picks another option.
     */
    private String quanxian = "0";
    private String latitude;
    private String longitude;
    private String user_id;
    /**
     * Scenic spot id sent as spot_id; it stays empty unless the spot picker (request code 333)
     * returns a non-empty id.
     */
    private String jingdian_id = "";
    /**
     * The "1" default is overwritten in initData by the circle_id intent extra, which is null if
     * the extra is absent.
     */
    private String circle_id = "1";
    private String type;
    private String address;
    /**
     * Adapter for the older img_uri grid. initData creates it, but the shown code never attaches
     * it to a view.
     */
    private GridImgAdapter gridImgsAdapter;
    /**
     * Backs GridImgAdapter; a null entry stands for the "add picture" cell rather than a picture.
     */
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<UploadGoodsBean>();
    /**
     * Joined into the multi_graph parameter by sendData, the path used when no pictures are
     * selected.
     */
    private ArrayList<String> sp_bt_url = new ArrayList<>();
    /**
     * Side length in pixels of each square GridImgAdapter cell, computed once in initData.
     */
    private int screen_widthOffset;
    private String city;

    private GridImageAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private DragListener mDragListener;
    /**
     * Set while ItemTouchHelper computes an animation duration and cleared again by resetState.
     */
    private boolean isUpward;


    @Override
    protected int initContentView() {
        return R.layout.fx_fabu_tuwen_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_name = (EditText) view.findViewById(R.id.et_name);
        tv_fabu = (TextView) view.findViewById(R.id.tv_fabu);
        rl_jingdian = (RelativeLayout) view.findViewById(R.id.rl_jingdian);
        cb_dingwei = (CheckBox) view.findViewById(R.id.cb_dingwei);
        cb_jinian = (CheckBox) view.findViewById(R.id.cb_jinian);
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all);
        // The activity itself handles radio changes, so the visibility value follows the selected
        // button.
        rg_all.setOnCheckedChangeListener(this);
        tv_location = (TextView) view.findViewById(R.id.tv_location);

    }

    @Override
    protected void initListener() {
        // cb_dingwei gets a click listener, so its branch in onClick runs on every tap and
        // refreshes the location label.
        ll_common_back.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        cb_dingwei.setOnClickListener(this);
        rl_jingdian.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        user_id = PrefUtils.getString(this, "user_id", "");
        // Both extras are read before anything depends on them: type decides content visibility
        // here and the title check in onClick.
        circle_id = getIntent().getStringExtra("circle_id");
        type = getIntent().getStringExtra("type");
        // Only type "1" shows the content field; for any other value infomation is read from a
        // hidden, normally empty field.
        if ("1".equals(type)) {
            et_content.setVisibility(View.VISIBLE);
        } else {
            et_content.setVisibility(View.GONE);
        }
        uploadManager = new UploadManager();
        // Seeds the list with the add-button placeholder, so the grid always has at least one
        // cell.
        img_uri.add(null);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Splits the screen width into three columns after subtracting three 2dp gaps; if 2dp is
        // 6px on a 1080px screen, (1080 - 18) / 3 = 354px per cell.
        screen_widthOffset = (width - DbTOPxUtils.dip2px(this, 2) * 3) / 3;

        gridImgsAdapter = new GridImgAdapter();
        initRecycler();
        uploadManager = new UploadManager();
        tv_common_title.setText("发布图文");
        // Latitude, longitude, city and address are then read from preferences under keys y, x,
        // city and xiangxi_address, so they hold whatever was stored when initData runs.
        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.baiduLocation();
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        city = PrefUtils.getString(App.context, "city", "");
        address = PrefUtils.getString(App.context, "xiangxi_address", "");
    }


    /**
     * Sets up the three-column picture grid, its click preview, and long-press drag reordering
     * backed by mAdapter's data list.
     */
    private void initRecycler() {
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(this, 8), false));

        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter caps selection at nine, matching the nine-item limit used by the picker and
        // by onActivityResult.
        mAdapter.setSelectMax(9);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List<LocalMedia> selectList = mAdapter.getData();
                // Preview opens only when the adapter holds data, so a click on an empty list does
                // nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    PictureSelector.create(TuWenFaBuActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                }
            }
        });
        // Drags are started by hand here, from the adapter's long-click callback, in addition to
        // the ItemTouchHelper's own long-press detection.
        mAdapter.setItemLongClickListener((holder, position, v) -> {
            int dataSize = mAdapter.getData().size();
            if (dataSize != 9) {
                mItemTouchHelper.startDrag(holder);
            } else {
                //如果拖动的位置不是最后一个，并且数据Size=9，则可以拖动
                if (holder.getLayoutPosition() != dataSize - 1) {
                    mItemTouchHelper.startDrag(holder);
                }
            }
        });
        // Both callbacks are empty, but onChildDraw checks that this listener is non-null before
        // drawing the drag.
        mDragListener = new DragListener() {
            @Override
            public void deleteState(boolean delete) {

            }

            @Override
            public void dragState(boolean start) {

            }
        };

        // Items whose view type is 1 are left out of the dimming, moving, reset and drawing steps
        // below.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //首先回调的方法 返回int表示是否监听该方向
                if (viewHolder.getItemViewType() != 1) {
                    // Dims the item to 70% opacity as soon as movement flags are queried;
                    // clearView restores full opacity.
                    viewHolder.itemView.setAlpha(0.7f);
                }
                //拖拽
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // All four drag directions are allowed and swiping is disabled, so onSwiped never
                // has work to do.
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                //滑动事件
                try {
                    // Moves the item one step at a time so the items between the two positions
                    // shift by one. From 0 to 2: swap(0,1) then swap(1,2) leaves the dragged item
                    // at index 2.
                    int sourcePos = source.getAdapterPosition();
                    int targetPos = target.getAdapterPosition();
                    // A target of view type 1 is never swapped into, but true is still returned.
                    if (target.getItemViewType() != 1) {
                        if (sourcePos < targetPos) {
                            for (int i = sourcePos; i < targetPos; i++) {
                                Collections.swap(mAdapter.getData(), i, i + 1);
                            }
                        } else {
                            for (int i = sourcePos; i > targetPos; i--) {
                                Collections.swap(mAdapter.getData(), i, i - 1);
                            }
                        }
                        mAdapter.notifyItemMoved(sourcePos, targetPos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //重置
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    mAdapter.notifyDataSetChanged();
                    resetState();
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // Runs whenever ItemTouchHelper asks for an animation length; the flag is only
                // cleared again in resetState.
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getItemViewType() != 1) {
                    // Drag drawing is skipped entirely while no DragListener is set.
                    if (mDragListener == null) return;
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A null holder, which happens when the selection clears, is treated like type 1,
                // so neither the listener nor super is called then.
                int viewHolderType = (viewHolder == null) ? 1 : viewHolder.getItemViewType();
                if (viewHolderType != 1) {
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                        if (mDragListener != null) mDragListener.dragState(true);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(recycler);
    }

    /**
     * Tells the listener that delete and drag modes are off and clears isUpward; clearView calls
     * it after every finished drag.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_fabu:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String name = et_name.getText().toString().trim();
                String infomation = et_content.getText().toString().trim();
                // A title is required only for type "1"; other types may publish with an empty
                // name.
                if ("1".equals(type)) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.toastShortMessage("请填写您的想法~~");
                        return;
                    }
                }

                // Registers a check-change listener on publish, so later toggles keep the label in
                // step with the checkbox. The click branch below already does the same on each
                // tap.
                cb_dingwei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            tv_location.setText(address);
                        } else {
                            tv_location.setText("不显示地理位置");
                        }
                    }
                });
                //图片上传到七牛云
                pictureMap.clear();
                // Clearing pictureMap first drops URLs from an earlier attempt, so the "all
                // uploaded" test in the upload callbacks counts only this round.
                for (int i = 0; i < selectList.size(); i++) {
                    Calendar calendar = Calendar.getInstance();
                    long currentTimeMillis = calendar.getTimeInMillis();
                    //间隔1毫秒，使每张图片的文件名各不相同
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The index i ties each upload result to its place in selectList; the name and
                    // content are passed on so the final publish request can be built inside the
                    // callback.
                    upLoadPicToQiNiu("fx_tuwen" + currentTimeMillis + ".jpg", i, name,
                            infomation);
                }
                //没有选图片时直接发布
                if (selectList.isEmpty()) {
                    // With no pictures there is nothing to upload, so the post is sent at once
                    // without waiting on pictureMap.
                    sendData(name, infomation);
                }
                break;
            case R.id.cb_dingwei:
                // Shows the stored detailed address when checked; the fixed placeholder text is
                // later turned into an empty address parameter.
                if (cb_dingwei.isChecked()) {
                    tv_location.setText(address);
                } else {
                    tv_location.setText("不显示地理位置");
                }
                break;
            case R.id.rl_jingdian:
                //进入景点列表
                Intent intent = new Intent(TuWenFaBuActivity.this, InternetPOIActivity.class);
                // The picker's result comes back in onActivityResult under code 333 and may set
                // jingdian_id.
                startActivityForResult(intent, 333);
                break;
        }

    }

    /**
     * Sends the post directly with OkHttpUtils, using sp_bt_url for the picture list, and finishes
     * the activity on a 200 reply.
     */
    private void sendData(String name, String infomation) {

        // List.toString gives "[a, b]"; dropping the brackets and, below, all spaces yields "a,b".
        // An empty list gives "[]", which becomes "".
        String replace = sp_bt_url.toString();
        String substring = replace.substring(1, replace.length() - 1);
        Log.e("chenyu", substring);

        // The dialog is closed in onError or onResponse, whichever OkHttpUtils calls.
        showProgressDialog(false);

        //发布图文
        OkHttpUtils.post()
                .url("http://203.0.113.1:8082/tt/tt_circle/intocircledynamic.do")
                .addParams("circle_id", circle_id)
                .addParams("title", TextUtils.isEmpty(name) ? "" : name)
                .addParams("infomation", TextUtils.isEmpty(infomation) ? "" : infomation)
                .addParams("user_id", user_id)
                .addParams("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString())
                .addParams("find_type", type)
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .addParams("is_public", quanxian)
                .addParams("spot_id", jingdian_id)
                .addParams("anniversary", cb_jinian.isChecked() ? "1" : "0")
                .addParams("multi_graph", substring.replace(" ", ""))
                .addParams("find_type", type)
                .build()
                .execute(new Callback<Object>() {
                    // Parses the body here and returns the raw string; onResponse only stops the
                    // dialog and does not look at it.
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                int code = callSuccessBean.getCode();
                                final String msg = callSuccessBean.getMsg();
                                // Any code other than 200, or an empty or unparsable body,
                                // produces no message and leaves the activity open.
                                if (200 == code) {
                                    // The toast, event and finish are handed to App.handler
                                    // instead of running inside the network parse step.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToastShort(msg);
                                            EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                            finish();
                                        }
                                    });
                                }

                            }
                        }


                        return result;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });
    }

    /**
     * Grid adapter over img_uri that shows a cell per entry: the add button for the null slot and
     * a thumbnail with a delete button for each picture.
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {


        @Override
        public int getCount() {
            // One cell per list entry, including the null placeholder.
            return img_uri.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Callers get nothing from getItem; cells read img_uri directly by position.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Builds every cell from a freshly inflated layout, so a recycled convertView is never
         * reused and each cell gets a new holder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            convertView = LayoutInflater.from(TuWenFaBuActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            if (null != convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TuWenFaBuActivity.this).inflate(R.layout.activity_addstory_img_item, null);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.add_IB = (ImageView) convertView.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) convertView.findViewById(R.id.delete_IV);
            // Forces each cell to the square size computed in initData.
            convertView.setLayoutParams(new AbsListView.LayoutParams(screen_widthOffset, screen_widthOffset));

            // The null entry becomes the add button, with no delete icon.
            if (null == img_uri.get(position)) { // add button
                holder.delete_IV.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://2131165647", holder.add_IB);
                holder.add_IB.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TuWenFaBuActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // Passes the remaining room under nine pictures, not counting the
                        // placeholder; with four pictures plus the null slot, 9 - (5 - 1) = 5.
                        intent.putExtra("limit", 9 - (img_uri.size() - 1));
                        startActivityForResult(intent, 0);
                    }
                });
            } else {

                ImageLoader.getInstance().displayImage("file://" + img_uri.get(position).getUrl(), holder.add_IB);
                holder.delete_IV.setOnClickListener(new View.OnClickListener() {

                    private boolean is_addNull;

                    @Override
                    public void onClick(View v) {
                        // Removes the tapped picture, then looks for the placeholder; only if none
                        // is left is a null appended, so the add cell shows again and never
                        // appears twice.
                        is_addNull = true;
                        String url = img_uri.remove(position).getUrl();
                        for (int i = 0; i < img_uri.size(); i++) {
                            if (null == img_uri.get(i)) {
                                is_addNull = false;
                            }
                        }
                        if (is_addNull) {
                            img_uri.add(null);
                        }
                        // Deletes the removed picture's local path through FileUtils before the
                        // grid is refreshed.
                        FileUtils.DeleteFolder(url);
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            ImageView add_IB;
            ImageView delete_IV;
        }

    }

    /**
     * Created in initData before any publish can start, and shared by every picture upload.
     */
    private UploadManager uploadManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 188://照片选取成功后返回
                // The picker's results are appended to the adapter's current data, so earlier
                // picks are kept and new ones follow them.
                selectList = mAdapter.getData();
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                for (int i = 0; i < selectList.size(); i++) {
                    Log.i("liuxin", "onActivityResult: " + selectList.get(i).getPath());
                }
                // Trims the list back to nine by removing index 9 over and over; seven existing
                // plus four new gives 11, and two removals leave 9.
                if (selectList.size() > 9) {
                    while (9 < selectList.size()) {
                        selectList.remove(9);
                    }
                }
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();


                break;
            case 333:
                // The spot id is taken only when the result carries a non-empty id extra, so a
                // return without one keeps the earlier choice.
                if (data != null) {
                    String id = data.getStringExtra("id");
                    if (!TextUtils.isEmpty(id)) {
                        jingdian_id = id;
                    }
                }
                break;

        }
        // The superclass still sees every result, including codes this switch does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploaded picture URLs keyed by their index in selectList; the publish request is sent once
     * this map is as large as the selection.
     */
    Map<Integer, String> pictureMap = new HashMap<>();
    /**
     * Uploads picture i: it asks the server for an upload token for key, sends the file to Qiniu
     * with that token, and records the URL. The upload that completes last, bringing pictureMap to
     * the selection's size, sends the post.
     */
    private void upLoadPicToQiNiu(String key, int i, String name, String infomation) {
        showProgressDialog(false, "正在发布...");

        //上传图片使用七牛云,先获取Token
        Map<String, String> map1 = new HashMap<>();
        // The token request carries the same key that the file is later stored under.
        map1.put("key", key);
        RequestCallBack<TokenBean> requestCallBack = new RequestCallBack<TokenBean>() {
            @Override
            public void requestSuccess(TokenBean tokenBean) {
                // A code other than 200 only closes the dialog, so this picture never reaches
                // pictureMap and the post is not sent. An empty token ends the same way but leaves
                // the dialog open.
                if (tokenBean.getCode() == 200) {
                    String token = tokenBean.getContent().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        //图片上传到七牛云
                        File file;
                        //判断android版本是否大于等于android10
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                            // SDK_INT above P means Android 10 or later, where the picker's
                            // Android Q path is used instead of the plain path.
                            file = new File(selectList.get(i).getAndroidQToPath());
                        } else {
                            file = new File(selectList.get(i).getPath());
                        }
                        // The final null is UploadManager's options argument; complete is called
                        // with the stored key in s.
                        uploadManager.put(file, key, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                if (responseInfo.isOK()) {
                                    Log.e("qiniu", "Upload Success");
                                    // Stores this picture's URL, made from the CDN prefix and the
                                    // returned key, under its selection index, so duplicate
                                    // completions for one index do not raise the count.
                                    pictureMap.put(i, "http://cdn.example/" + s);
                                    Log.e("qiniu", "Upload Success");
                                    //如果全部图片上传到七牛云
                                    if (selectList.size() == pictureMap.size()) {
                                        // Runs in whichever upload completes last. The URLs are
                                        // joined in the map's key iteration order with a trailing
                                        // comma, which is then cut off: "u0,u1,u2," becomes
                                        // "u0,u1,u2".
                                        Set<Integer> keySet = pictureMap.keySet();
                                        Iterator<Integer> iterator = keySet.iterator();
                                        String picPath = "";
                                        while (iterator.hasNext()){
                                            Integer next = iterator.next();
                                            picPath += pictureMap.get(next)+",";
                                        }
                                        picPath = picPath.substring(0,picPath.length()-1);

                                        // Same fields as sendData, except multi_graph carries the
                                        // uploaded picture URLs.
                                        Map<String, String> map = new HashMap<>();
                                        map.put("circle_id", circle_id);
                                        map.put("title", TextUtils.isEmpty(name) ? "" : name);
                                        map.put("infomation", TextUtils.isEmpty(infomation) ? "" : infomation);
                                        map.put("user_id", user_id);
                                        map.put("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString());
                                        map.put("find_type", type);
                                        map.put("longitude", longitude);
                                        map.put("latitude", latitude);
                                        map.put("is_public", quanxian);
                                        map.put("spot_id", jingdian_id);
                                        map.put("anniversary", cb_jinian.isChecked() ? "1" : "0");
                                        map.put("multi_graph", picPath);
                                        map.put("find_type", type);
                                        // On success with code 200 the user sees the server
                                        // message, listeners get the refresh event, and the
                                        // activity closes. Other codes show the message and keep
                                        // the screen open for another try.
                                        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/tt_circle/intocircledynamic.do", map, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
                                            @Override
                                            public void requestSuccess(CallSuccessBean callSuccessBean) {
                                                stopProgressDialog();
                                                if (200 == callSuccessBean.getCode()) {
                                                    showToastShort(callSuccessBean.getMsg());
                                                    EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                                    finish();
                                                } else {
                                                    showToastShort(callSuccessBean.getMsg());
                                                }
                                            }

                                            @Override
                                            public void requestError(String msg, int resultCode) {
                                                stopProgressDialog();
                                            }
                                        });
                                    }

                                } else {
                                    // A failed upload closes the dialog; its index stays out of
                                    // pictureMap, so the size check never passes for this round.
                                    stopProgressDialog();
                                    String error = responseInfo.error;
                                }
                            }
                        }, null);
                    }
                } else {
                    stopProgressDialog();
                }

            }

            @Override
            public void requestError(String msg, int resultCode) {
                stopProgressDialog();
            }
        };
        // Starts the token request; everything after it happens in the callbacks above.
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/mg/qiniuun/token.do", map1, TokenBean.class, requestCallBack);
    }

    /**
     * Same token, upload and publish sequence as upLoadPicToQiNiu, but with the token request made
     * through OkHttpUtils and the file taken from img_uri rather than selectList.
     */
    private void senPicQiNiu(String key, int i, String name, String infomation) {
        Log.i("liuxin_上传前", "complete:i= " + i + "--" + key);
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.1:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback<Object>() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(result, TokenBean.class);
                            // Unlike upLoadPicToQiNiu, the response code is not checked; only a
                            // non-empty token allows the upload.
                            String token = tokenBean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                //图片上传到七牛云
                                UploadGoodsBean uploadGoodsBean = img_uri.get(i);
                                // The null placeholder entry in img_uri is skipped, so it never
                                // uploads or enters pictureMap.
                                if (uploadGoodsBean != null) {
                                    String url = uploadGoodsBean.getUrl();

                                    File file = new File(url);
                                    uploadManager.put(file, key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                            Log.i("liuxin_上传后", "complete:i= " + i + "--" + s);
                                            if (responseInfo.isOK()) {
                                                pictureMap.put(i, "http://cdn.example/" + s);
                                                Log.e("qiniu", "Upload Success");
                                                //如果全部图片上传到七牛云
                                                if (selectList.size() == pictureMap.size()) {
                                                    // The completion check compares against selectList's
                                                    // size even though the files here come from img_uri.
                                                    Set<Integer> keySet = pictureMap.keySet();
                                                    Iterator<Integer> iterator = keySet.iterator();
                                                    String picPath = "";
                                                    while (iterator.hasNext()){
                                                        Integer next = iterator.next();
                                                        picPath += pictureMap.get(next)+",";
                                                    }
                                                    picPath = picPath.substring(0,picPath.length()-1);

                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("circle_id", circle_id);
                                                    map.put("title", TextUtils.isEmpty(name) ? "" : name);
                                                    map.put("infomation", TextUtils.isEmpty(infomation) ? "" : infomation);
                                                    map.put("user_id", user_id);
                                                    map.put("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString());
                                                    map.put("find_type", type);
                                                    map.put("longitude", longitude);
                                                    map.put("latitude", latitude);
                                                    map.put("is_public", quanxian);
                                                    map.put("spot_id", jingdian_id);
                                                    map.put("anniversary", cb_jinian.isChecked() ? "1" : "0");
                                                    map.put("multi_graph", picPath);
                                                    map.put("find_type", type);
                                                    HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/tt_circle/intocircledynamic.do", map, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
                                                        @Override
                                                        public void requestSuccess(CallSuccessBean callSuccessBean) {
                                                            stopProgressDialog();
                                                            if (200 == callSuccessBean.getCode()) {
                                                                showToastShort(callSuccessBean.getMsg());
                                                                EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                                                finish();
                                                            } else {
                                                                showToastShort(callSuccessBean.getMsg());
                                                            }
                                                        }

                                                        @Override
                                                        public void requestError(String msg, int resultCode) {
                                                            stopProgressDialog();
                                                        }
                                                    });
                                                }

                                            } else {
                                                stopProgressDialog();
                                                String error = responseInfo.error;
                                            }
                                        }
                                    }, null);
                                }

                            }

                        }


                        return result;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    /**
     * Maps the three radio buttons to the is_public values "0", "1" and "2".
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_dt:
                quanxian = "0";
                break;
            case R.id.rb_gc:
                quanxian = "1";
                break;
            case R.id.rb_ht:
                quanxian = "2";
                break;
        }
    }


    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens an image-only gallery allowing one to nine picks with preview and no camera;
            // the result returns under request code 188.
            PictureSelector.create(TuWenFaBuActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .isCamera(false)//是否开启相机
                    .isZoomAnim(true)
                    .forResult(188);

        }
    };
    /**
     * The current picture selection. onActivityResult reassigns it to the adapter's data, and
     * onClick and the upload callbacks read it by index and size.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
}
