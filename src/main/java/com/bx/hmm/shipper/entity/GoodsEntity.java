/*
 * Carries one goods listing as a plain bean: cargo name and send time, sender and receiver
 * details, the required vehicle fields and a distance. Every string starts empty, so the getters
 * return non-null until a setter stores null. OrderEntity builds on this class with order and
 * carrier fields.
 */
package com.bx.hmm.shipper.entity;

import com.bx.hmm.service.entity.AbstractEntity;

/**
 * 货源信息：由货源列表解析得到，通过 Intent 以 Serializable 传递。
 * 分类、车型、车长、载重保存的是名称文本。
 */
public class GoodsEntity extends AbstractEntity {

    private static final long serialVersionUID = 1L;

    private String goodsName = "";        // 货物名称
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String sendTime = "";         // 发货时间
    /**
     * The start fields describe the sending side and the end fields the receiving side. Each side
     * has a name, an address and a phone.
     */
    private String startName = "";        // 发货人
    private String startAddress = "";     // 发货地址
    private String startPhone = "";       // 发货人电话
    private String endName = "";          // 收货人
    private String endAddress = "";       // 收货地址
    private String endPhone = "";         // 收货人电话
    /**
     * These are held as strings, not ids, so nothing here ties them to GoodsCategoryEntity or
     * VehicleCategoryEntity rows.
     */
    private String goodsCategory = "";    // 货物分类
    private String vehicleCategory = "";  // 车型
    private String vehicleLength = "";    // 车长
    private String vehicleWeight = "";    // 载重
    /**
     * A double that defaults to 0.0, so an unset distance reads the same as a distance of zero.
     */
    private double distance;              // 距离（km）

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartPhone() {
        return startPhone;
    }

    public void setStartPhone(String startPhone) {
        this.startPhone = startPhone;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndPhone() {
        return endPhone;
    }

    public void setEndPhone(String endPhone) {
        this.endPhone = endPhone;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleWeight() {
        return vehicleWeight;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Stored as given; no unit conversion or rounding happens here.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }
}
