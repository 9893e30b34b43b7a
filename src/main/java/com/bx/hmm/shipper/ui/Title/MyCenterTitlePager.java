/*
 * Tab whose hook builds a UiMyCenterFragment, which AbstractTitlePager.getFragment then caches and
 * returns on later calls.
 */
package com.bx.hmm.shipper.ui.Title;

import com.bx.hmm.shipper.ui.fragment.UiMyCenterFragment;

public class MyCenterTitlePager extends AbstractTitlePager {

	public MyCenterTitlePager(CharSequence title, int iconId) {
		super(title, iconId);
	}

	@Override
	protected void initializationFragment() {
		this.fragment = new UiMyCenterFragment();
	}

}
