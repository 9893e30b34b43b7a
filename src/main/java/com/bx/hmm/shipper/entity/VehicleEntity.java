/*
 * Base for vehicle option entities: subclasses override getDispalyName and getValue, whose
 * defaults here are "" and a boxed Integer -1.
 */
package com.bx.hmm.shipper.entity;

import com.bx.hmm.service.entity.AbstractEntity;

public class VehicleEntity extends AbstractEntity {

    protected VehicleEntity() {
        super();
    }

    public String getDispalyName() {
        return "";
    }

    public Object getValue() {
        return -1;
    }
}
