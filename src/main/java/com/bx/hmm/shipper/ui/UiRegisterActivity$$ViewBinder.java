/*
 * Binds the registration screen's views into UiRegisterActivity's fields by resource id, on top of
 * the header views bound by the parent binder, and clears them again in unbind. The field
 * btnAuthCode is taken from id btnRegisterAutoCode, and etUserName from etRegisterUserName.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiRegisterActivity$$ViewBinder<T extends com.bx.hmm.shipper.ui.UiRegisterActivity> extends com.bx.hmm.shipper.ui.UiHeadBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // A missing id stops binding with an error that quotes the field description; a view of
        // the wrong type fails in castView.
        view = finder.findRequiredView(source, R.id.etRegisterUserName, "field 'etUserName'");
        target.etUserName = finder.castView(view, R.id.etRegisterUserName, "field 'etUserName'");
        view = finder.findRequiredView(source, R.id.etRegisterPassword, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.etRegisterPassword, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btnRegisterSubmit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btnRegisterSubmit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.etRegisterAuthCode, "field 'etAuthCode'");
        target.etAuthCode = finder.castView(view, R.id.etRegisterAuthCode, "field 'etAuthCode'");
        view = finder.findRequiredView(source, R.id.etInviterPhone, "field 'etInviterPhone'");
        target.etInviterPhone = finder.castView(view, R.id.etInviterPhone, "field 'etInviterPhone'");
        view = finder.findRequiredView(source, R.id.btnRegisterAutoCode, "field 'btnAuthCode'");
        target.btnAuthCode = finder.castView(view, R.id.btnRegisterAutoCode, "field 'btnAuthCode'");
    }

    /**
     * The parent clears its fields first, then this clears the six set in bind.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.etUserName = null;
        target.etPassword = null;
        target.btnSubmit = null;
        target.etAuthCode = null;
        target.etInviterPhone = null;
        target.btnAuthCode = null;
    }
}
