/*
 * Connects a UiMyCenterFragment to its four menu rows and its avatar. bind finds each required
 * view by id in source, casts it to the field's type, which is RelativeLayout for the rows and
 * CircleImageView for the avatar, and assigns it. unbind nulls all five fields again, so the
 * fragment holds no views from a destroyed layout.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.view.CircleImageView;

public class UiMyCenterFragment$$ViewBinder<T extends UiMyCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.btnMyCertifications, "field 'btnMyCertifications'");
    target.btnMyCertifications = finder.castView(view, R.id.btnMyCertifications, "field 'btnMyCertifications'");
    view = finder.findRequiredView(source, R.id.btnMyMessage, "field 'btnMyMessage'");
    target.btnMyMessage = finder.castView(view, R.id.btnMyMessage, "field 'btnMyMessage'");
    view = finder.findRequiredView(source, R.id.btnOnlineService, "field 'btnOnlineService'");
    target.btnOnlineService = finder.castView(view, R.id.btnOnlineService, "field 'btnOnlineService'");
    view = finder.findRequiredView(source, R.id.btnSet, "field 'btnSet'");
    target.btnSet = finder.castView(view, R.id.btnSet, "field 'btnSet'");
    view = finder.findRequiredView(source, R.id.civHead, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civHead, "field 'civHead'");
  }

  @Override
  public void unbind(T target) {
    // The five fields cleared here are the same five that bind assigned.
    target.btnMyCertifications = null;
    target.btnMyMessage = null;
    target.btnOnlineService = null;
    target.btnSet = null;
    target.civHead = null;
  }
}
