/*
 * Tab that keeps the base hook, so getFragment returns a plain UiBaseFragment.
 */
package com.bx.hmm.shipper.ui.Title;

/**
 * "首页"页签的实现类
 */
public class HomeTitlePager extends AbstractTitlePager {

	public HomeTitlePager(CharSequence title, int iconId) {
		super(title, iconId);
	}

}
