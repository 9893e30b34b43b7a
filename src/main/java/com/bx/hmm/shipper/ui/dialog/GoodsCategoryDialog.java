/*
 * A VehicleDialog subclass that lists goods categories loaded from the database cache under the
 * goodscategory key and titles itself with goods_category_title. When a button is clicked, it
 * copies the tagged entity's value, ID and display name into the shared ChannelItem before the
 * parent's click handling runs.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bx.hmm.service.entity.IEntity;
import com.bx.hmm.shipper.LogCollect;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.ChannelItem;
import com.bx.hmm.shipper.entity.GoodsCategoryEntity;
import com.bx.hmm.shipper.entity.VehicleEntity;

import java.util.List;

public class GoodsCategoryDialog extends VehicleDialog {

	public GoodsCategoryDialog(Activity activity, TextView tvVehicleType,
			ChannelItem baseItem) {
		super(activity, tvVehicleType, baseItem);
		setTitle(R.string.goods_category_title);

		try {
			List<IEntity> items = app.getGlobalDataCache().getDatabaseCache()
					.queryEntitys("goodscategory");
			if (items.size() > 0) {
				int count = items.size();
				for (int i = 0; i < count; i++) {
					// Each cached entity is cast to VehicleEntity to fit the inherited items list;
					// a mismatch throws and is caught below.
					this.items.add((VehicleEntity) items.get(i));
				}
			}
		} catch (Exception e) {
			// A failed query or cast is logged rather than thrown, so construction completes with
			// whatever items were added.
			LogCollect.getInstance().error("GoodsCategoryDialog", e);
		}
	}

	@Override
	public void onClick(View view) {
		// Non-button views skip the copy and go straight to the parent handler.
		if (view instanceof Button) {
			Button item = (Button) view;
			GoodsCategoryEntity gcv = (GoodsCategoryEntity) item.getTag();
			baseItem.setValue(gcv.getValue().toString());
			baseItem.setOrderId(gcv.getId());
			baseItem.setName(gcv.getDispalyName());
		}
		super.onClick(view);
	}
}
