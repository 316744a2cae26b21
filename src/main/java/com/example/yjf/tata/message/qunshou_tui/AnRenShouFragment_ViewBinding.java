/*
 * Binds AnRenShouFragment's views from a root view by id and assigns them straight into the
 * fragment's fields. Five of these views also get a click listener that forwards to the fragment's
 * onViewClicked, and their View references are kept so unbind can detach those listeners later.
 * unbind clears every field and listener and may be called only once.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class AnRenShouFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AnRenShouFragment target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View tvChangePeopleAvgView;

  private View tv_tianxieView;

  private View llChooseMemberView;

  private View rlCanyurenView;

  private View btFaHongBaoView;

  public AnRenShouFragment_ViewBinding(final AnRenShouFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the field and method in
    // its message; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_change_people_avg, "field 'tvChangePeopleAvg' and method 'onViewClicked'");
    target.tvChangePeopleAvg = Utils.castView(view, R.id.tv_change_people_avg, "field 'tvChangePeopleAvg'", TextView.class);
    tvChangePeopleAvgView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled;
    // all five views share onViewClicked, so the fragment must tell them apart by the View passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tianxie, "field 'tv_tianxie' and method 'onViewClicked'");
    target.tv_tianxie = Utils.castView(view, R.id.tv_tianxie, "field 'tv_tianxie'", TextView.class);
    tv_tianxieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.canyuren = Utils.findRequiredViewAsType(source, R.id.canyuren, "field 'canyuren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_member, "field 'llChooseMember' and method 'onViewClicked'");
    target.llChooseMember = Utils.castView(view, R.id.ll_choose_member, "field 'llChooseMember'", LinearLayout.class);
    llChooseMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_canyuren, "field 'rlCanyuren' and method 'onViewClicked'");
    target.rlCanyuren = Utils.castView(view, R.id.rl_canyuren, "field 'rlCanyuren'", RelativeLayout.class);
    rlCanyurenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list container, count, amount and note views are bound without listeners.
    target.flChoosedList = Utils.findRequiredViewAsType(source, R.id.fl_choosed_list, "field 'flChoosedList'", FrameLayout.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'peopleNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btFaHongBao, "field 'btFaHongBao' and method 'onViewClicked'");
    target.btFaHongBao = Utils.castView(view, R.id.btFaHongBao, "field 'btFaHongBao'", Button.class);
    btFaHongBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The target's fields must be non-private, since they are assigned directly from this class.
    target.rvChooseed = Utils.findRequiredViewAsType(source, R.id.rv_chooseed, "field 'rvChooseed'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnRenShouFragment target = this.target;
    // A second unbind fails here instead of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.tvChangePeopleAvg = null;
    target.tv_tianxie = null;
    target.canyuren = null;
    target.llChooseMember = null;
    target.rlCanyuren = null;
    target.flChoosedList = null;
    target.peopleNum = null;
    target.tvMoney = null;
    target.etContent = null;
    target.btFaHongBao = null;
    target.rvChooseed = null;

    // Removing the listeners also releases their captured reference to the fragment.
    tvChangePeopleAvgView.setOnClickListener(null);
    tvChangePeopleAvgView = null;
    tv_tianxieView.setOnClickListener(null);
    tv_tianxieView = null;
    llChooseMemberView.setOnClickListener(null);
    llChooseMemberView = null;
    rlCanyurenView.setOnClickListener(null);
    rlCanyurenView = null;
    btFaHongBaoView.setOnClickListener(null);
    btFaHongBaoView = null;
  }
}
