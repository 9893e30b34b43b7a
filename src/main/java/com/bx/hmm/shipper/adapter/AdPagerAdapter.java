/*
 * Builds every ViewPager page in advance from a fixed list of drawable images. Each page gets a
 * matching dot RadioButton, which is added to the RadioGroup only when one is supplied. The
 * constructor fills the views and radios lists through AddGuide, and AddEndGuide can add a final
 * page that holds a button. After that, the pager only attaches and detaches these prebuilt views
 * by position. setPagerTitle moves the checked dot, and setOnClickListener gives one listener to
 * every dot and to the end button.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bx.hmm.shipper.R;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    /**
     * Image resources used as pages, in order; the constructor adds pages from them only when
     * there are at least two.
     */
    private static final int[] pics = {
            R.mipmap.guide1,
            R.mipmap.guide2,
            R.mipmap.guide3,
            R.mipmap.guide4,
            R.mipmap.guide5
    };
    /**
     * Pages and dots are appended together, but a dot exists only when radioGroup is non-null, so
     * index i in views matches index i in radios only in that case.
     */
    private List<View> views = new ArrayList<View>();
    private List<RadioButton> radios = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    private RadioGroup radioGroup;
    private LinearLayout.LayoutParams viewParams;
    private RadioGroup.LayoutParams radioParams;
    /**
     * Next tag number, shared by a page image and its dot; for example, the third page and the
     * third dot are both tagged 2.
     */
    private int guideCount;
    private ImageButton btnGuideEnd;

    public AdPagerAdapter(Context context, RadioGroup radioGroup) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.radioGroup = radioGroup;

        viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels and space the dots apart horizontally.
        radioParams.setMargins(3, 0, 3, 0);
        guideCount = 0;

        if (pics != null && pics.length > 0) {
            int guideLen = pics.length;
            // A single image produces no pages; with the five images listed, AddGuide runs five
            // times and builds pages and dots tagged 0 to 4.
            if (guideLen > 1) {
                int count = pics.length;
                for (int i = 0; i < count; i++) {
                    AddGuide(pics[i]);
                }
            }
        }
    }

    /**
     * Appends a page inflated from ui_guide_end that shows the image, and keeps its button in
     * btnGuideEnd. Call it before setOnClickListener, or the button gets no listener. Unlike
     * AddGuide, this page view is not tagged.
     */
    public void AddEndGuide(int guideId) {
        View view = mInflater.inflate(R.layout.ui_guide_end, null);
        ImageView iview = (ImageView) view.findViewById(R.id.ui_im_end);
        iview.setImageResource(guideId);
        btnGuideEnd = (ImageButton) view.findViewById(R.id.btnGuideEnd);
        views.add(view);

        if (this.radioGroup != null) {
            RadioButton rbGuide = (RadioButton) mInflater.inflate(R.layout.ui_guide_point, null);
            rbGuide.setTag(Integer.valueOf(guideCount++));
            rbGuide.setLayoutParams(radioParams);
            this.radioGroup.addView(rbGuide);
            radios.add(rbGuide);
        }
    }

    /**
     * FIT_XY stretches the image to fill the page. guideCount advances only inside the dot branch,
     * so when radioGroup is null every page image is tagged 0.
     */
    public void AddGuide(int guideId) {
        ImageView guideImage = new ImageView(context);
        guideImage.setLayoutParams(viewParams);
        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        guideImage.setImageResource(guideId);
        guideImage.setTag(Integer.valueOf(guideCount));
        views.add(guideImage);

        if (this.radioGroup != null) {
            RadioButton rbGuide = (RadioButton) mInflater.inflate(R.layout.ui_guide_point, null);
            rbGuide.setTag(Integer.valueOf(guideCount++));
            rbGuide.setLayoutParams(radioParams);
            this.radioGroup.addView(rbGuide);
            radios.add(rbGuide);
        }
    }

    /**
     * Wires only the dots and the end button that exist when called; pages added later get no
     * listener. The "end" tag lets the listener tell the end button apart from the dots, whose
     * tags are Integers.
     */
    public void setOnClickListener(View.OnClickListener onClick) {
        for (RadioButton radio : radios) {
            radio.setOnClickListener(onClick);
        }
        if (btnGuideEnd != null) {
            btnGuideEnd.setOnClickListener(onClick);
            btnGuideEnd.setTag("end");
        }
    }

    /**
     * Unchecks every dot, then checks the one at position; an out-of-range position leaves all
     * dots unchecked.
     */
    public void setPagerTitle(int position) {
        for (int i = 0; i < radios.size(); i++) {
            radios.get(i).setChecked(false);
        }
        if (position >= 0 && position < radios.size()) {
            radios.get(position).setChecked(true);
        }
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * Inserts the prebuilt view at index 0 and returns that same view as the page key, which
     * isViewFromObject matches by identity. destroyItem removes it by position, so the pages are
     * reused rather than recreated.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }
}
