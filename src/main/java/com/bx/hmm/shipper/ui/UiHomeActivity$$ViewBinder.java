/*
 * Binds the home screen's four navigation tiles, advertising pager and dot group from a view or
 * activity into the fields of UiHomeActivity, and clears them again on unbind.
 */
package com.bx.hmm.shipper.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiHomeActivity$$ViewBinder<T extends com.bx.hmm.shipper.ui.UiHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by its id and then cast to the field's type; the quoted field name
   * appears in the error ButterKnife raises if the view is missing or of another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlFastGoods, "field 'rlFastGoods'");
    target.rlFastGoods = (RelativeLayout) finder.castView(view, R.id.rlFastGoods, "field 'rlFastGoods'");
    view = finder.findRequiredView(source, R.id.rlFindVehicle, "field 'rlFindVehicle'");
    target.rlFindVehicle = (RelativeLayout) finder.castView(view, R.id.rlFindVehicle, "field 'rlFindVehicle'");
    view = finder.findRequiredView(source, R.id.rlMyCenter, "field 'rlMyCenter'");
    target.rlMyCenter = (RelativeLayout) finder.castView(view, R.id.rlMyCenter, "field 'rlMyCenter'");
    view = finder.findRequiredView(source, R.id.rlMyOrder, "field 'rlMyOrder'");
    target.rlMyOrder = (RelativeLayout) finder.castView(view, R.id.rlMyOrder, "field 'rlMyOrder'");
    view = finder.findRequiredView(source, R.id.vpAdvertising, "field 'vpAdvertising'");
    target.vpAdvertising = (ViewPager) finder.castView(view, R.id.vpAdvertising, "field 'vpAdvertising'");
    view = finder.findRequiredView(source, R.id.rgAdvertising, "field 'rgAdvertising'");
    target.rgAdvertising = (RadioGroup) finder.castView(view, R.id.rgAdvertising, "field 'rgAdvertising'");
  }

  /**
   * Drops every bound reference so the activity no longer holds its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.rlFastGoods = null;
    target.rlFindVehicle = null;
    target.rlMyCenter = null;
    target.rlMyOrder = null;
    target.vpAdvertising = null;
    target.rgAdvertising = null;
  }
}
