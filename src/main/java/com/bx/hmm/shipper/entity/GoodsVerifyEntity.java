/*
 * Display holder for a goods icon, label and name, kept as Drawable and CharSequence values. It
 * overrides no AbstractEntity method, so parsing and storage follow the inherited behaviour.
 */
package com.bx.hmm.shipper.entity;

import android.graphics.drawable.Drawable;

import com.bx.hmm.service.entity.AbstractEntity;

/** 
 * @ClassName:     GoodsVerifyEntity
 * @Description:   货物信息类
 */
public class GoodsVerifyEntity extends AbstractEntity{
	
	/**
	 * Null until set, so code that shows it must allow for a missing icon.
	 */
	private Drawable goodsIcon=null;
	/**
	 * The label and name default to empty text rather than null.
	 */
	private CharSequence goodsLable="";
	private CharSequence goodsName="";
 
	public Drawable getGoodsIcon() {
		return goodsIcon;
	}

	public void setGoodsIcon(Drawable goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public CharSequence getGoodsLable() {
		return goodsLable;
	}

	public void setGoodsLable(CharSequence goodsLable) {
		this.goodsLable = goodsLable;
	} 

	public CharSequence getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(CharSequence goodsName) {
		this.goodsName = goodsName;
	}

	
}
