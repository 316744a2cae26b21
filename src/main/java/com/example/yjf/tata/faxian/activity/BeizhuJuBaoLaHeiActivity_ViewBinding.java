/*
 * Binds this activity's views by id into its fields and wires the back, remark, report and block
 * views to onViewClicked through debouncing listeners. The four clickable views are also kept
 * here, so unbind can remove their listeners after clearing every bound field on the activity.
 * Each binding object can be unbound once; a second call throws.
 */
package com.example.yjf.tata.faxian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.view.CircleImageView;

/**
 * Keeps the target and the four clickable views so unbind can detach their listeners.
 */
public class BeizhuJuBaoLaHeiActivity_ViewBinding implements Unbinder {
  private BeizhuJuBaoLaHeiActivity target;

  private View llCommonBackBound;

  private View rlBeizhuBound;

  private View rlJuBaoBound;

  private View rlLaheiBound;

  public BeizhuJuBaoLaHeiActivity_ViewBinding(BeizhuJuBaoLaHeiActivity target) {
    // Activity form: every view is looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of lookups is arbitrary, but every id must exist under source.
   */
  public BeizhuJuBaoLaHeiActivity_ViewBinding(BeizhuJuBaoLaHeiActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is found once, cast into the field, remembered for
    // unbind, and then given a listener.
    View view;
    // Each required lookup throws an exception naming the field when the id is missing or has the
    // wrong type, so the layout must contain every bound id.
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackBound = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same handler, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_beizhu, "field 'rlBeizhu' and method 'onViewClicked'");
    target.rlBeizhu = Utils.castView(view, R.id.rl_beizhu, "field 'rlBeizhu'", RelativeLayout.class);
    rlBeizhuBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jubao, "field 'rlJubao' and method 'onViewClicked'");
    target.rlJubao = Utils.castView(view, R.id.rl_jubao, "field 'rlJubao'", RelativeLayout.class);
    rlJuBaoBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lahei, "field 'rlLahei' and method 'onViewClicked'");
    target.rlLahei = Utils.castView(view, R.id.rl_lahei, "field 'rlLahei'", RelativeLayout.class);
    rlLaheiBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    BeizhuJuBaoLaHeiActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity holds no view references after unbind.
    target.ivCommonBack = null;
    target.llCommonBack = null;
    target.tvCommonTitle = null;
    target.tvWenxintishi = null;
    target.tvRemark = null;
    target.ivCaidan = null;
    target.titleViewHeng = null;
    target.rlTitle = null;
    target.rlBeizhu = null;
    target.rlJubao = null;
    target.rlLahei = null;
    target.civHead = null;
    target.tvNickname = null;

    // Listeners are removed from the stored views before those references are dropped.
    llCommonBackBound.setOnClickListener(null);
    llCommonBackBound = null;
    rlBeizhuBound.setOnClickListener(null);
    rlBeizhuBound = null;
    rlJuBaoBound.setOnClickListener(null);
    rlJuBaoBound = null;
    rlLaheiBound.setOnClickListener(null);
    rlLaheiBound = null;
  }
}
