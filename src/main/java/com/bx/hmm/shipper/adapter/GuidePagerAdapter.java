/*
 * Builds onboarding pages for a ViewPager from a fixed image list, pairing each page with a dot in
 * a RadioGroup that must not be null. AddGuide, and optionally AddEndGuide, append a page and its
 * dot together. They share one counter, so page i and dot i carry the same tag. setOnClickListener
 * then wires the dots and the end button, and setPagerTitle checks the dot for the current page.
 * The pager attaches and detaches these prebuilt views by position.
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

public class GuidePagerAdapter extends PagerAdapter {

    /**
     * Image resources, in page order.
     */
    private static final int[] pics = {
            R.mipmap.guide1,
            R.mipmap.guide2,
            R.mipmap.guide3,
            R.mipmap.guide4,
            R.mipmap.guide5
    };
    private List<View> views = new ArrayList<View>();
    private List<RadioButton> radios = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    private RadioGroup radioGroup;
    private LinearLayout.LayoutParams viewParams;
    private RadioGroup.LayoutParams radioParams;
    private int guideCount;
    /**
     * Null until AddEndGuide runs; setOnClickListener skips it while it is null.
     */
    private ImageButton btnGuideEnd;

    public GuidePagerAdapter(Context context, RadioGroup radioGroup) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.radioGroup = radioGroup;

        viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        // Pixel margins that space the dots horizontally.
        radioParams.setMargins(3, 0, 3, 0);
        guideCount = 0;

        // Unlike the other pager adapters, even a single image becomes a page; the five images
        // listed give pages and dots tagged 0 to 4.
        if (pics != null && pics.length > 0) {
            int count = pics.length;
            for (int i = 0; i < count; i++) {
                AddGuide(pics[i]);
            }
        }
    }

    /**
     * Appends a page inflated from ui_guide_end and keeps its button for setOnClickListener. The
     * new dot continues the counter, so after the five constructor pages it is tagged 5.
     */
    public void AddEndGuide(int guideId) {
        View view = mInflater.inflate(R.layout.ui_guide_end, null);
        ImageView iview = (ImageView) view.findViewById(R.id.ui_im_end);
        iview.setImageResource(guideId);
        btnGuideEnd = (ImageButton) view.findViewById(R.id.btnGuideEnd);

        RadioButton rbGuide = (RadioButton) mInflater.inflate(R.layout.ui_guide_point, null);
        rbGuide.setTag(Integer.valueOf(guideCount++));
        rbGuide.setLayoutParams(radioParams);
        this.radioGroup.addView(rbGuide);

        views.add(view);
        radios.add(rbGuide);
    }

    /**
     * Tags the FIT_XY page image and its dot with the same number, then appends both so positions
     * in views and radios stay equal.
     */
    public void AddGuide(int guideId) {
        ImageView guideImage = new ImageView(context);
        guideImage.setLayoutParams(viewParams);
        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        guideImage.setImageResource(guideId);
        guideImage.setTag(Integer.valueOf(guideCount));

        RadioButton rbGuide = (RadioButton) mInflater.inflate(R.layout.ui_guide_point, null);
        rbGuide.setTag(Integer.valueOf(guideCount++));
        rbGuide.setLayoutParams(radioParams);
        this.radioGroup.addView(rbGuide);

        views.add(guideImage);
        radios.add(rbGuide);
    }

    /**
     * Call this after every page is added; only dots and the end button that exist now are wired.
     * The "end" tag separates the button from the Integer-tagged dots.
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
     * views.size() equals radios.size() here because every add appends to both; only the target
     * dot is checked.
     */
    public void setPagerTitle(int position) {
        if (position >= 0 && position < views.size()) {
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
     * Returns the same view it adds, which lets isViewFromObject match by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }
}
