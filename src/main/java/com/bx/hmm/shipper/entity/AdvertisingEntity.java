/*
 * Advertisement record holding a title, an image URL, a link URL, content and a sort order.
 * setAttributeValue fills the fields from name/value strings. getContentValues turns them, plus
 * the inherited id, into a cached ContentValues.
 */
package com.bx.hmm.shipper.entity;

import android.content.ContentValues;
import android.text.TextUtils;

import com.bx.hmm.service.entity.AbstractEntity;

/** 
 * @ClassName:     AdvertisingEntity
 * @Description:   广告实体
 */
public class AdvertisingEntity extends AbstractEntity{
	private String title = "";
	private String adImageUrl = "";
	private String url = "";
	private String content = "";
	private int sort = 0;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAdImageUrl() {
		return adImageUrl;
	}
	public void setAdImageUrl(String adImageUrl) {
		this.adImageUrl = adImageUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}

	@Override
	public ContentValues getContentValues() {
		// Built once and cached in the inherited field, so setter calls made afterwards do not
		// change what is returned.
		if (contentValues == null) {
			contentValues = new ContentValues(4);
			contentValues.put("id", this.id);
			contentValues.put("title", title);
			contentValues.put("adImageUrl", adImageUrl);
			contentValues.put("url", url);
			contentValues.put("content", content);
			contentValues.put("sort", sort);
		}

		return contentValues;
	}

	@Override
	public boolean setAttributeValue(String attrName, String attrValue) {
		// Names are trimmed and lowercased, so " AdImageUrl" matches "adimageurl".
		String buf = attrName.trim().toLowerCase();
		// id and sort go through Integer.parseInt, which throws NumberFormatException on
		// non-numeric text. Unknown names change no field.
		if (TextUtils.equals(buf, "id"))
			id = Integer.parseInt(attrValue);
		else if (TextUtils.equals(buf, "title"))
			title = attrValue;
		else if (TextUtils.equals(buf, "adimageurl"))
			adImageUrl = attrValue;
		else if (TextUtils.equals(buf, "url"))
			url = attrValue;
		else if (TextUtils.equals(buf, "content"))
			content = attrValue;
		else if (TextUtils.equals(buf, "sort"))
			sort = Integer.parseInt(attrValue);

		// Every name is passed on to the superclass, whether or not it matched here, and the
		// superclass result is returned.
		return super.setAttributeValue(attrName, attrValue);
	}

}
