/*
 * Serializable channel item for the home page. The public fields id, name, orderId and selected
 * can be set directly or through setters. The value and provice fields are private and reached
 * only through their accessors; value can also be set by the three-argument constructor.
 */
package com.bx.hmm.shipper.entity;

import java.io.Serializable;

/**
 * 首页频道实体类
 */
public class ChannelItem implements Serializable {

	/**
	 * A fixed UID keeps the serialized form readable for as long as it stays unchanged.
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	/**
	 * 栏目id
	 */
	public Integer id;
	/**
	 * 栏目名称
	 */
	public CharSequence name;
	/**
	 * 栏目排序id
	 */
	public int orderId;
	/**
	 * 选择
	 */
	public Integer selected;
	private CharSequence value;
	
	private CharSequence provice;

	/**
	 * orderId starts at 0 (not chosen) in both constructors.
	 */
	public ChannelItem() {
		this.orderId = 0;
	}

	// ==========构造方法：栏目id,名字，值============
	public ChannelItem(int id, CharSequence name, CharSequence value) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.orderId = 0;
	}
 
	/**
	 * Unboxes the Integer id, so calling this after the no-argument constructor, before setId,
	 * throws NullPointerException.
	 */
	public int getId() {
		return id;
	}

	public CharSequence getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	public Integer getSelected() {
		return selected;
	}
 
	public void setId(int id) {
		this.id = id;
	}

	public void setName(CharSequence name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	public CharSequence getValue() {
		return value;
	}

	public void setValue(CharSequence value) {
		this.value = value;
	}

	public CharSequence getProvice() {
		return provice;
	}

	public void setProvice(CharSequence provice) {
		this.provice = provice;
	}

	@Override
	public String toString() {
		// Only id, name and selected appear; orderId, value and provice are left out.
		return "ChannelItem [id=" + id + ", name=" + name + ", selected="
				+ selected + "]";
	}
}
