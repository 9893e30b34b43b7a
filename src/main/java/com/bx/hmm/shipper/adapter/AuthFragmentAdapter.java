/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry, so the list's order is the
 * page order.
 */
package com.bx.hmm.shipper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;

import java.util.List;

/**
 * 货主认证（个人、企业）两页的适配器，页序即列表的顺序。
 */
public class AuthFragmentAdapter extends FragmentPagerAdapter {

    private List<UiBaseFragment> fragments;

    public AuthFragmentAdapter(List<UiBaseFragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is kept by reference, so getCount and getItem follow later changes to it.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
