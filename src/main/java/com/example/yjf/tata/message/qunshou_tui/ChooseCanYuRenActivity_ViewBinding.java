/*
 * Connects ChooseCanYuRenActivity's annotated fields to views in its layout and routes clicks on
 * the back area, tvRemark and the select-all box to onViewClicked. The constructor looks up each
 * view by id, casts it and stores it on the activity. It keeps the three clickable views in its
 * own fields so that unbind can later detach their listeners and null every activity field.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class ChooseCanYuRenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private ChooseCanYuRenActivity target;

  /**
   * Each of these three fields keeps a clickable view so unbind can remove its listener after the
   * activity's fields are nulled.
   */
  private View llCommonBackView;

  private View tvRemarkView;

  private View cbQuanxuanView;

  public ChooseCanYuRenActivity_ViewBinding(ChooseCanYuRenActivity target) {
    // Uses the window's decor view as the root, so every id must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCanYuRenActivity_ViewBinding(final ChooseCanYuRenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has a different type.
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so quick double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRemark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = Utils.castView(view, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    tvRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The select-all box gets this click listener in addition to the checked-change listener set
    // by the activity. The two are separate, so both run on a tap.
    view = Utils.findRequiredView(source, R.id.cb_quanxuan, "field 'cbQuanxuan' and method 'onViewClicked'");
    target.cbQuanxuan = Utils.castView(view, R.id.cb_quanxuan, "field 'cbQuanxuan'", CheckBox.class);
    cbQuanxuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseCanYuRenActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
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
    target.etSearch = null;
    target.recyclerView = null;
    target.cbQuanxuan = null;
    target.totalMoney = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    llCommonBackView.setOnClickListener(null);
    llCommonBackView = null;
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    cbQuanxuanView.setOnClickListener(null);
    cbQuanxuanView = null;
  }
}
