/*
 * Shows a picker dialog of vehicle options, three buttons to a row, and writes the chosen option
 * back to a target text view and a ChannelItem. Subclasses fill items and set a title in their
 * constructors. show() then adds one row per three items through getItemView, which uses the
 * shared index field as its cursor. A click copies the option's id and value into baseItem,
 * mirrors its text and entity onto the text view, closes the dialog and notifies the OK listener.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.ChannelItem;
import com.bx.hmm.shipper.entity.VehicleEntity;

import java.util.ArrayList;
import java.util.List;

public class VehicleDialog extends BaseDialog implements View.OnClickListener {
    protected Activity activity;
    private String title;
    AlertDialog alertDialog;
    protected HmmApplication app;
    private int titleRid;
    protected LayoutInflater mInflater;
    protected int index;
    protected ChannelItem baseItem;
    protected List<VehicleEntity> items;
    protected TextView tvVehicleItem;

    public VehicleDialog(Activity activity, TextView txtVehicle,
                                  ChannelItem baseItem) {
        this.activity = activity;
        this.app = HmmApplication.get(this.activity);
        this.tvVehicleItem = txtVehicle;
        this.mInflater = LayoutInflater.from(activity);
        // -1 means no resource title. show() then uses the string title, and if that is empty too,
        // the layout's own title text stays.
        this.titleRid = -1;
        this.items = new ArrayList<>();
        this.baseItem = baseItem;
    }

    /**
     * Linear scan by id that returns the first match, or null when no item has that id or the list
     * is empty.
     */
    public VehicleEntity getVehicleEntity(int id){
        VehicleEntity entity = null;
        for(int i = 0;i<items.size();i++){
            if(items.get(i).getId() == id){
               entity = items.get(i);
                break;
            }
        }
        return entity;
    }

    @Override
    public void show() {
        this.alertDialog = new AlertDialog.Builder(activity).create();
        this.alertDialog.setCanceledOnTouchOutside(true);
        this.alertDialog.show();
        Window window = this.alertDialog.getWindow();
        // The layout is set on the window only after show(), so it replaces the default alert
        // content the dialog installs when shown.
        window.setContentView(R.layout.ui_dialog_vehicle);
        TextView title = (TextView) window
                .findViewById(R.id.tvDialogTitle);
        // A resource title set through setTitle(int) wins over a string title.
        if (this.titleRid != -1) {
            title.setText(this.titleRid);
        } else if(!TextUtils.isEmpty(this.title)){
            title.setText(this.title);
        }
        LinearLayout lvVehicleItems = (LinearLayout) window
                .findViewById(R.id.lvVehicleItems);
        // each row view consumes up to three items and advances index
        for(this.index = 0;this.index < this.items.size();) {
            // With 7 items, the rows take indexes 0-2, 3-5 and 6, and the last row holds two
            // hidden placeholders; an empty list adds no rows.
            lvVehicleItems.addView(this.getItemView());
        }
    }

    protected void setTitle(int rid) {
        this.titleRid = rid;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fills one row's three buttons from items and advances index once per filled button. Filled
     * buttons carry their entity as tag and this dialog as click listener; unfilled ones get no
     * listener, so they never reach onClick.
     */
    protected View getItemView() {
        View view = this.mInflater.inflate(R.layout.ui_dialog_vehicle_item, null);
        Button btnItem1 = (Button) view.findViewById(R.id.btnVehicleItem1);
        String name = "";
        VehicleEntity base = null;
        if (this.index < items.size()) {
            base = this.items.get(this.index++);
            name = base.getDispalyName();
            btnItem1.setText(base.getDispalyName());
            btnItem1.setTag(base);
            btnItem1.setOnClickListener(this);
        } else {
            // Not reached from show(), whose loop calls here only while an item remains.
            btnItem1.setText("     ");
        }

        Button btnItem2 = (Button) view.findViewById(R.id.btnVehicleItem2);
        base = null;
        if (this.index < items.size()) {
            base = this.items.get(this.index++);
            btnItem2.setText(base.getDispalyName());
            btnItem2.setTag(base);
            btnItem2.setOnClickListener(this);
        } else {
            btnItem2.setText(name);
            // INVISIBLE rather than GONE keeps the empty slot's space, so a short last row stays
            // aligned with full rows; the third button below works the same way.
            btnItem2.setVisibility(View.INVISIBLE);
        }

        Button btnItem3 = (Button) view.findViewById(R.id.btnVehicleItem3);
        base = null;
        if (this.index < items.size()) {
            base = this.items.get(this.index++);
            btnItem3.setText(base.getDispalyName());
            btnItem3.setTag(base);
            btnItem3.setOnClickListener(this);
        } else {
            btnItem3.setText(name);
            btnItem3.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public TextView getTvVehicleItem() {
        return this.tvVehicleItem;
    }

    public void setTvVehicleItem(TextView tvVehicleItem) {
        this.tvVehicleItem = tvVehicleItem;
    }

    @Override
    public void onClick(View view) {
        // An empty label is ignored, so a button with no text never changes the selection.
        if (view instanceof Button) {
            Button item = (Button) view;
            String val = item.getText().toString();
            if (TextUtils.isEmpty(val)) {
                return;
            }
            VehicleEntity ve = (VehicleEntity) view.getTag();
            // Subclasses set these same baseItem fields before calling this.
            this.baseItem.setOrderId(ve.getId());
            this.baseItem.setValue(ve.getValue().toString());
            this.tvVehicleItem.setText(item.getText());
            this.tvVehicleItem.setTag(ve);
            this.alertDialog.dismiss();
            // okListener is inherited and is notified only if set, after the dialog has closed.
            if (okListener != null) {
                okListener.onClick(this);
            }
        }
    }
}
