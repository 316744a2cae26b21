/*
 * Maps tab positions to fragment instances for several tabbed screens. Each static getter takes an
 * index, first looks it up in the shared public map, and if nothing is stored there builds a new
 * fragment for that position. All getters share the one map keyed by the bare index, so a stored
 * entry is returned no matter which getter asks. An index with no map entry and no matching case
 * yields null, so callers must pass a position the getter handles.
 */
package com.example.yjf.tata.base;

import androidx.fragment.app.Fragment;

import com.example.yjf.tata.faxian.FaXianFragment;
import com.example.yjf.tata.faxian.fragments.DongTaiFragment;
import com.example.yjf.tata.faxian.fragments.GuangChangFragment;
import com.example.yjf.tata.faxian.fragments.HuaTiFragment;
import com.example.yjf.tata.faxian.fragments.ShuoCheFragment;
import com.example.yjf.tata.shouye.ShouYeFragment;
import com.example.yjf.tata.wode.WoDeFragment;
import com.example.yjf.tata.wode.fragment.WdHuaTiFragment;
import com.example.yjf.tata.wode.fragment.WdQuanZiFragment;
import com.example.yjf.tata.wode.fragment.WdQuanZiJiaRuFragment;
import com.example.yjf.tata.wode.fragment.WdShouCangLuShuFragment;
import com.example.yjf.tata.wode.fragment.WdShouCangShangPinFragment;
import com.example.yjf.tata.zijia.ZiJiaFragment;
import com.example.yjf.tata.zijia.fragment.MadeActivityFragment;
import com.example.yjf.tata.zijia.fragment.MadeZiJiaFragment;
import com.example.yjf.tata.zuji.ZuJiFragment;
import com.example.yjf.tata.zuji.fragment.ChatFragment;
import com.example.yjf.tata.zuji.fragment.LiveFragment;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory
{
    /**
     * Equals the number of cases that getShouYe handles, positions 0 through 4.
     */
    public static final int COUNT = 5;
    /**
     * ER, SAN and Si serve as the case labels 2, 3 and 4 in the getters below.
     */
    public static final int ER = 2;
    public static final int SAN = 3;
    public static final int Si = 4;
    /**
     * Public and mutable, so any caller can put fragments into it; an entry found here is returned
     * as is instead of building a new one.
     */
    public static Map<Integer,Fragment> map = new HashMap<>();

    /**
     * 首页底部各个tab对应的Fragment,先从map中取
     */
    public static Fragment getShouYe(int index)
    {
        // The key is the position alone, so the same entry answers every getter that asks for this
        // index.
        Fragment fragment = map.get(index);
        // With no stored entry, a new fragment is built for the position on this call.
        if (fragment == null)
        {
            // Positions outside 0 to 4 match no case and leave fragment null, which is what gets
            // returned.
            switch (index)
            {
                case 0:
                    fragment = new ShouYeFragment();
                    break;
                case 1:
                    fragment = new ZiJiaFragment();
                    break;
                case ER:
                    fragment = new ZuJiFragment();
                    break;
                case SAN:
                    fragment = new FaXianFragment();
                    break;
                case Si:
                    fragment = new WoDeFragment();
                    break;
            }
        }
        return fragment;
    }

    /**
     * 发现的页面(faxian 所在的)
     * @param index
     * @return
     */
    public static Fragment getFaxian(int index)
    {
        Fragment fragment = map.get(index);
        if (fragment == null)
        {
            switch (index)
            {
                case 0:
                    fragment = new DongTaiFragment();
                    break;
                case 1:
                    fragment = new GuangChangFragment();
                    break;
                case ER:
                    fragment = new HuaTiFragment();
                    break;
                case SAN:
                    fragment = new ShuoCheFragment();
                    break;
                // Position Si builds the same fragment class that getZhongJian builds at position
                // 1.
                case Si:
                    fragment = new ShiPinFragment();
                    break;
            }
        }
        return fragment;
    }

    /**
     * 足迹中间的页面
     * @param index
     * @return
     */
    public static Fragment getZhongJian(int index)
    {
        Fragment fragment = map.get(index);
        if (fragment == null)
        {
            // Only positions 0 to 2 are handled; any other index returns null unless the map holds
            // it.
            switch (index)
            {
                case 0:
                    fragment = new ChatFragment();
                    break;
                case 1:
                    fragment = new ShiPinFragment();
                    break;
                case ER:
                    fragment = new LiveFragment();
                    break;
            }
        }
        return fragment;
    }

    /**
     * 自驾页面的tab
     * @param index 索引
     * @return
     */
    public static Fragment getZiJia(int index)
    {
        Fragment fragment = map.get(index);
        if (fragment == null)
        {
            // Two tabs only; indexes other than 0 and 1 give null when the map has no entry.
            switch (index)
            {
                case 0:
                    fragment = new MadeActivityFragment();
                    break;
                case 1:
                    fragment = new MadeZiJiaFragment();
                    break;
            }
        }
        return fragment;
    }

    /**
     * 我的页面 圈子的tab
     * @param index
     * @return
     */
    public static Fragment getWdQuanZi(int index)
    {
        Fragment fragment = map.get(index);
        if (fragment == null)
        {
            switch (index)
            {
                case 0:
                    fragment = new WdQuanZiFragment();
                    break;
                case 1:
                    fragment = new WdQuanZiJiaRuFragment();
                    break;
            }
        }
        return fragment;
    }




    /**
     * Both positions build the same fragment class, told apart only by its string argument, which
     * is the index written as text: index 0 passes "0" and index 1 passes "1"; other indexes give
     * null without a map entry.
     */
    public static Fragment getWdHuaTi(int index)
    {
        Fragment fragment = map.get(index);
        if (fragment == null)
        {
            switch (index)
            {
                case 0:
                    fragment = new WdHuaTiFragment("0");
                    break;
                case 1:
                    fragment = new WdHuaTiFragment("1");
                    break;
            }
        }
        return fragment;
    }

    /**
     * 我的收藏的tab
     * @param index
     * @return
     */
    public static Fragment getWdShouCang(int index)
    {
        Fragment fragment = map.get(index);
        if (fragment == null)
        {
            // Follows the same two-position pattern as the other getters, so any index other than
            // 0 or 1 returns null without a map entry.
            switch (index)
            {
                case 0:
                    fragment = new WdShouCangShangPinFragment();
                    break;
                case 1:
                    fragment = new WdShouCangLuShuFragment();
                    break;
            }
        }
        return fragment;
    }

}
