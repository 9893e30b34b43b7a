package com.githang.viewpagerindicator;

/**
 * Stand-in for the view-pager indicator library (com.githang.viewpagerindicator), written for this
 * project: only what the app calls.
 * 能给每页提供图标的 PagerAdapter 实现此接口，IconTabPageIndicator 用它给标签配图标。
 */
public interface IconPagerAdapter {

    /**
     * 第 index 页标签的图标资源 id
     */
    int getIconResId(int index);

    int getCount();
}
