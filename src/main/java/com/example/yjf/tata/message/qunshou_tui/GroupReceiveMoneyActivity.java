/*
 * Shows the group money collection screen: it sets the title, reads an "id" extra from the
 * launching Intent and hosts two money fragments in one container. The BaseActivity hooks need an
 * order: initView binds the views, and initData uses them afterwards. firstIn and secondIn share
 * the two cached fragment fields and hideFragments. They hide whichever fragments exist, then add
 * the wanted one the first time or show it again later, so both stay attached and keep their
 * state. changeFragment instead replaces the container's content with an entry from the fragments
 * list.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;

import java.util.ArrayList;

/**
   * 描述：群收款
   */
  
public class GroupReceiveMoneyActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Holds the "id" Intent extra, or null when the launching Intent did not carry one.
     */
    public String id;
    /**
     * Both fragment fields stay null until they are found by tag or created, and the null checks
     * in hideFragments and the two switch methods depend on that.
     */
    PeopleAvgShouFragment peopleAvgShouFragment;
    AnRenShouFragment anRenShouFragment;
    /**
     * changeFragment reads this list by position, so pos must be from 0 to size minus 1 or get
     * throws.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FragmentTransaction ft;

    @Override
    protected int initContentView() {
        return R.layout.activity_group_receive_money;
    }

    @Override
    protected void initView() {
        // Must run before initData, which writes to tvCommonTitle.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvCommonTitle.setText("群收款");
        id = getIntent().getStringExtra("id");
        // 得到碎片管理器
        fragmentManager = getSupportFragmentManager();
        // 设置默认选择、防止重叠
        firstIn();
    }

    @Override
    protected void initListener() {

    }






    /**
     * 点击切换
     */
    public void changeFragment(int pos){
        Log.i("devlog_exc", "changeFragment: " + pos);
        Fragment f1 = fragments.get(pos);

        // replace removes every fragment in the container, including ones added by firstIn or
        // secondIn, so the cached fields can point at detached fragments afterwards.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, f1);
        ft.commit();
    }

    /**
     * 默认fragment
     */
    public void firstIn(){
        // The tag lookup reuses fragments the FragmentManager restored after recreation, so a
        // second copy is not added under the same tag.
        if (peopleAvgShouFragment == null)
            peopleAvgShouFragment = (PeopleAvgShouFragment) fragmentManager.findFragmentByTag("peopleAvgShou");
        if (anRenShouFragment == null)
            anRenShouFragment = (AnRenShouFragment) fragmentManager.findFragmentByTag("anRenShou");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        if (peopleAvgShouFragment == null){
            peopleAvgShouFragment = new PeopleAvgShouFragment();
            ft.add(R.id.fragment_container, peopleAvgShouFragment, "peopleAvgShou");
        } else {
            // 直接显示
            ft.show(peopleAvgShouFragment);
        }
        // Allowing state loss lets this commit run after state is saved, but the change may then
        // be missing when the activity is restored.
        ft.commitAllowingStateLoss();
    }
    /**
     * Fragment切换
     */
    public void secondIn(){
        // 获得事务管理器
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // 其他页面都应该隐藏
        hideFragments(ft);

        // The fragment is created and tagged only once, and later calls just show the same
        // instance.
        if (anRenShouFragment == null){
            // 创建
            anRenShouFragment = new AnRenShouFragment();
            ft.add(R.id.fragment_container, anRenShouFragment, "anRenShou");
        } else {
            // 直接显示
            ft.show(anRenShouFragment);
        }


        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction ft) {
        // Either fragment may not exist yet, so each is hidden only if present.
        if (peopleAvgShouFragment != null)
            ft.hide(peopleAvgShouFragment);
        if (anRenShouFragment != null)
            ft.hide(anRenShouFragment);
    }

    /**
     * Title clicks also reach this method, but they match no case and do nothing.
     */
    @OnClick({R.id.ll_common_back, R.id.tv_common_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;

        }
    }
}
