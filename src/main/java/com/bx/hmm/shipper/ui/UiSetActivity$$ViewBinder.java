/*
 * Binds and releases the three views of the settings screen for ButterKnife, letting the parent
 * binder handle its own views first. bind looks up each required view by id in the source and
 * casts it into the matching field of the target; unbind calls the parent and then nulls the same
 * three fields.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiSetActivity$$ViewBinder<T extends com.bx.hmm.shipper.ui.UiSetActivity> extends com.bx.hmm.shipper.ui.UiHeadBaseActivity$$ViewBinder<T> {
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first so inherited fields are set before these; each lookup names its field
    // so a missing id can be reported against it.
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnExitSystem, "field 'btnExitSystem'");
    target.btnExitSystem = (Button) finder.castView(view, R.id.btnExitSystem, "field 'btnExitSystem'");
    view = (View) finder.findRequiredView(source, R.id.tglFindModel, "field 'tglFindModel'");
    target.tglFindModel = (ToggleButton) finder.castView(view, R.id.tglFindModel, "field 'tglFindModel'");
    view = (View) finder.findRequiredView(source, R.id.rlCheckUpdata, "field 'rlCheckUpdata'");
    target.rlCheckUpdata = (RelativeLayout) finder.castView(view, R.id.rlCheckUpdata, "field 'rlCheckUpdata'");
  }

  public void unbind(T target) {
    super.unbind(target);
    target.btnExitSystem = null;
    target.tglFindModel = null;
    target.rlCheckUpdata = null;
  }
}
