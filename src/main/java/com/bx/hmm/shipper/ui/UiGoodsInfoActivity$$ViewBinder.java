/*
 * Fills the two tab radio buttons and the pager of the goods-info activity through ButterKnife
 * after the parent binder has run. A view missing from the layout fails with the quoted field
 * description. unbind calls the parent's unbind and then clears those three fields.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.view.HmmViewPager;

public class UiGoodsInfoActivity$$ViewBinder<T extends UiGoodsInfoActivity> extends UiHeadFragmentBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rbtnVehicleInfo, "field 'rbtnVehicleInfo'");
    target.rbtnVehicleInfo = finder.castView(view, R.id.rbtnVehicleInfo, "field 'rbtnVehicleInfo'");
    view = finder.findRequiredView(source, R.id.rbtnGoodsInfo, "field 'rbtnGoodsInfo'");
    target.rbtnGoodsInfo = finder.castView(view, R.id.rbtnGoodsInfo, "field 'rbtnGoodsInfo'");
    view = finder.findRequiredView(source, R.id.hvpGoodsInfo, "field 'hvpGoodsInfo'");
    target.hvpGoodsInfo = finder.castView(view, R.id.hvpGoodsInfo, "field 'hvpGoodsInfo'");
  }

  /**
   * Clearing the fields leaves the activity without view references once ButterKnife.unbind has
   * run.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.rbtnVehicleInfo = null;
    target.rbtnGoodsInfo = null;
    target.hvpGoodsInfo = null;
  }
}
