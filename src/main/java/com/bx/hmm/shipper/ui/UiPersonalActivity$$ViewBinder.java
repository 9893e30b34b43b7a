/*
 * Binds the personal-profile screen's fifteen views to the matching fields of a
 * UiPersonalActivity, and clears them again. bind calls the parent binder first. It then looks up
 * each view by its resource id and casts it to the field's declared type. unbind lets the parent
 * clear its fields, then sets these fifteen to null. The binder holds no state of its own, so one
 * instance can serve any number of targets.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.view.CircleImageView;

public class UiPersonalActivity$$ViewBinder<T extends UiPersonalActivity> extends UiHeadBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent's header views are bound before this screen's views. Every lookup below is
    // required: ButterKnife throws, naming the quoted field, if an id is missing from the inflated
    // layout. castView throws in the same way when the view's class does not match the field's
    // type.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvPersonalLevel, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tvPersonalLevel, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tvPersonalIntegral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tvPersonalIntegral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.tvPersonalName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvPersonalName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.btnMifUserName, "field 'btnUserName'");
    target.btnUserName = finder.castView(view, R.id.btnMifUserName, "field 'btnUserName'");
    view = finder.findRequiredView(source, R.id.btnMifEmail, "field 'btnEmail'");
    target.btnEmail = finder.castView(view, R.id.btnMifEmail, "field 'btnEmail'");
    view = finder.findRequiredView(source, R.id.btnMifAddress, "field 'btnAddress'");
    target.btnAddress = finder.castView(view, R.id.btnMifAddress, "field 'btnAddress'");
    view = finder.findRequiredView(source, R.id.btnMyPhone, "field 'btnMyPhone'");
    target.btnMyPhone = finder.castView(view, R.id.btnMyPhone, "field 'btnMyPhone'");
    view = finder.findRequiredView(source, R.id.btnMifSex, "field 'btnSex'");
    target.btnSex = finder.castView(view, R.id.btnMifSex, "field 'btnSex'");
    view = finder.findRequiredView(source, R.id.btnMifAge, "field 'btnAge'");
    target.btnAge = finder.castView(view, R.id.btnMifAge, "field 'btnAge'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tvAge, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tvAge, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tvPersonalPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPersonalPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvPersonalEmail, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tvPersonalEmail, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tvPersonalAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvPersonalAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.civPersonal, "field 'civPersonal'");
    target.civPersonal = finder.castView(view, R.id.civPersonal, "field 'civPersonal'");
  }

  @Override public void unbind(T target) {
    // The parent's fields are cleared first, then these fifteen. After unbind, none of the view
    // fields still point at the old layout's views, so the target no longer holds references to
    // them.
    super.unbind(target);

    target.tvLevel = null;
    target.tvIntegral = null;
    target.tvName = null;
    target.btnUserName = null;
    target.btnEmail = null;
    target.btnAddress = null;
    target.btnMyPhone = null;
    target.btnSex = null;
    target.btnAge = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.civPersonal = null;
  }
}
