/*
 * Gender picker with 保密, 男 and 女 options (undisclosed, male, female). It preselects the option
 * that matches the current text of the given TextView. On OK, it copies the checked button's label
 * back into that TextView, closes the dialog and notifies okListener, so the TextView serves as
 * both input and output.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.ChannelItem;

@SuppressLint("InflateParams")
public class SexDialog extends BaseDialog {

	private Activity activity;

	private ChannelItem item;

	private TextView tvSelectDate;

	public SexDialog(Activity activity, ChannelItem item, TextView tvSelectDate) {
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
		window.setContentView(R.layout.ui_dialog_sex);

		final RadioButton rbtnSecrecy = (RadioButton) window
				.findViewById(R.id.rbtnSecrecy);

		final RadioButton rbtnMan = (RadioButton) window
				.findViewById(R.id.rbtnMan);

		final RadioButton rbtnWoman = (RadioButton) window
				.findViewById(R.id.rbtnWoman);

		// Male and female are matched after trimming, but 保密 only on exact text. Text matching
		// none of the three leaves every button unchecked.
		if (TextUtils.equals(tvSelectDate.getText(), "保密")) {
			rbtnSecrecy.setChecked(true);
		} else if (TextUtils.equals(tvSelectDate.getText().toString().trim(),
				"男")) {
			rbtnMan.setChecked(true);
		} else if (TextUtils.equals(tvSelectDate.getText().toString().trim(),
				"女")) {
			rbtnWoman.setChecked(true);
		}

		Button btnOK = (Button) window.findViewById(R.id.btnSupplyOk);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If nothing is checked, the TextView keeps its previous text, yet the dialog
				// still closes and okListener still fires.
				if (rbtnSecrecy.isChecked()) {
					tvSelectDate.setText(rbtnSecrecy.getText());
				} else if (rbtnMan.isChecked()) {
					tvSelectDate.setText(rbtnMan.getText());
				} else if (rbtnWoman.isChecked()) {
					tvSelectDate.setText(rbtnWoman.getText());
				}
				alertDialog.dismiss();
				if (okListener != null) {
					okListener.onClick(SexDialog.this);
				}
			}
		});
	}

	/**
	 * The caller can swap the TextView between shows; it is read when the dialog opens and written
	 * when OK is pressed.
	 */
	public TextView getTvSelectDate() {
		return tvSelectDate;
	}

	public void setTvSelectDate(TextView tvSelectDate) {
		this.tvSelectDate = tvSelectDate;
	}

}
