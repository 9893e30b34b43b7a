/*
 * Fills the back image, title text and function button of a UiHeadFragmentBaseActivity from its
 * layout, and sets all three to null on unbind. It does the same work as the plain title-bar
 * binder, but for the fragment-based header class.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiHeadFragmentBaseActivity$$ViewBinder<T extends UiHeadFragmentBaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist in the layout; findRequiredView fails otherwise and names the quoted
        // field.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btnFunction, "field 'btnFunction'");
        target.btnFunction = finder.castView(view, R.id.btnFunction, "field 'btnFunction'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.tvTitle = null;
        target.btnFunction = null;
    }
}
