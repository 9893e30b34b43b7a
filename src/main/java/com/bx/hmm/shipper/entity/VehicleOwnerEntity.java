/*
 * Extends the member record with a vehicle's plate number, vehicle time and three descriptive
 * fields, all held as plain text.
 */
package com.bx.hmm.shipper.entity;

/**
 * 车主信息：会员资料之外加上车牌号、车辆登记时间和车型、车长、载重的名称。
 */
public class VehicleOwnerEntity extends MemberEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Every field starts empty, so the getters return non-null until a setter stores null.
     */
    private String licensePlateNumber = ""; // 车牌号码
    /**
     * Kept as raw text; nothing here parses its format.
     */
    private String vehicleTime = "";        // 车辆时间
    /**
     * Category, length and weight are names, not ids, matching the fields of the same name in
     * GoodsEntity.
     */
    private String vehicleCategory = "";    // 车型
    private String vehicleLength = "";      // 车长
    private String vehicleWeight = "";      // 载重

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public void setVehicleTime(String vehicleTime) {
        this.vehicleTime = vehicleTime;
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
}
