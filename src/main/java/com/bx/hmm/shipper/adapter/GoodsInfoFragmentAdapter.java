/*
 * Adds no behaviour to its parent adapter: pages come from the list in order, and the constructor
 * takes its arguments in the same order.
 */
package com.bx.hmm.shipper.adapter;

import android.support.v4.app.FragmentManager;

import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;

import java.util.List;

/**
 * 货物信息界面（接货车主、货物信息）两页的适配器，页序即列表的顺序。
 */
public class GoodsInfoFragmentAdapter extends AuthFragmentAdapter {

    public GoodsInfoFragmentAdapter(List<UiBaseFragment> fragments, FragmentManager fm) {
        super(fragments, fm);
    }
}
