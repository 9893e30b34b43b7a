/*
 * Stores the OK and cancel listeners for subclasses. Show does nothing here, so a subclass
 * overrides it to build its window and may notify okListener when the user confirms.
 */
package com.bx.hmm.shipper.ui.dialog;

public class BaseDialog implements IDialog {
	protected OnDialogClickListener okListener;

	protected OnDialogClickListener cancleListener;

	@Override
	public void setOnOkClickListener(OnDialogClickListener listener) {
		this.okListener = listener;
	}

	@Override
	public void setOnCancleClickListener(OnDialogClickListener listener) {
		this.cancleListener = listener;

	}

	@Override
	public void show() {

	}

}
