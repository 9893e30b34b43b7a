package com.bx.hmm.shipper.ui.dialog;

/**
 * 对话框点击接口
 * 
 */
public interface OnDialogClickListener {
	/**
	 * 点击事件
	 * 
	 * @param dialog
	 *            当前对话框
	 */
	void onClick(IDialog dialog);
}
