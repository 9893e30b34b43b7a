/*
 * Base fragment for order lists; once the layout exists it finds the empty-list hint view and lets
 * subclasses hide it.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.bx.hmm.shipper.R;

/**
 * 订单列表（已上货、进行中、历史订单）的基类；布局ui_order中的rlNoOrder是列表为空时的提示视图。
 */
public class UiBaseOrderFragment extends UiBaseFragment {

    private View hintView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hintView = view.findViewById(R.id.rlNoOrder);
    }

    /**
     * 隐藏"无订单"提示视图；
     */
    protected void invisibleHintView() {
        // Works only after onViewCreated has found rlNoOrder in the layout; INVISIBLE keeps the
        // view's space, unlike GONE.
        hintView.setVisibility(View.INVISIBLE);
    }
}
