/*
 * Binds the login form's username and password fields and its submit, register and forgot-password
 * controls into UiLoginActivity, after the parent binder has bound the fields it handles.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiLoginActivity$$ViewBinder<T extends com.bx.hmm.shipper.ui.UiLoginActivity> extends com.bx.hmm.shipper.ui.UiHeadBaseActivity$$ViewBinder<T> {
  /**
   * Calling super.bind first fills the inherited fields before this class's own; the ids are
   * etLoginUserName and others, while the quoted names are the Java fields they fill.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.etLoginUserName, "field 'etUserName'");
    target.etUserName = (EditText) finder.castView(view, R.id.etLoginUserName, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.etLoginPassword, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.etLoginPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btnLoginSubmit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btnLoginSubmit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister'");
    target.btnRegister = (Button) finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.btnForget, "field 'btnForget'");
    target.btnForget = (TextView) finder.castView(view, R.id.btnForget, "field 'btnForget'");
  }

  /**
   * Lets the parent clear its fields, then nulls the five form references.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etUserName = null;
    target.etPassword = null;
    target.btnSubmit = null;
    target.btnRegister = null;
    target.btnForget = null;
  }
}
