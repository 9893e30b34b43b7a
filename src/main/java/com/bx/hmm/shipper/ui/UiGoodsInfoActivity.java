/*
 * Shows one goods record on two pager pages, the receiving owner's info on page 0 and the goods
 * details on page 1, with a radio button for each. onCreate reads the record from the intent,
 * hands it to both fragments, builds the adapter and selects page 0. onClick switches pages and
 * tracks the selected button in currentView.
 */
package com.bx.hmm.shipper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.GoodsInfoFragmentAdapter;
import com.bx.hmm.shipper.entity.GoodsEntity;
import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;
import com.bx.hmm.shipper.ui.fragment.UiGoodsInfoFragment;
import com.bx.hmm.shipper.ui.fragment.UiReceivingFragment;
import com.bx.hmm.shipper.view.HmmViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 货物信息界面; 包括货物信息和接货车主信息;
 */
public class UiGoodsInfoActivity extends UiHeadFragmentBaseActivity {

    private UiReceivingFragment receivingFragment;
    private UiGoodsInfoFragment goodsInfoFragment;
    private GoodsEntity goods;
    /**
     * The radio button whose page is shown; it starts as rbtnVehicleInfo to match page 0.
     */
    private View currentView;
    @Bind(R.id.hvpGoodsInfo)
    HmmViewPager hvpGoodsInfo;
    @Bind(R.id.rbtnVehicleInfo)
    RadioButton rbtnVehicleInfo;
    @Bind(R.id.rbtnGoodsInfo)
    RadioButton rbtnGoodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_goods_receiving_owner);
        ButterKnife.bind(this);
        initializeTitle();
        super.setTitle(R.string.goods_info_title);
        // The record comes from the serializable "goods" extra, and both fragments get the same
        // object, or null when the extra is absent.
        goods= (GoodsEntity) getIntent().getSerializableExtra("goods");
        rbtnVehicleInfo.setOnClickListener(this);
        rbtnGoodsInfo.setOnClickListener(this);
        receivingFragment=new UiReceivingFragment();
        receivingFragment.setGoods(goods);
        rbtnVehicleInfo.setChecked(true);//默认显示;
        currentView=rbtnVehicleInfo;

        // The add order sets the page indexes: receivingFragment is 0 and goodsInfoFragment is 1,
        // matching onClick.
        List<UiBaseFragment> items=new ArrayList<>(2);
        items.add(receivingFragment);//接单司机信息;
        this.goodsInfoFragment=new UiGoodsInfoFragment();
        this.goodsInfoFragment.setGoods(goods);//货物信息
        items.add(goodsInfoFragment);
        GoodsInfoFragmentAdapter gifa = new GoodsInfoFragmentAdapter(items, getSupportFragmentManager());
        hvpGoodsInfo.setAdapter(gifa);
        hvpGoodsInfo.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        if (v == rbtnVehicleInfo || v == rbtnGoodsInfo) {
            // A click on the tab already shown returns here and so also skips super.onClick.
            if (v == currentView) return;
            if (rbtnVehicleInfo == v) {
                hvpGoodsInfo.setCurrentItem(0);
                currentView = rbtnVehicleInfo;
            }
            else if (rbtnGoodsInfo == v) {
                hvpGoodsInfo.setCurrentItem(1);
                currentView = rbtnGoodsInfo;
            }
        }
        // Runs for every view except that repeated tab click.
        super.onClick(v);
    }
}
