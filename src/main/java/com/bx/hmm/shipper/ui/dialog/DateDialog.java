/*
 * Shows a date picker that opens on the date captured when the dialog object was constructed. On
 * OK, it writes the chosen date into the given TextView as year-month-day text, closes the dialog
 * and notifies okListener. The window content is replaced only after show, and the picker and
 * button are then looked up in that window.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bx.hmm.shipper.R;

import java.util.Calendar;

@SuppressLint("InflateParams")
public class DateDialog extends BaseDialog {

	private Activity activity;
	private int year;
	private int month;
	private int day;
	private TextView tvSelectDate;

	public DateDialog(Activity activity, TextView tvSelectDate) {
		super();
		this.activity = activity;
		this.tvSelectDate = tvSelectDate;
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, with January as 0, which is the same convention
		// DatePicker.init expects.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void show() {

		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.ui_dialog_date);

		final DatePicker datePicker = (DatePicker) window
				.findViewById(R.id.datePicker);

		datePicker.init(year, month, day, null);

		Button btnOK = (Button) window.findViewById(R.id.btnDateOk);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// getMonth is zero-based, hence the +1. A picker on year 2024, month index 2, day
				// 5 gives the text 2024-3-5, with no zero padding.
				String valDate = datePicker.getYear() + "-"
						+ (datePicker.getMonth() + 1) + "-"
						+ datePicker.getDayOfMonth();
				tvSelectDate.setText(valDate);
				alertDialog.dismiss();
				// The listener runs after the TextView is updated and the dialog is dismissed, so
				// it sees the new text.
				if (okListener != null) {
					okListener.onClick(DateDialog.this);
				}
			}
		});
	}

}
