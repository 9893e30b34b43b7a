/*
 * Fills and releases the view fields of the authentication activity through ButterKnife. bind lets
 * the parent binder fill its fields first, then finds each required view by id and casts it into
 * the target field. unbind runs the parent's unbind and then clears those fields.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.view.HmmViewPager;

public class UiAuthActivity$$ViewBinder<T extends UiAuthActivity> extends UiHeadFragmentBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rbtnCompany, "field 'rbtnCompany'");
    target.rbtnCompany = finder.castView(view, R.id.rbtnCompany, "field 'rbtnCompany'");
    // The rbtnPersonage id fills the field spelled rbtnPersonager. The quoted text only names the
    // field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.rbtnPersonage, "field 'rbtnPersonager'");
    target.rbtnPersonager = finder.castView(view, R.id.rbtnPersonage, "field 'rbtnPersonager'");
    view = finder.findRequiredView(source, R.id.hvpAuth, "field 'hvpAuth'");
    target.hvpAuth = finder.castView(view, R.id.hvpAuth, "field 'hvpAuth'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rbtnCompany = null;
    target.rbtnPersonager = null;
    target.hvpAuth = null;
  }
}
