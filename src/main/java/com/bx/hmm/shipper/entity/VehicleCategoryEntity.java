/*
 * Represents one vehicle-category dictionary row. Text attributes are parsed in by key, lists show
 * the name, the value is the category, and getContentValues maps the row back to table columns.
 */
package com.bx.hmm.shipper.entity;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * 车型（车辆分类）字典项，对应表 vehiclecategory(id,name,sort,category)。getValue 返回 category。
 */
public final class VehicleCategoryEntity extends VehicleEntity {

    private String name;
    private String category;
    private int sort;

    public VehicleCategoryEntity() {
        super();
        // id is inherited and stays -1 until an "id" attribute is parsed.
        this.id = -1;
        this.name = "";
        this.category = "";
        this.sort = 0;
    }

    @Override
    public String getDispalyName() {
        return this.name;
    }

    @Override
    public Object getValue() {
        return this.category;
    }

    /**
     * 首次调用时生成并缓存，之后的 set 不会反映到返回值中。
     */
    @Override
    public ContentValues getContentValues() {
        if (this.contentValues == null) {
            // The keys mirror the table's column names, and id and sort are stored as integers.
            this.contentValues = new ContentValues(4);
            this.contentValues.put("id", this.id);
            this.contentValues.put("name", this.name);
            this.contentValues.put("sort", this.sort);
            this.contentValues.put("category", this.category);
        }
        return this.contentValues;
    }

    /**
     * 键名去空格并转小写后匹配；数字字段非法时抛出 NumberFormatException。
     */
    @Override
    public boolean setAttributeValue(String key, String value) {
        // Example: the key "CATEGORY " becomes "category", so the value is stored as is. Unknown
        // keys change no field here, and a null key throws from trim.
        String dkey = key.trim().toLowerCase();
        if (TextUtils.equals(dkey, "id")) {
            this.id = Integer.parseInt(value);
        } else if (TextUtils.equals(dkey, "name")) {
            this.name = value;
        } else if (TextUtils.equals(dkey, "category")) {
            this.category = value;
        } else if (TextUtils.equals(dkey, "sort")) {
            sort = Integer.parseInt(value);
        }
        // Every key, matched or not, is also passed to the parent, and the parent's result is
        // returned.
        return super.setAttributeValue(key, value);
    }
}
