/*
 * Fills the eight widget fields of UiFindVehicleFragment from an inflated view tree and clears
 * them again. bind looks up each view by resource id through the ButterKnife Finder and casts it
 * to the field's declared type. The quoted field description is what the Finder reports when an id
 * is absent or the cast fails. unbind nulls exactly the fields bind set. The fragment code can use
 * these widgets only after bind has run.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiFindVehicleFragment$$ViewBinder<T extends com.bx.hmm.shipper.ui.fragment.UiFindVehicleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a look-up followed by a cast, so a layout missing any of these ids stops binding
   * at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hvpFindVehicle, "field 'hmmViewPager'");
    target.hmmViewPager = finder.castView(view, R.id.hvpFindVehicle, "field 'hmmViewPager'");
    view = finder.findRequiredView(source, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
    target.mColumnHorizontalScrollView = finder.castView(view, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.mRadioGroup_content, "field 'mRadioGroup_content'");
    target.mRadioGroup_content = finder.castView(view, R.id.mRadioGroup_content, "field 'mRadioGroup_content'");
    view = finder.findRequiredView(source, R.id.rl_column, "field 'rl_column'");
    target.rl_column = finder.castView(view, R.id.rl_column, "field 'rl_column'");
    view = finder.findRequiredView(source, R.id.shade_left, "field 'shade_left'");
    target.shade_left = finder.castView(view, R.id.shade_left, "field 'shade_left'");
    view = finder.findRequiredView(source, R.id.shade_right, "field 'shade_right'");
    target.shade_right = finder.castView(view, R.id.shade_right, "field 'shade_right'");
    view = finder.findRequiredView(source, R.id.btnUpdata, "field 'btnUpdata'");
    target.btnUpdata = finder.castView(view, R.id.btnUpdata, "field 'btnUpdata'");
    view = finder.findRequiredView(source, R.id.pBarUpdata, "field 'pBarUpdata'");
    target.pBarUpdata = finder.castView(view, R.id.pBarUpdata, "field 'pBarUpdata'");
  }

  /**
   * Clears the same eight fields in the same order as bind, leaving no view references in the
   * target.
   */
  @Override public void unbind(T target) {
    target.hmmViewPager = null;
    target.mColumnHorizontalScrollView = null;
    target.mRadioGroup_content = null;
    target.rl_column = null;
    target.shade_left = null;
    target.shade_right = null;
    target.btnUpdata = null;
    target.pBarUpdata = null;
  }
}
