/*
 * Tab whose fragment is a UiFindVehicleFragment, created by the overridden hook the first time
 * AbstractTitlePager.getFragment finds no cached fragment.
 */
package com.bx.hmm.shipper.ui.Title;

import com.bx.hmm.shipper.ui.fragment.UiFindVehicleFragment;

public class FindVehicleTitlePager extends AbstractTitlePager {

	public FindVehicleTitlePager(CharSequence title, int iconId) {
		super(title, iconId);
	}

	/**
	 * 初始化UiFindVehicleFragment对象
	 */
	@Override
	protected void initializationFragment() {
		this.fragment = new UiFindVehicleFragment();
	}
}
