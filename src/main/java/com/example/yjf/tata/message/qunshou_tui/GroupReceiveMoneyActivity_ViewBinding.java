/*
 * Connects the layout's views to the fields of GroupReceiveMoneyActivity. The constructor looks up
 * each id under a root view, casts it, assigns it to the activity field and, for the back and
 * title views, attaches debounced click listeners that forward to onViewClicked. Those two views
 * are kept so that unbind can detach their listeners. unbind then nulls every field and may be
 * called only once per binding.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class GroupReceiveMoneyActivity_ViewBinding implements Unbinder {
  private GroupReceiveMoneyActivity target;

  private View llCommonBackView;

  private View tvCommonTitleView;

  public GroupReceiveMoneyActivity_ViewBinding(GroupReceiveMoneyActivity target) {
    // The window's decor view is used as the root, so ids anywhere in the activity's layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  public GroupReceiveMoneyActivity_ViewBinding(final GroupReceiveMoneyActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookup fails, with the quoted field name in its message, if the id is absent or
    // the view has another type.
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    // This view is kept only so unbind can clear its listener.
    llCommonBackView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle' and method 'onViewClicked'");
    target.tvCommonTitle = Utils.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    tvCommonTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    // No type is given because the field is a plain View.
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GroupReceiveMoneyActivity target = this.target;
    // target being null marks a binding that was already cleared, so a second unbind throws.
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
    target.fragmentContainer = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    llCommonBackView.setOnClickListener(null);
    llCommonBackView = null;
    tvCommonTitleView.setOnClickListener(null);
    tvCommonTitleView = null;
  }
}
