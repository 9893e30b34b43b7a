/*
 * A VehicleDialog subclass that fills its item list from the database cache under the
 * vehiclecategory key and titles itself with vehicle_category_title. When a button is clicked, it
 * copies the tagged VehicleCategoryEntity's value, ID and display name into baseItem, then runs
 * the parent's onClick.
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
import com.bx.hmm.shipper.entity.VehicleCategoryEntity;
import com.bx.hmm.shipper.entity.VehicleEntity;

import java.util.List;

public class VehicleCategoryDialog extends VehicleDialog {

	public VehicleCategoryDialog(Activity activity, TextView tvVehicleType,
			ChannelItem baseItem) {
		super(activity, tvVehicleType, baseItem);
		super.setTitle(R.string.vehicle_category_title);
		try {
			List<IEntity> items = app.getGlobalDataCache().getDatabaseCache()
					.queryEntitys("vehiclecategory");
			if (items.size() > 0) {
				int count = items.size();
				for (int i = 0; i < count; i++) {
					// Each entity is cast to VehicleEntity; a failed query or cast is logged below
					// and leaves only the items added so far.
					this.items.add((VehicleEntity) items.get(i));
				}
			}
		} catch (Exception e) {
			LogCollect.getInstance().error("GoodsCategoryDialog", e);
		}
	}

	@Override
	public void onClick(View view) {
		// Non-button views skip the copy and go straight to the parent handler.
		if (view instanceof Button) {
			Button item = (Button) view;

			VehicleCategoryEntity vcv = (VehicleCategoryEntity) item.getTag();
			this.baseItem.setValue(vcv.getValue().toString());
			this.baseItem.setOrderId(vcv.getId());
			this.baseItem.setName(vcv.getDispalyName());
		}
		super.onClick(view);
	}

}
