/*
 * Dialog for choosing among three supply types, stored in the ChannelItem as selection code 1, 2
 * or 3 for rbtnRealTime, rbtnLongTime and rbtnFreight. It preselects the button matching that
 * code. On OK, it stores the new code, shows the chosen label in the TextView, copies that text
 * into the item's value and notifies okListener.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.ChannelItem;

/**
 * 货物供应对话框
 */
@SuppressLint("InflateParams")
public class SupplyGoodsDialog extends BaseDialog {

	private Activity activity;

	private ChannelItem item;

	private TextView tvSelectDate;

	public SupplyGoodsDialog(Activity activity, ChannelItem item,
			TextView tvSelectDate) {
		super();
		this.activity = activity;
		this.item = item;
		this.tvSelectDate = tvSelectDate;
	}

	@Override
	public void show() {

		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.ui_dialog_supply_goods);

		RadioGroup group = (RadioGroup) window.findViewById(R.id.rgroupSupply);

		final RadioButton rbtnRealTime = (RadioButton) window
				.findViewById(R.id.rbtnRealTime);

		final RadioButton rbtnLongTime = (RadioButton) window
				.findViewById(R.id.rbtnLongTime);

		final RadioButton rbtnFreight = (RadioButton) window
				.findViewById(R.id.rbtnFreight);

		// Any other code, such as 0 for an item that was never set, leaves all three buttons
		// unchecked.
		if (item.getSelected() == 1) {
			rbtnRealTime.setChecked(true);
		} else if (item.getSelected() == 2) {
			rbtnLongTime.setChecked(true);
		} else if (item.getSelected() == 3) {
			rbtnFreight.setChecked(true);
		}

		Button btnOK = (Button) window.findViewById(R.id.btnSupplyOk);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rbtnRealTime.isChecked()) {
					item.setSelected(1);
					tvSelectDate.setText(rbtnRealTime.getText());
				} else if (rbtnLongTime.isChecked()) {
					item.setSelected(2);
					tvSelectDate.setText(rbtnLongTime.getText());
				} else if (rbtnFreight.isChecked()) {
					item.setSelected(3);
					tvSelectDate.setText(rbtnFreight.getText());
				}
				// The value is copied from the TextView after the branch above, for example
				// choosing rbtnLongTime stores code 2 and its label. With nothing checked, the
				// code stays unchanged and the value takes the TextView's existing text.
				item.setValue(tvSelectDate.getText());
				alertDialog.dismiss();
				if (okListener != null) {
					okListener.onClick(SupplyGoodsDialog.this);
				}
			}
		});
	}

	/**
	 * The caller can swap the TextView between shows; OK writes the chosen label to it and then
	 * reads it back into the item's value.
	 */
	public TextView getTvSelectDate() {
		return tvSelectDate;
	}

	public void setTvSelectDate(TextView tvSelectDate) {
		this.tvSelectDate = tvSelectDate;
	}

}
