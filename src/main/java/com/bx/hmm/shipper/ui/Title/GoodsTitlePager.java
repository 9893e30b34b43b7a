/*
 * Tab whose getFragment yields a UiGoodsFragment, built once by the overridden hook and then
 * cached by the base class.
 */
package com.bx.hmm.shipper.ui.Title;

import com.bx.hmm.shipper.ui.fragment.UiGoodsFragment;

public class GoodsTitlePager extends AbstractTitlePager {

	public GoodsTitlePager(CharSequence title, int iconId) {
		super(title, iconId);
	}

	/**
	 * 初始化UiGoodsFragment
	 */
	@Override
	protected void initializationFragment() {
		this.fragment = new UiGoodsFragment();
	}

}
