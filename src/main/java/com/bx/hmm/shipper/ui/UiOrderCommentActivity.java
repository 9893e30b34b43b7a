/*
 * Shows the order comment screen: inflates its layout, binds views, calls initializeTitle and sets
 * the title to "订单评论" (order comment).
 */
package com.bx.hmm.shipper.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

/**
 * 评价订单
 */
public class UiOrderCommentActivity extends UiHeadBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_order_comment);
        ButterKnife.bind(this);
        initializeTitle();
        super.setTitle("订单评论");
    }
}
