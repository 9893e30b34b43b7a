/*
 * Holds a tab's title, icon resource ID and fragment, and builds the fragment lazily. While no
 * fragment is cached, getFragment calls the initializationFragment hook, which subclasses override
 * to assign their own fragment. Later calls reuse the cached instance.
 */
package com.bx.hmm.shipper.ui.Title;

import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;

/**
 * 页签的抽象类
 */
public abstract class AbstractTitlePager implements ITitlePager {

	protected CharSequence title;

	protected int iconId;

	protected UiBaseFragment fragment;

	/**
	 * 默认的构造方法
	 * 
	 * @param title
	 *            页签的标题
	 * @param iconId
	 *            页签的图片
	 */
	public AbstractTitlePager(CharSequence title, int iconId) {
		this.title = title;
		this.iconId = iconId;
	}

	/**
	 * 获取该页签对应的fragment实例
	 * 
	 * @return fragment对象
	 */
	@Override
	public UiBaseFragment getFragment() {
		if (fragment == null) {
			this.initializationFragment();

		}
		// Fallback for when the hook assigns nothing, as the base hook and HomeTitlePager do, so
		// getFragment never returns null.
		if (fragment == null) {
			fragment = new UiBaseFragment();
		}
		return fragment;
	}

	/** 初始化fragment的方法 */
	protected void initializationFragment() {

	}

	/**
	 * 获取该页签的标题
	 * 
	 * @return 标题的文本内容
	 */
	public CharSequence getTitle() {
		return title;
	}

	/**
	 * 获取该页签的图片
	 * 
	 * @return 资源ID
	 */
	public int getIconId() {
		return iconId;
	}

	/** 设置该页签的标题 */
	public void setTitle(CharSequence title) {
		this.title = title;
	}

	/** 设置该页签的图片 */
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

}
