/*
 * Shows the introduction pager with a radio-button page indicator. It moves to the home screen
 * either one second after a scroll-state change on the last page, or right after the skip image is
 * tapped. Both paths check isRunHome and then set it before scheduling, so home is started at most
 * once. Swipes arrive through onPageSelected and indicator taps through onClick; both feed
 * setCurDot, which updates the adapter's indicator and currentIndex.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.GuidePagerAdapter;

public class UiGuideActivity extends UiFragmentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.vpGuide)
    ViewPager viewPager;
    @Bind(R.id.rgGuide)
    RadioGroup rgGuide;
    @Bind(R.id.btnSkip)
    ImageView btnSkip;

    private GuidePagerAdapter guideAdapter;
    private int currentIndex; // 当前显示的页面index
    private boolean isRunHome; // 是否已开始进入主页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_guide);
        ButterKnife.bind(this);
        isRunHome = false;
        initialization();
    }

    private void initialization() {
        // The adapter gets the radio group and this activity as click listener, so indicator taps
        // land in onClick.
        this.guideAdapter = new GuidePagerAdapter(this, this.rgGuide);
        this.guideAdapter.setOnClickListener(this);
        this.viewPager.setAdapter(this.guideAdapter);
        this.viewPager.setOnPageChangeListener(this);
        this.viewPager.setCurrentItem(0);
        // Page 0 is marked up front because setCurDot ignores a position equal to currentIndex,
        // which is 0 here.
        this.guideAdapter.setPagerTitle(0);
        this.currentIndex = 0;
        this.btnSkip.setOnClickListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 到达最后一页后延时进入主页
        if (viewPager.getCurrentItem() == guideAdapter.getCount() - 1 && !isRunHome) {
            isRunHome = true;
            // Posted on the skip view, so it runs on the UI thread after 1000 ms, even if the user
            // has swiped back by then.
            btnSkip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(UiGuideActivity.this, UiHomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.setCurDot(position);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof RadioButton) {
            // The tag must be an Integer page index; a null or non-Integer tag throws when it is
            // cast.
            int position = (int) v.getTag();
            // setCurDot is called directly as well, so the onPageSelected that follows from
            // setCurrentItem is skipped, since currentIndex already matches.
            this.setCurView(position);
            this.setCurDot(position);
        } else if (v == this.btnSkip && !isRunHome) {
            // Disabling the button and setting isRunHome stops a second click or the last-page
            // timer from starting home again; a last-page timer already set makes skip do nothing.
            btnSkip.setClickable(false);
            isRunHome = true;
            btnSkip.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(UiGuideActivity.this, UiHomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void setCurView(int position) {
        // With three pages the valid positions are 0 to 2, so -1 or 3 leaves the pager where it
        // is.
        if (position < 0 || position >= guideAdapter.getCount())
            return;
        this.viewPager.setCurrentItem(position);
    }

    private void setCurDot(int position) {
        // Out-of-range positions and a repeat of the current page are ignored, so the indicator
        // only changes on a real page change.
        if (position < 0 || position > this.guideAdapter.getCount() - 1 || currentIndex == position)
            return;
        this.guideAdapter.setPagerTitle(position);
        this.currentIndex = position;
    }
}
