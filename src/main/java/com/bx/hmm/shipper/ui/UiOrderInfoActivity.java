/*
 * Shows one order's details and lets the user move on to comment on it. onCreate binds the views,
 * reads an OrderEntity from the "order" extra and copies its fields into the text views. A tap on
 * the confirm button passes the same order to the comment screen.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.OrderEntity;

public class UiOrderInfoActivity extends UiHeadBaseActivity {
	@Bind(R.id.txtGoodrInfoSendName)
	TextView txtGoodrInfoSendName;

	@Bind(R.id.txtGoodrInfoSendPhone)
	TextView txtGoodrInfoSendPhone;

	@Bind(R.id.txtGoodrInfoName)
	TextView txtGoodrInfoName;

	@Bind(R.id.txtGoodrInfoCategory)
	TextView txtGoodrInfoCategory;

	@Bind(R.id.txtGoodrInfoVehicle)
	TextView txtGoodrInfoVehicle;

	@Bind(R.id.txtGoodrInfoSendTime)
	TextView txtGoodrInfoSendTime;

	@Bind(R.id.txtGoodrInfoSendAddress)
	TextView txtGoodrInfoSendAddress;

	@Bind(R.id.txtGoodrInfoEndAddress)
	TextView txtGoodrInfoEndAddress;

	@Bind(R.id.txtGoodrInfoDistance)
	TextView txtGoodrInfoDistance;

	@Bind(R.id.btnOkOrder)
	Button btnOkOrder;

	/**
	 * Held so onClick can forward it. It stays null when the launching intent has no "order"
	 * extra.
	 */
	private OrderEntity order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_order_info);
		ButterKnife.bind(this);
		initializeTitle();
		super.setTitle("订单详情");
		// The activity itself is the listener, and onClick tells this button apart from other
		// views by identity.
		btnOkOrder.setOnClickListener(this);
        this.order =(OrderEntity) getIntent().getSerializableExtra("order");
        // Without an order every text view keeps its layout default, and the button still opens
        // the comment screen with a null extra.
        if(null!=order){
        	txtGoodrInfoName.setText(order.getGoodsName());
    		txtGoodrInfoCategory.setText(order.getGoodsCategory());
    		// The three vehicle values are joined with no separator, so a length of 6 and a weight
    		// of 10 read as "…610".
    		txtGoodrInfoVehicle.setText(order.getVehicleCategory()+order.getVehicleLength()+order.getVehicleWeight());
    		txtGoodrInfoSendTime.setText(order.getSendTime());
    		// For a distance of 12, for example, this shows "12km".
    		txtGoodrInfoDistance.setText(order.getDistance()+"km");
    		txtGoodrInfoSendAddress.setText(order.getStartAddress());
    		txtGoodrInfoEndAddress.setText(order.getEndAddress());
    		txtGoodrInfoSendName.setText(order.getStartName());
    		txtGoodrInfoSendPhone.setText(order.getStartPhone());
        }
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; the order check below only reacts to
		// btnOkOrder.
		super.onClick(v);
		if (btnOkOrder == v) {
			Intent i = new Intent(this,UiOrderCommentActivity.class);
			i.putExtra("order", order);
			// Request code 1000 is how this activity's onActivityResult can tell the comment
			// screen's result apart from others.
			startActivityForResult(i, 1000);
		}
	}
}
