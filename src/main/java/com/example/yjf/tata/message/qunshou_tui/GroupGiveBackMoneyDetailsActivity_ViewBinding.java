/*
 * Binder that ButterKnife.bind(this) uses for GroupGiveBackMoneyDetailsActivity. It assigns
 * thirteen view fields found by id under the source view. It attaches click listeners to the back
 * row and the remark text, both forwarding to onViewClicked. unbind clears the fields and
 * listeners and may run only once.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.view.CircleImageView;

public class GroupGiveBackMoneyDetailsActivity_ViewBinding implements Unbinder {
    private GroupGiveBackMoneyDetailsActivity target;

    /**
     * These keep the two clickable views so unbind can still detach their listeners after the
     * activity fields are nulled.
     */
    private View view7f08031b;
    private View view7f0805c7;

    public GroupGiveBackMoneyDetailsActivity_ViewBinding(GroupGiveBackMoneyDetailsActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public GroupGiveBackMoneyDetailsActivity_ViewBinding(final GroupGiveBackMoneyDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the field name in the message if the id is missing or the view has another
        // type.
        target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
        target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
        view7f08031b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
        target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
        // The remark text gets its own listener, so its id reaches the tvRemark case in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tvRemark, "field 'tvRemark' and method 'onViewClicked'");
        target.tvRemark = Utils.castView(view, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        view7f0805c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
        target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // This head_img is the header avatar in the activity layout, separate from the per-row
        // views the adapter looks up by the same id inside each item.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
        target.tvBillName = Utils.findRequiredViewAsType(source, R.id.tv_bill_name, "field 'tvBillName'", TextView.class);
        target.tvHasReceived = Utils.findRequiredViewAsType(source, R.id.tv_has_received, "field 'tvHasReceived'", TextView.class);
        target.waitPay = Utils.findRequiredViewAsType(source, R.id.wait_pay, "field 'waitPay'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupGiveBackMoneyDetailsActivity target = this.target;
        // A second call throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCommonBack = null;
        target.llCommonBack = null;
        target.tvCommonTitle = null;
        target.tvWenxintishi = null;
        target.tvRemark = null;
        target.ivCaidan = null;
        target.titleViewHeng = null;
        target.rlTitle = null;
        target.headImg = null;
        target.tvBillName = null;
        target.tvHasReceived = null;
        target.waitPay = null;
        target.recyclerView = null;

        // Removing the listeners drops the views' path back to the activity through the captured
        // target.
        view7f08031b.setOnClickListener(null);
        view7f08031b = null;
        view7f0805c7.setOnClickListener(null);
        view7f0805c7 = null;
    }
}
