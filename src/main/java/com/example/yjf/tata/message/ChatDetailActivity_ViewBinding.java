/*
 * Binds ChatDetailActivity's fields to the views of its layout and sends clicks on five views
 * (back, remark, report, profile, block) to onViewClicked. For each clickable view the constructor
 * finds the view, casts it, keeps it in a private field and attaches a debouncing listener. The
 * other views are only looked up and cast. unbind reverses all of this: it clears target, nulls
 * all fourteen fields, and detaches and drops all five listeners.
 */
package com.example.yjf.tata.message;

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

public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private ChatDetailActivity target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners.
   */
  private View llCommonBackView;
  private View rlBeizhuView;
  private View rlJubaoView;
  private View rl_headView;
  private View rlLaheiView;

  public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    // findRequiredView throws if the id is absent, so every bound id must exist in
    // activity_chat_detail.
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    // Here tvRemark is only looked up and gets no click listener, unlike in ChangeBeiZhuActivity.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    // titleViewHeng is declared as a plain View, so no cast is needed.
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_beizhu, "field 'rlBeizhu' and method 'onViewClicked'");
    target.rlBeizhu = Utils.castView(view, R.id.rl_beizhu, "field 'rlBeizhu'", RelativeLayout.class);
    rlBeizhuView = view;
    // All five listeners call the same onViewClicked, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jubao, "field 'rlJubao' and method 'onViewClicked'");
    target.rlJubao = Utils.castView(view, R.id.rl_jubao, "field 'rlJubao'", RelativeLayout.class);
    rlJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rl_head' and method 'onViewClicked'");
    target.rl_head = Utils.castView(view, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    rl_headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lahei, "field 'rlLahei' and method 'onViewClicked'");
    target.rlLahei = Utils.castView(view, R.id.rl_lahei, "field 'rlLahei'", RelativeLayout.class);
    rlLaheiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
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
    target.civHead = null;
    target.tvNickname = null;
    target.rlBeizhu = null;
    target.rlJubao = null;
    target.rl_head = null;
    target.rlLahei = null;

    // Detaching the listeners drops the anonymous classes that still hold target.
    llCommonBackView.setOnClickListener(null);
    llCommonBackView = null;
    rlBeizhuView.setOnClickListener(null);
    rlBeizhuView = null;
    rlJubaoView.setOnClickListener(null);
    rlJubaoView = null;
    rl_headView.setOnClickListener(null);
    rl_headView = null;
    rlLaheiView.setOnClickListener(null);
    rlLaheiView = null;
  }
}
