/*
 * Connects the four fields of UiOrderManagerFragment to views in the inflated layout. For each id
 * it looks up the view in source, which must be present, and casts it to the field's type; the
 * field name is passed along for the error text if either step fails. unbind clears the same four
 * fields.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.view.HmmViewPager;

public class UiOrderManagerFragment$$ViewBinder<T extends UiOrderManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.hvpOrderManager, "field 'hvpOrderManager'");
    target.hvpOrderManager = (HmmViewPager) finder.castView(view, R.id.hvpOrderManager, "field 'hvpOrderManager'");
    view = (View) finder.findRequiredView(source, R.id.rbtnReadyGoods, "field 'rbtnReadyGoods'");
    target.rbtnReadyGoods = (RadioButton) finder.castView(view, R.id.rbtnReadyGoods, "field 'rbtnReadyGoods'");
    view = (View) finder.findRequiredView(source, R.id.rbtnOnOrder, "field 'rbtnOnOrder'");
    target.rbtnOnOrder = (RadioButton) finder.castView(view, R.id.rbtnOnOrder, "field 'rbtnOnOrder'");
    view = (View) finder.findRequiredView(source, R.id.rbtnHistoryOrder, "field 'rbtnHistoryOrder'");
    target.rbtnHistoryOrder = (RadioButton) finder.castView(view, R.id.rbtnHistoryOrder, "field 'rbtnHistoryOrder'");
  }

  /**
   * Sets each bound field back to null so the fragment keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.hvpOrderManager = null;
    target.rbtnReadyGoods = null;
    target.rbtnOnOrder = null;
    target.rbtnHistoryOrder = null;
  }
}
