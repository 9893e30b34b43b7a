/*
 * Binds the five views of the main screen layout to the matching fields of a UiMainActivity, and
 * clears them again. bind looks up each id in the source through the finder as a required view and
 * casts it to the field's type. unbind sets every one of those fields back to null, so the
 * activity stops holding the views.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.view.HmmViewPager;
import com.githang.viewpagerindicator.IconTabPageIndicator;

public class UiMainActivity$$ViewBinder<T extends UiMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message text names the field, so a failed lookup or cast can report which binding went
    // wrong.
    view = (View) finder.findRequiredView(source, R.id.vpMain, "field 'vpMain'");
    target.vpMain = (HmmViewPager) finder.castView(view, R.id.vpMain, "field 'vpMain'");
    view = (View) finder.findRequiredView(source, R.id.btnHome, "field 'btnHome'");
    target.btnHome = (ImageView) finder.castView(view, R.id.btnHome, "field 'btnHome'");
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.btnFunction, "field 'btnFunction'");
    target.btnFunction = (ImageView) finder.castView(view, R.id.btnFunction, "field 'btnFunction'");
    view = (View) finder.findRequiredView(source, R.id.itpiFunctionGuide, "field 'itpiFunctionGuide'");
    target.itpiFunctionGuide = (IconTabPageIndicator) finder.castView(view, R.id.itpiFunctionGuide, "field 'itpiFunctionGuide'");
  }

  @Override public void unbind(T target) {
    target.vpMain = null;
    target.btnHome = null;
    target.tvTitle = null;
    target.btnFunction = null;
    target.itpiFunctionGuide = null;
  }
}
