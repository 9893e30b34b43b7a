/*
 * Shows the update notes of a SoftwareUpdateEntity with accept and decline buttons. Accepting
 * closes this dialog and opens a SoftwareDownloadDialog for the same entity; declining only closes
 * it. Neither path calls the listeners inherited from BaseDialog.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.SoftwareUpdateEntity;

@SuppressLint("InflateParams")
public class SoftwareUpdataDialog extends BaseDialog {

	private Activity activity;
	private SoftwareUpdateEntity entity;
	private TextView tvsuContent;
	private Button btnsuOk;
	private Button btnsuNo;

	public SoftwareUpdataDialog(Activity activity, SoftwareUpdateEntity entity) {
		super();
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void show() {
		// If either the entity or the activity is null, show does nothing and no window appears.
		if (entity != null && activity != null) {
			final AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.create();
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.ui_dialog_software_update);
			tvsuContent = (TextView) window.findViewById(R.id.tvsuContent);
			tvsuContent.setText(entity.getUpdateContent());
			btnsuOk = (Button) window.findViewById(R.id.btnsuOk);
			btnsuNo = (Button) window.findViewById(R.id.btnsuNo);
			btnsuOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This window is dismissed first, then the download dialog is created with the
					// same activity and entity and shown.
					alertDialog.dismiss();
					SoftwareDownloadDialog sdd = new SoftwareDownloadDialog(
							activity, entity);
					sdd.show();
				}
			});

			btnsuNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		}
	}

}
