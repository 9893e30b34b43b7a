/*
 * ViewPager that ignores touch: both touch hooks return false, so swipes never intercept or turn
 * pages, and pages change only through setCurrentItem.
 */
package com.bx.hmm.shipper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手势滑动的ViewPager；页面只由页签或按钮调用setCurrentItem切换，
 * 这样页面里的地图拖动和列表滑动不会被翻页截走。
 */
public class HmmViewPager extends ViewPager {

    public HmmViewPager(Context context) {
        super(context);
    }

    public HmmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
