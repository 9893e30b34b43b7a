/*
 * Extends the goods listing with an order number, an order time, the carrier's name and phone, and
 * a numeric owner id. All the new strings start empty.
 */
package com.bx.hmm.shipper.entity;

/**
 * 订单信息：在货源信息之上加上承运车主（姓名、电话）、车主编号、订单号和下单时间。
 */
public class OrderEntity extends GoodsEntity {

    private static final long serialVersionUID = 1L;

    /**
     * An int, so it is 0 until setOid is called.
     */
    private int oid;                    // 车主编号
    /**
     * The order number and time are kept as text exactly as set; nothing here parses them.
     */
    private String orderNum = "";       // 订单号
    private String orderTime = "";      // 下单时间
    private String vehicleName = "";    // 车主姓名
    private String vehiclePhone = "";   // 车主电话

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehiclePhone() {
        return vehiclePhone;
    }

    public void setVehiclePhone(String vehiclePhone) {
        this.vehiclePhone = vehiclePhone;
    }
}
