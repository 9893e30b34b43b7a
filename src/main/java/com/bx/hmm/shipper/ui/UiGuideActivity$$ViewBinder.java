/*
 * Binds the guide screen's pager, indicator radio group and skip image for ButterKnife, with no
 * parent binder involved. unbind sets the same three fields back to null.
 */
package com.bx.hmm.shipper.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiGuideActivity$$ViewBinder<T extends UiGuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field viewPager, while the layout id is vpGuide; the text only
        // shows up in the failure raised when the view is missing.
        view = finder.findRequiredView(source, R.id.vpGuide, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.vpGuide, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.rgGuide, "field 'rgGuide'");
        target.rgGuide = finder.castView(view, R.id.rgGuide, "field 'rgGuide'");
        view = finder.findRequiredView(source, R.id.btnSkip, "field 'btnSkip'");
        target.btnSkip = finder.castView(view, R.id.btnSkip, "field 'btnSkip'");
    }

    /**
     * There is no parent binder here, so only these three fields are cleared.
     */
    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.rgGuide = null;
        target.btnSkip = null;
    }
}
