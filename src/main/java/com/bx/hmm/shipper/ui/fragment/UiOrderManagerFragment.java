/*
 * Hosts three order pages in a HmmViewPager and switches between them with a row of three radio
 * buttons. The view must be bound before initializeData runs, because that method uses the bound
 * pager and buttons. Page indices follow the order in which the fragments are added: 0 ready
 * goods, 1 on order, 2 history.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.OrderManagerAdapter;
import com.bx.hmm.shipper.view.HmmViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class UiOrderManagerFragment extends UiBaseFragment {
    @Bind(R.id.hvpOrderManager)
    HmmViewPager hvpOrderManager;
    @Bind(R.id.rbtnReadyGoods)
    RadioButton rbtnReadyGoods;
    @Bind(R.id.rbtnOnOrder)
    RadioButton rbtnOnOrder;
    @Bind(R.id.rbtnHistoryOrder)
    RadioButton rbtnHistoryOrder;


    private boolean isVisibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_order_manager, container, false);
        // Binding fills the four @Bind fields, and initializeData reads them, so this order is
        // required.
        ButterKnife.bind(this, view);
        initializeData();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void initializeData() {
        List<UiBaseFragment> views = new ArrayList<UiBaseFragment>(3);

        UiReadyGoodsFragment rgf = new UiReadyGoodsFragment();
        views.add(rgf);

        UiOnOrderFragment oof = new UiOnOrderFragment();
        views.add(oof);

        UiHistoryOrderFragment hof = new UiHistoryOrderFragment();
        views.add(hof);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        OrderManagerAdapter adapter = new OrderManagerAdapter(getActivity(), getChildFragmentManager(), views);
        hvpOrderManager.setAdapter(adapter);
        // 三页都保留：进行中和历史订单在显示时才加载，之后切换页签不再重建列表
        hvpOrderManager.setOffscreenPageLimit(2);
        hvpOrderManager.setCurrentItem(0);

        // Only the first button is checked here, to match page 0 selected just above.
        rbtnReadyGoods.setChecked(true);

        rbtnReadyGoods.setOnClickListener(this);
        rbtnOnOrder.setOnClickListener(this);
        rbtnHistoryOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Buttons are compared by identity with the bound fields; a click from any other view
        // changes no page but still reaches super.onClick.
        if (rbtnReadyGoods == view) {
            hvpOrderManager.setCurrentItem(0);
        } else if (rbtnOnOrder == view) {
            hvpOrderManager.setCurrentItem(1);
        } else if (rbtnHistoryOrder == view) {
            hvpOrderManager.setCurrentItem(2);
        }

        super.onClick(view);
    }

}
