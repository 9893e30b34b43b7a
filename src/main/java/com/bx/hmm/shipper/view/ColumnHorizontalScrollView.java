/*
 * Horizontal scroll strip that shows or hides its left and right edge shadows, plus an optional
 * extra view that follows the right one. Visibility is worked out from the content width, the
 * visible width passed in, and the scroll offset. setParam stores the views and width and updates
 * once. onLayout and onScrollChanged update again, so the shadows follow content changes and
 * scrolling. Until setParam has run, updates do nothing.
 */
package com.bx.hmm.shipper.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 可横向滚动的栏目条；左右两边的阴影按滚动位置显示：
 * 左边还有栏目时显示左阴影，右边还有栏目时显示右阴影，栏目不超过屏幕宽度时都不显示。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    /** 栏目内容布局 */
    private View contentView;
    /** 左阴影 */
    private ImageView leftShade;
    /** 右阴影 */
    private ImageView rightShade;
    /** 右边还有栏目时随右阴影一起显示的视图，可为null */
    private View moreView;
    /** 屏幕宽度 */
    private int screenWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置栏目条的参数；
     *
     * @param activity     所在界面（阴影只看宽度和滚动位置，不需要它）
     * @param screenWidth  屏幕宽度，即栏目条的可见宽度
     * @param contentView  栏目内容布局
     * @param leftShade    左阴影
     * @param rightShade   右阴影
     * @param moreView     随右阴影显示的视图，可为null
     * @param columnLayout 栏目所在的布局（同上，不需要）
     */
    public void setParam(Activity activity, int screenWidth, View contentView, ImageView leftShade,
                         ImageView rightShade, View moreView, View columnLayout) {
        this.screenWidth = screenWidth;
        this.contentView = contentView;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        this.moreView = moreView;
        // Updates at once; if the content has not been measured yet its width is 0, which hides
        // both shadows until the next layout.
        updateShade();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 栏目增减后重新布局，阴影跟着内容宽度更新
        updateShade();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShade();
    }

    /**
     * 按当前滚动位置显示或隐藏左右阴影；
     */
    private void updateShade() {
        // setParam之前的布局没有栏目内容
        if (contentView == null) {
            return;
        }
        int scrollX = getScrollX();
        // Uses the measured width, so it reflects the last measure pass.
        int contentWidth = contentView.getMeasuredWidth();
        // Shadows show only when the content overflows. For example, with width 360, content 600
        // and scrollX 100, the left shadow shows, and 100+360 < 600 shows the right one too; at
        // scrollX 240, 240+360 = 600 hides the right one.
        boolean left = contentWidth > screenWidth && scrollX > 0;
        boolean right = contentWidth > screenWidth && scrollX + screenWidth < contentWidth;
        leftShade.setVisibility(left ? View.VISIBLE : View.GONE);
        rightShade.setVisibility(right ? View.VISIBLE : View.GONE);
        // moreView is optional and always follows the right shadow.
        if (moreView != null) {
            moreView.setVisibility(right ? View.VISIBLE : View.GONE);
        }
    }
}
