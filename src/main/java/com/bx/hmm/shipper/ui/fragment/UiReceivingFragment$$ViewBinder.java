/*
 * Binds the rlGoodsOwner view of a UiReceivingFragment. bind looks the view up as required in the
 * given source and casts it onto the target's field, and unbind sets that field back to null.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiReceivingFragment$$ViewBinder<T extends com.bx.hmm.shipper.ui.fragment.UiReceivingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(
      final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlGoodsOwner, "field 'rlGoodsOwner'");
    target.rlGoodsOwner = finder.castView(view, R.id.rlGoodsOwner, "field 'rlGoodsOwner'");
  }

  @Override public void unbind(T target) {
    target.rlGoodsOwner = null;
  }
}
