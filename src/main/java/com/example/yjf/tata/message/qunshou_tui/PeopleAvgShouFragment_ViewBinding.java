/*
 * Connects a PeopleAvgShouFragment to the views under a given root view, and later breaks those
 * links again. The constructor looks up each required view by id and stores it in the fragment's
 * fields. Clicks on the switch text, the send button and the member row all go to the fragment's
 * one onViewClicked handler, which tells them apart by view id. unbind may run once; after it, the
 * fragment's view fields are null and the three clickable views no longer call back.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class PeopleAvgShouFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PeopleAvgShouFragment target;

  /**
   * The clickable views are also kept here, not only in the fragment, so unbind can still remove
   * their listeners after it has nulled the fragment's fields.
   */
  private View tvChangeToAnrenView;

  private View btFaHongBaoView;

  private View llChoosedMemberView;

  public PeopleAvgShouFragment_ViewBinding(final PeopleAvgShouFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id, so a layout that drops the view fails at bind
    // time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_change_to_anren, "field 'tvChangeToAnren' and method 'onViewClicked'");
    target.tvChangeToAnren = Utils.castView(view, R.id.tv_change_to_anren, "field 'tvChangeToAnren'", TextView.class);
    tvChangeToAnrenView = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btFaHongBao, "field 'btFaHongBao' and method 'onViewClicked'");
    target.btFaHongBao = Utils.castView(view, R.id.btFaHongBao, "field 'btFaHongBao'", Button.class);
    btFaHongBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etTotalMoney = Utils.findRequiredViewAsType(source, R.id.et_total_money, "field 'etTotalMoney'", EditText.class);
    target.tvChoosedNum = Utils.findRequiredViewAsType(source, R.id.tv_choosed_num, "field 'tvChoosedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choosed_member, "field 'llChoosedMember' and method 'onViewClicked'");
    target.llChoosedMember = Utils.castView(view, R.id.ll_choosed_member, "field 'llChoosedMember'", LinearLayout.class);
    llChoosedMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PeopleAvgShouFragment target = this.target;
    // A second call throws here rather than failing later on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeToAnren = null;
    target.etContent = null;
    target.tvMoney = null;
    target.btFaHongBao = null;
    target.etTotalMoney = null;
    target.tvChoosedNum = null;
    target.llChoosedMember = null;

    tvChangeToAnrenView.setOnClickListener(null);
    tvChangeToAnrenView = null;
    btFaHongBaoView.setOnClickListener(null);
    btFaHongBaoView = null;
    llChoosedMemberView.setOnClickListener(null);
    llChoosedMemberView = null;
  }
}
