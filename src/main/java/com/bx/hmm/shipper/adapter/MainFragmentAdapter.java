/*
 * Drives the main tab pager and its icon indicator from one list. Each position reads its
 * fragment, title and icon from the page entry at that index, so the list order is the tab order.
 */
package com.bx.hmm.shipper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bx.hmm.shipper.ui.Title.ITitlePager;
import com.githang.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * 主界面页签的适配器；每页的Fragment、标题和图标都来自对应的页签。
 */
public class MainFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private List<ITitlePager> titlePagers;

    public MainFragmentAdapter(List<ITitlePager> titlePagers, FragmentManager fm) {
        super(fm);
        this.titlePagers = titlePagers;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a position has no attached fragment yet, so
        // getFragment is asked once per position while the pager keeps that fragment.
        return titlePagers.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return titlePagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titlePagers.get(position).getTitle();
    }

    @Override
    public int getIconResId(int index) {
        return titlePagers.get(index).getIconId();
    }
}
