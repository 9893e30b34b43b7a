/*
 * Binds the edit screen's label and input field to a UiPersonalEditActivity after the parent
 * binder's header views are bound. Both lookups are required, so a missing id or a wrong view
 * class makes ButterKnife throw.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiPersonalEditActivity$$ViewBinder<T extends UiPersonalEditActivity> extends UiHeadBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvPersonalLable, "field 'tvPersonalLable'");
    target.tvPersonalLable = finder.castView(view, R.id.tvPersonalLable, "field 'tvPersonalLable'");
    view = finder.findRequiredView(source, R.id.etPersonalValue, "field 'etPersonalValue'");
    target.etPersonalValue = finder.castView(view, R.id.etPersonalValue, "field 'etPersonalValue'");
  }

  @Override public void unbind(T target) {
    // The parent's fields are cleared first, then the two fields for this screen.
    super.unbind(target);

    target.tvPersonalLable = null;
    target.etPersonalValue = null;
  }
}
