/*
 * Connects DaZhaoHuActivity's annotated fields to views found under a source view and routes
 * clicks on the back area and the confirm button to its onViewClicked. The two clickable views are
 * also kept in their own fields so unbind can detach their listeners. unbind clears the target,
 * every bound field and both listeners, and is valid only once.
 */
package com.example.yjf.tata.wode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class DaZhaoHuActivity_ViewBinding implements Unbinder {
  private DaZhaoHuActivity target;

  private View llCommonBackViewRef;
  private View btnQueViewRef;

  public DaZhaoHuActivity_ViewBinding(DaZhaoHuActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public DaZhaoHuActivity_ViewBinding(final DaZhaoHuActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type, and the quoted description names
    // the field in that error.
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackViewRef = view;
    // A debouncing listener drops rapid repeated taps before forwarding the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.etDazhaohu = Utils.findRequiredViewAsType(source, R.id.et_dazhaohu, "field 'etDazhaohu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_que, "field 'btnQue' and method 'onViewClicked'");
    target.btnQue = Utils.castView(view, R.id.btn_que, "field 'btnQue'", Button.class);
    btnQueViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DaZhaoHuActivity target = this.target;
    // A second unbind finds target null and throws.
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
    target.etDazhaohu = null;
    target.btnQue = null;

    // Detaching the listeners stops these views from holding the activity through the click
    // callbacks.
    llCommonBackViewRef.setOnClickListener(null);
    llCommonBackViewRef = null;
    btnQueViewRef.setOnClickListener(null);
    btnQueViewRef = null;
  }
}
