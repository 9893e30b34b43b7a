package com.bx.hmm.shipper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;

import java.util.List;

/**
 * 货物信息界面（接货车主、货物信息）两页的适配器，页序即列表的顺序。
 */
public class GoodsInfoFragmentAdapter extends FragmentPagerAdapter {

    private List<UiBaseFragment> fragments;

    public GoodsInfoFragmentAdapter(List<UiBaseFragment> fragments, FragmentManager fm) {
        super(fm);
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
