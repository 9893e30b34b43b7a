/*
 * Pages through the given fragments in list order, inheriting everything from the find-vehicle
 * adapter and forwarding its arguments unchanged.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;

import java.util.List;

/**
 * 订单管理（已上货、进行中、历史订单）各页的适配器，页序即列表的顺序。
 */
public class OrderManagerAdapter extends FindVehicleAdapter {

    public OrderManagerAdapter(Context context, FragmentManager fm, List<UiBaseFragment> fragments) {
        super(context, fm, fragments);
    }
}
