/*
 * Shipper authentication filter with two choices, 不限 (no restriction) and 已认证 (authenticated). It
 * preselects from the ChannelItem's value. On OK, it writes the same string to both the item and
 * the TextView, then notifies okListener.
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

/**
 * 货主认证对话框
 */
@SuppressLint("InflateParams")
public class ShipperAuthDialog extends BaseDialog {

	private Activity activity;

	private ChannelItem item;

	private TextView tvSelectDate;

	public ShipperAuthDialog(Activity activity, ChannelItem item,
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
		window.setContentView(R.layout.ui_dialog_auth);

		final RadioButton rbtnNo = (RadioButton) window
				.findViewById(R.id.rbtnNo);

		final RadioButton rbtnAuth = (RadioButton) window
				.findViewById(R.id.rbtnAuth);

		// Any value other than 不限, including null or empty, preselects the authenticated option,
		// so one of the two buttons is always checked.
		if (TextUtils.equals(item.getValue(), "不限")) {
			rbtnNo.setChecked(true);
		} else {
			rbtnAuth.setChecked(true);
		}

		Button btnOK = (Button) window.findViewById(R.id.btnAuthOk);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Since one button is checked when the dialog opens, confirming stores one of the
				// two strings in the item and the TextView.
				if (rbtnNo.isChecked()) {
					item.setValue("不限");
					tvSelectDate.setText("不限");
				} else {
					item.setValue("已认证");
					tvSelectDate.setText("已认证");
				}
				alertDialog.dismiss();
				if (okListener != null) {
					okListener.onClick(ShipperAuthDialog.this);
				}
			}
		});
	}

	/**
	 * The TextView can be swapped between shows; it is only written when OK is pressed.
	 */
	public TextView getTvSelectDate() {
		return tvSelectDate;
	}

	public void setTvSelectDate(TextView tvSelectDate) {
		this.tvSelectDate = tvSelectDate;
	}

}
