/*
 * Looks up each view that UiReceivingInfoActivity binds by resource id and stores it in the
 * matching field, after the parent binder has bound the header views. unbind reverses this by
 * clearing the same fields. bind must run before the activity reads any of these fields, which is
 * why the activity calls ButterKnife.bind right after setContentView.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiReceivingInfoActivity$$ViewBinder<T extends com.bx.hmm.shipper.ui.UiReceivingInfoActivity> extends com.bx.hmm.shipper.ui.UiHeadBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an error quoting the field description if the id is absent
        // from the layout. The field tvOwnerName is filled from the view with id tvOnlineName.
        view = finder.findRequiredView(source, R.id.tvOnlineName, "field 'tvOwnerName'");
        target.tvOwnerName = finder.castView(view, R.id.tvOnlineName, "field 'tvOwnerName'");
        view = finder.findRequiredView(source, R.id.tvOnlinePhone, "field 'tvOwnerVehicleNum'");
        target.tvOwnerVehicleNum = finder.castView(view, R.id.tvOnlinePhone, "field 'tvOwnerVehicleNum'");
        view = finder.findRequiredView(source, R.id.tvOwnerOrderNum, "field 'tvOwnerOrderNum'");
        target.tvOwnerOrderNum = finder.castView(view, R.id.tvOwnerOrderNum, "field 'tvOwnerOrderNum'");
        view = finder.findRequiredView(source, R.id.tvOwnerContent, "field 'tvOwnerContent'");
        target.tvOwnerContent = finder.castView(view, R.id.tvOwnerContent, "field 'tvOwnerContent'");
        view = finder.findRequiredView(source, R.id.rbarRating, "field 'rbarRating'");
        target.rbarRating = finder.castView(view, R.id.rbarRating, "field 'rbarRating'");
        view = finder.findRequiredView(source, R.id.ibtnOwnerPhone, "field 'ibtnOwnerPhone'");
        target.ibtnOwnerPhone = finder.castView(view, R.id.ibtnOwnerPhone, "field 'ibtnOwnerPhone'");
        view = finder.findRequiredView(source, R.id.btnCancleGradOrder, "field 'btnCancleGradOrder'");
        target.btnCancleGradOrder = finder.castView(view, R.id.btnCancleGradOrder, "field 'btnCancleGradOrder'");
    }

    /**
     * Clears only the fields this class sets, after the parent clears its own, so the activity no
     * longer holds these views.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.tvOwnerName = null;
        target.tvOwnerVehicleNum = null;
        target.tvOwnerOrderNum = null;
        target.tvOwnerContent = null;
        target.rbarRating = null;
        target.ibtnOwnerPhone = null;
        target.btnCancleGradOrder = null;
    }
}
