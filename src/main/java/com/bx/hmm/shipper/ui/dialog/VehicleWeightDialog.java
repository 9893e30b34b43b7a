/*
 * Weight picker: a VehicleDialog whose items are the entities cached under vehicleweight, and
 * whose clicks also record the option's display name in baseItem.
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
import com.bx.hmm.shipper.entity.VehicleEntity;
import com.bx.hmm.shipper.entity.VehicleWeightEntity;

import java.util.List;

final public class VehicleWeightDialog extends VehicleDialog {

    public VehicleWeightDialog(Activity activity, TextView tvVehiclekg, ChannelItem baseItem) {
        super(activity, tvVehiclekg, baseItem);
        this.setTitle(R.string.vehicle_weight_title);
        // Each cached entity is cast to VehicleEntity. If the query or a cast throws, the error is
        // logged and the dialog keeps whatever items were added before it, possibly none.
        try {
            List<IEntity> items = this.app.getGlobalDataCache().getDatabaseCache().queryEntitys("vehicleweight");
            if (items.size() > 0) {
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    this.items.add((VehicleEntity)items.get(i));
                }
            }
        } catch (Exception ex) {
            LogCollect.getInstance().error("GoodsCategoryDialog", ex);
        }
    }

    /**
     * Same order as the length picker: this sets value, id and name, then super.onClick keeps
     * that value.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            Button item = (Button) view;
            // The tag is the entity loaded in the constructor, so this cast needs the cache to
            // return VehicleWeightEntity objects.
            VehicleWeightEntity vwv = (VehicleWeightEntity) item.getTag();
            this.baseItem.setValue(vwv.getValue().toString());
            this.baseItem.setOrderId(vwv.getId());
            this.baseItem.setName(vwv.getDispalyName());
        }
        super.onClick(view);
    }
}
