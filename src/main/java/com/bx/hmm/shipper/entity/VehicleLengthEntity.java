/*
 * Represents one vehicle length option with a display name, a float length and a sort number.
 * getDispalyName returns the name and getValue returns the length boxed as a Float, so code
 * written against VehicleEntity gets a label and a value. setAttributeValue fills the fields from
 * trimmed, lower-cased string keys, and getContentValues exposes them as id, name, length and sort
 * columns.
 */
package com.bx.hmm.shipper.entity;

import android.content.ContentValues;
import android.text.TextUtils;

public final class VehicleLengthEntity extends VehicleEntity {

    private String name;
    private float length;
    private int sort;

    /**
     * Starts with id -1, an empty name, length 0.0 and sort 0 until the fields are parsed or set.
     */
    public VehicleLengthEntity() {
        super();
        this.id = -1;
        this.name = "";
        this.length = 0.0f;
        this.sort = 0;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDispalyName() {
        return this.name;
    }

    @Override
    public Object getValue() {
        return this.length;
    }

    public float getLength() {
        return this.length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public ContentValues getContentValues() {
        // Built only while contentValues is null: the first call captures the fields, and later
        // calls return that same object, so later setter changes are not reflected.
        if (this.contentValues == null) {
            this.contentValues = new ContentValues(4);
            this.contentValues.put("id", this.id);
            this.contentValues.put("name", this.name);
            this.contentValues.put("length", this.length);
            this.contentValues.put("sort", this.sort);
        }
        return this.contentValues;
    }

    @Override
    public boolean setAttributeValue(String key, String value) {
        // id and sort go through parseInt and length through parseFloat, each throwing
        // NumberFormatException on non-numeric text. Every key then goes to the superclass, whose
        // result is returned.
        String dkey = key.trim().toLowerCase();
        if (TextUtils.equals(dkey, "id")) {
            this.id = Integer.parseInt(value);
        } else if (TextUtils.equals(dkey, "name")) {
            this.name = value;
        } else if (TextUtils.equals(dkey, "length")) {
            this.length = Float.parseFloat(value);
        } else if (TextUtils.equals(dkey, "sort")) {
            sort = Integer.parseInt(value);
        }
        return super.setAttributeValue(key, value);
    }
}
