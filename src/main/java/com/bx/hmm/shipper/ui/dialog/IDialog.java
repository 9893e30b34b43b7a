/*
 * Contract for dialogs: register OK and cancel listeners, then call show.
 */
package com.bx.hmm.shipper.ui.dialog;

public interface IDialog {
	void setOnOkClickListener(OnDialogClickListener listener);

	void setOnCancleClickListener(OnDialogClickListener listener);

	void show();
}
