/*
 * Binder that ButterKnife.bind(this) uses for GroupGiveBackMoeyActivity. It looks up each view by
 * id under the source view and assigns it to the activity's field. It also attaches click
 * listeners to the back row, the picker row and the submit button, all forwarding to
 * onViewClicked. unbind undoes both steps and may run once.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class GroupGiveBackMoeyActivity_ViewBinding implements Unbinder {
    private GroupGiveBackMoeyActivity target;

    /**
     * These keep the three clickable views so unbind can detach their listeners after the activity
     * fields are cleared.
     */
    private View view7f08031b;
    private View view7f08047b;
    private View view7f080089;

    public GroupGiveBackMoeyActivity_ViewBinding(GroupGiveBackMoeyActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public GroupGiveBackMoeyActivity_ViewBinding(final GroupGiveBackMoeyActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field if the id is absent or the view has another
        // type, so layout and fields must stay in step.
        target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
        // Looked up and cast in two steps because the same view is both stored in a field and
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
        target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
        view7f08031b = view;
        // The debouncing listener drops clicks that arrive in quick succession, which guards the
        // submit button against double requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
        target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
        // A plain View field, so no type check is needed.
        target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_choose_member, "field 'rlChooseMember' and method 'onViewClicked'");
        target.rlChooseMember = Utils.castView(view, R.id.rl_choose_member, "field 'rlChooseMember'", RelativeLayout.class);
        view7f08047b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvChooseed = Utils.findRequiredViewAsType(source, R.id.rv_chooseed, "field 'rvChooseed'", RecyclerView.class);
        target.canyuren = Utils.findRequiredViewAsType(source, R.id.canyuren, "field 'canyuren'", TextView.class);
        target.flChoosedList = Utils.findRequiredViewAsType(source, R.id.fl_choosed_list, "field 'flChoosedList'", FrameLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.peopleNum = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'peopleNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btFaHongBao, "field 'btFaHongBao' and method 'onViewClicked'");
        target.btFaHongBao = Utils.castView(view, R.id.btFaHongBao, "field 'btFaHongBao'", Button.class);
        view7f080089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupGiveBackMoeyActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so this binder holds no reference to the activity
        // afterwards.
        this.target = null;

        target.ivCommonBack = null;
        target.llCommonBack = null;
        target.tvCommonTitle = null;
        target.tvWenxintishi = null;
        target.tvRemark = null;
        target.ivCaidan = null;
        target.titleViewHeng = null;
        target.rlTitle = null;
        target.rlChooseMember = null;
        target.rvChooseed = null;
        target.canyuren = null;
        target.flChoosedList = null;
        target.etContent = null;
        target.peopleNum = null;
        target.tvMoney = null;
        target.btFaHongBao = null;

        // Removing the listeners stops the views from reaching the activity through the anonymous
        // listeners, which capture target.
        view7f08031b.setOnClickListener(null);
        view7f08031b = null;
        view7f08047b.setOnClickListener(null);
        view7f08047b = null;
        view7f080089.setOnClickListener(null);
        view7f080089 = null;
    }
}
