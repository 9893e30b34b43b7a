/*
 * Fills and clears the view fields of the forgot-password activity through ButterKnife. bind lets
 * the parent binder run first, then finds each required view by id and casts it to the field's
 * type. unbind runs the parent's unbind and sets the five fields back to null.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiForgotPwdActivity$$ViewBinder<T extends UiForgotPwdActivity> extends UiHeadBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Several ids differ from the field names they fill, such as etForgetUserName into etUserName
    // and etNewPassword into etPassword. The quoted text names the field in the error raised when
    // the layout lacks that view.
    view = finder.findRequiredView(source, R.id.etForgetUserName, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.etForgetUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.etNewPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etNewPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etForgetAuthCode, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.etForgetAuthCode, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btnForgetAuthCode, "field 'btnAuthCode'");
    target.btnAuthCode = finder.castView(view, R.id.btnForgetAuthCode, "field 'btnAuthCode'");
    view = finder.findRequiredView(source, R.id.btnForgetSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnForgetSubmit, "field 'btnSubmit'");
  }

  /**
   * After this runs the activity holds no references to these views, so code running later cannot
   * use them.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etUserName = null;
    target.etPassword = null;
    target.etAuthCode = null;
    target.btnAuthCode = null;
    target.btnSubmit = null;
  }
}
