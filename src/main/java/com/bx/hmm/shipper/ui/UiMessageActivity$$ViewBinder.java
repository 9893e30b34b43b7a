/*
 * Binds the message screen's hint layout rlMessage after the parent binder has bound its own
 * fields; unbind clears the parent's fields first, then sets rlMessage to null.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiMessageActivity$$ViewBinder<T extends UiMessageActivity> extends UiHeadBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.rlMessage, "field 'rlMessage'");
    target.rlMessage = (RelativeLayout) finder.castView(view, R.id.rlMessage, "field 'rlMessage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.rlMessage = null;
  }
}
