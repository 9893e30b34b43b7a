/*
 * Binds the ListView with id ivServiceList to the serviceList field after the parent binder's
 * fields; unbind clears the parent's fields first, then sets serviceList to null. The error text
 * names 'serviceList' because the field name differs from the id.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiOnlineServiceActivity$$ViewBinder<T extends UiOnlineServiceActivity> extends UiHeadBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivServiceList, "field 'serviceList'");
    target.serviceList = (ListView) finder.castView(view, R.id.ivServiceList, "field 'serviceList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.serviceList = null;
  }
}
