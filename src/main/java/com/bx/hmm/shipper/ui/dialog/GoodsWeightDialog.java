/*
 * Dialog for entering a goods amount and choosing 重货 or 泡货 (heavy or light goods) for a
 * ChannelItem. Both radio buttons share one check-change callback, which sets the unit label to 吨
 * or 方 (tonnes or cubic metres). On OK, the chosen type name and the typed text are written back
 * to the item and okListener is notified.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.ChannelItem;

@SuppressLint("InflateParams")
public class GoodsWeightDialog extends BaseDialog implements
		CompoundButton.OnCheckedChangeListener {

	private Activity activity;
	private ChannelItem item;
	TextView txtGoodsDw;
	RadioButton rbtnHeavy;

	public GoodsWeightDialog(Activity activity, ChannelItem baseItem) {
		super();
		this.activity = activity;
		this.item = baseItem;
	}

	@Override
	public void show() {
		View textEntryView = LayoutInflater.from(activity).inflate(
				R.layout.ui_dialog_goods, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setView(activity.getLayoutInflater().inflate(
				R.layout.ui_dialog_goods, null));
		alertDialog.show();
		// After show, textEntryView becomes the window content, so the views looked up below come
		// from it.
		alertDialog.getWindow().setContentView(textEntryView);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();

		final EditText etxtValue = (EditText) window
				.findViewById(R.id.etxtValue);

		txtGoodsDw = (TextView) window.findViewById(R.id.txtGoodsDw);
		rbtnHeavy = (RadioButton) window.findViewById(R.id.rbtnzh);
		rbtnHeavy.setOnCheckedChangeListener(this);

		RadioButton rbtnLight = (RadioButton) window.findViewById(R.id.rbtnph);
		rbtnLight.setOnCheckedChangeListener(this);

		// Any name other than 重货, including null or empty, preselects light goods. Checking a
		// button fires onCheckedChanged, so the unit label already matches when the dialog first
		// appears.
		if (TextUtils.equals(item.getName(), "重货"))
			rbtnHeavy.setChecked(true);
		else
			rbtnLight.setChecked(true);

		// The current amount prefills the field, so reopening the dialog shows what was saved last
		// time.
		etxtValue.setText(item.getValue());

		Button btnOK = (Button) window.findViewById(R.id.btnDcOk);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				if (rbtnHeavy.isChecked()) {
					item.setName("重货");
				} else {
					item.setName("泡货");
				}
				// The amount is stored as typed, with no numeric check, so empty input is saved as
				// empty.
				item.setValue(etxtValue.getText());
				if (okListener != null) {
					okListener.onClick(GoodsWeightDialog.this);
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads rbtnHeavy rather than isChecked, because this listener is shared and fires for a
		// button being unchecked as well as checked.
		if (rbtnHeavy.isChecked()) {
			txtGoodsDw.setText("吨");
		} else {
			txtGoodsDw.setText("方");
		}
	}

}
