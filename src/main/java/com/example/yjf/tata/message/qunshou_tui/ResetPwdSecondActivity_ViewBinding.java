/*
 * Binds a ResetPwdSecondActivity to its layout, from the window's decor view or a given root view.
 * Each required view is looked up by id and stored in the activity's fields. Clicks on the back
 * row and the confirm button go to the activity's onViewClicked. unbind may run once; it nulls
 * those fields and removes both click listeners.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;
import com.example.yjf.tata.view.VerificationCodeInput;

public class ResetPwdSecondActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a repeated call can be caught.
   */
  private ResetPwdSecondActivity target;

  /**
   * Kept apart from the activity's field so the listener can still be detached after that field is
   * cleared.
   */
  private View llCommonBackView;

  private View btQueView;

  public ResetPwdSecondActivity_ViewBinding(ResetPwdSecondActivity target) {
    // An activity has no root view passed in, so its decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdSecondActivity_ViewBinding(final ResetPwdSecondActivity target, View source) {
    this.target = target;

    View view;
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    // Throws if the id is absent from the layout, so a missing back row shows up at bind time.
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackView = view;
    // The debouncing listener ignores a click that comes before the previous one is handled, so a
    // double tap cannot start two requests from onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    // Stored as a plain View, so no type check is made.
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'input'", VerificationCodeInput.class);
    view = Utils.findRequiredView(source, R.id.bt_que, "field 'btQue' and method 'onViewClicked'");
    target.btQue = Utils.castView(view, R.id.bt_que, "field 'btQue'", Button.class);
    btQueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdSecondActivity target = this.target;
    // A repeated unbind throws here, before any field is touched.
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
    target.input = null;
    target.btQue = null;

    llCommonBackView.setOnClickListener(null);
    llCommonBackView = null;
    btQueView.setOnClickListener(null);
    btQueView = null;
  }
}
