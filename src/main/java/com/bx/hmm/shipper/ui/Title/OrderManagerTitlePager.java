/*
 * Tab whose hook builds a UiOrderManagerFragment; the base class calls the hook only while no
 * fragment is cached.
 */
package com.bx.hmm.shipper.ui.Title;

import com.bx.hmm.shipper.ui.fragment.UiOrderManagerFragment;

public class OrderManagerTitlePager extends AbstractTitlePager {

	public OrderManagerTitlePager(CharSequence title, int iconId) {
		super(title, iconId);
	}

	@Override
	protected void initializationFragment() {
		this.fragment = new UiOrderManagerFragment();
	}

}
