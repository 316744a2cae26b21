/*
 * Wires the views of a GroupReceiveMoneyDetailsActivity layout into that activity's fields. It
 * routes clicks on the back area, the menu icon and the pay button to the activity's
 * onViewClicked. The constructor looks up each required view under the source view, casting where
 * a concrete type is needed, and keeps the three clickable views so unbind can remove their
 * listeners. unbind nulls every bound field on the activity and clears those listeners; a second
 * call throws.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.Button;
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

public class GroupReceiveMoneyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GroupReceiveMoneyDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the two View fields
   * below.
   */
  private View llCommonBackView;

  private View ivCaidanView;

  private View btnNowPayView;

  public GroupReceiveMoneyDetailsActivity_ViewBinding(GroupReceiveMoneyDetailsActivity target) {
    // Binds against the window's decor view, so every id must be found somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public GroupReceiveMoneyDetailsActivity_ViewBinding(final GroupReceiveMoneyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the description string names the field and
    // method for that failure.
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    // Bound as a plain View because no concrete type is requested for this field.
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    view = Utils.findRequiredView(source, R.id.iv_caidan, "field 'ivCaidan' and method 'onViewClicked'");
    target.ivCaidan = Utils.castView(view, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    ivCaidanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvBillName = Utils.findRequiredViewAsType(source, R.id.tv_bill_name, "field 'tvBillName'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvIfPay = Utils.findRequiredViewAsType(source, R.id.tv_if_pay, "field 'tvIfPay'", TextView.class);
    target.tv_you_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_you_need_pay, "field 'tv_you_need_pay'", TextView.class);
    target.tv_need_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_money, "field 'tv_need_pay_money'", TextView.class);
    target.tv_has_payed_money = Utils.findRequiredViewAsType(source, R.id.tv_has_payed_money, "field 'tv_has_payed_money'", TextView.class);
    target.rvWaitpayList = Utils.findRequiredViewAsType(source, R.id.rv_waitpay_list, "field 'rvWaitpayList'", RecyclerView.class);
    target.rvHasPayedList = Utils.findRequiredViewAsType(source, R.id.rv_has_payed_list, "field 'rvHasPayedList'", RecyclerView.class);
    target.waitPay = Utils.findRequiredViewAsType(source, R.id.wait_pay, "field 'waitPay'", TextView.class);
    target.hasPayed = Utils.findRequiredViewAsType(source, R.id.has_payed, "field 'hasPayed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_now_pay, "field 'btnNowPay' and method 'onViewClicked'");
    target.btnNowPay = Utils.castView(view, R.id.btn_now_pay, "field 'btnNowPay'", Button.class);
    btnNowPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    target.tvHasReceived = Utils.findRequiredViewAsType(source, R.id.tv_has_received, "field 'tvHasReceived'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupReceiveMoneyDetailsActivity target = this.target;
    // Stops a second unbind once the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCommonBack = null;
    target.tvCommonTitle = null;
    target.titleViewHeng = null;
    target.ivCaidan = null;
    target.rlTitle = null;
    target.headImg = null;
    target.tvBillName = null;
    target.tvStop = null;
    target.tvRemark = null;
    target.tvIfPay = null;
    target.tv_you_need_pay = null;
    target.tv_need_pay_money = null;
    target.tv_has_payed_money = null;
    target.rvWaitpayList = null;
    target.rvHasPayedList = null;
    target.waitPay = null;
    target.hasPayed = null;
    target.btnNowPay = null;
    target.tvWenxintishi = null;
    target.tvHasReceived = null;

    // Listeners are removed through the stored views, not the target's fields, because those
    // fields were nulled just above.
    llCommonBackView.setOnClickListener(null);
    llCommonBackView = null;
    ivCaidanView.setOnClickListener(null);
    ivCaidanView = null;
    btnNowPayView.setOnClickListener(null);
    btnNowPayView = null;
  }
}
