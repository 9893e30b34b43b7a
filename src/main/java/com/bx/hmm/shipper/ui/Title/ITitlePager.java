/*
 * Contract a tab exposes: its title, icon resource ID and content fragment.
 */
package com.bx.hmm.shipper.ui.Title;

import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;

public interface ITitlePager {

	CharSequence getTitle();

	int getIconId();

	UiBaseFragment getFragment();

}
