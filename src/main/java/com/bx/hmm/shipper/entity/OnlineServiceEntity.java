/*
 * Holds one online service contact, with its name and phone, which start as id -1 and empty
 * strings until filled. setAttributeValue fills the fields from string key/value pairs, and
 * getContentValues exposes them as id, serviceName and servicePhone columns. The setters assign
 * directly and call no listener.
 */
package com.bx.hmm.shipper.entity;

import android.content.ContentValues;
import android.text.TextUtils;

import com.bx.hmm.service.entity.AbstractEntity;

public class OnlineServiceEntity extends AbstractEntity {

    private String serviceName;

    private String servicePhone;

    public OnlineServiceEntity() {
        this.id = -1;
        this.serviceName = "";
        this.servicePhone = "";
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    @Override
    public ContentValues getContentValues() {
        // Built only while contentValues is null: the first call captures the current fields, and
        // later calls return that same object, so values set afterwards do not appear in it.
        if (this.contentValues == null) {
            this.contentValues = new ContentValues(4);
            this.contentValues.put("id", this.id);
            this.contentValues.put("serviceName", this.serviceName);
            this.contentValues.put("servicePhone", this.servicePhone);
        }
        return this.contentValues;
    }

    @Override
    public boolean setAttributeValue(String key, String value) {
        // Keys are trimmed and lower-cased, so "ServiceName" matches. A non-numeric id makes
        // parseInt throw. Every key, matched or not, still goes to the superclass, whose result is
        // returned.
        String dkey = key.trim().toLowerCase();
        if (TextUtils.equals(dkey, "id")) {
            this.id = Integer.parseInt(value);
        } else if (TextUtils.equals(dkey, "servicename")) {
            this.serviceName = value;
        } else if (TextUtils.equals(dkey, "servicephone")) {
            this.servicePhone = value;
        }
        return super.setAttributeValue(key, value);
    }
}
