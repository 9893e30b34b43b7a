/*
 * Pages through the given fragments exactly as its parent adapter does, but takes the fragment
 * manager before the list.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;

import java.util.List;

/**
 * 找车的地图和列表两页的适配器，页序即列表的顺序。
 */
public class FindVehicleAdapter extends AuthFragmentAdapter {

    public FindVehicleAdapter(Context context, FragmentManager fm, List<UiBaseFragment> fragments) {
        super(fragments, fm);
    }
}
