/*
 * Binds the start screen's single image view for ButterKnife: bind looks up the required view by
 * id and casts it into the target field, and unbind clears that field.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiStartActivity$$ViewBinder<T extends com.bx.hmm.shipper.ui.UiStartActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivStartImage, "field 'ivStartImage'");
    target.ivStartImage = (ImageView) finder.castView(view, R.id.ivStartImage, "field 'ivStartImage'");
  }

  public void unbind(T target) {
    target.ivStartImage = null;
  }
}
