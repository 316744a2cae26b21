/*
 * Connects ChangeBeiZhuActivity's annotated fields to the views in its layout and sends clicks on
 * the back area and the title text to onViewClicked. The constructor looks up each view by id and
 * casts it to the field's type. It keeps the two clickable views so unbind can detach their
 * listeners. unbind clears every field and both listeners, and it can succeed only once.
 */
package com.example.yjf.tata.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class ChangeBeiZhuActivity_ViewBinding implements Unbinder {
  private ChangeBeiZhuActivity target;

  private View llCommonBackView;
  private View tvRemarkView;

  public ChangeBeiZhuActivity_ViewBinding(ChangeBeiZhuActivity target) {
    // The one-argument form searches the whole window, so the content view must already be set
    // when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeBeiZhuActivity_ViewBinding(final ChangeBeiZhuActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws, and the quoted field name appears in the
    // message.
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackView = view;
    // A debouncing listener drops a tap that arrives before the previous tap's re-enable post has
    // run.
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
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeBeiZhuActivity target = this.target;
    // A second call fails because target is cleared on the first.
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
    target.etBeizhu = null;

    // Removing the listeners stops the views from pointing back to the activity through the
    // anonymous classes.
    llCommonBackView.setOnClickListener(null);
    llCommonBackView = null;
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
  }
}
