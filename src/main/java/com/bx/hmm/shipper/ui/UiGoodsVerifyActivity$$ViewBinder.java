/*
 * Binds the goods verification screen's OK button and item list for ButterKnife, and clears them
 * on unbind. Each step first hands off to the title-bar binder, so the inherited header fields are
 * handled too.
 */
package com.bx.hmm.shipper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

public class UiGoodsVerifyActivity$$ViewBinder<T extends UiGoodsVerifyActivity> extends UiHeadBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder fills btnBack, tvTitle and btnFunction first; findRequiredView fails
        // with the quoted field text if an id is absent from the layout.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.btnGoodsOk, "field 'btnGoodsOk'");
        target.btnGoodsOk = finder.castView(view, R.id.btnGoodsOk, "field 'btnGoodsOk'");
        view = finder.findRequiredView(source, R.id.lvGoodsItems, "field 'lvGoodsItems'");
        target.lvGoodsItems = finder.castView(view, R.id.lvGoodsItems, "field 'lvGoodsItems'");
    }

    @Override
    public void unbind(T target) {
        // The inherited title-bar fields are released before this screen's own two fields.
        super.unbind(target);

        target.btnGoodsOk = null;
        target.lvGoodsItems = null;
    }
}
