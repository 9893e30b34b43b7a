package com.baidu.location;

/**
 * Stand-in for the location SDK (com.baidu.location), written for this project: only what the app
 * calls.
 * 定位参数；LocationClient 保存一份副本，每次定位时读取副本，所以改动经 setLocOption 生效（启动后也可）。
 */
public class LocationClientOption {

    boolean openGps;
    String coorType;
    String prodName;
    /**
     * 定位间隔（毫秒），小于 1000 时只定位一次
     */
    int scanSpan;
    boolean isNeedAddress;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        openGps = other.openGps;
        coorType = other.coorType;
        prodName = other.prodName;
        scanSpan = other.scanSpan;
        isNeedAddress = other.isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * 坐标类型；替身不换算坐标系，设备给出的坐标原样报告
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
