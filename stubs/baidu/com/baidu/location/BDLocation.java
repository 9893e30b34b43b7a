package com.baidu.location;

/**
 * Stand-in for the location SDK (com.baidu.location), written for this project: only what the app
 * calls.
 * 一次定位结果：坐标、精度半径（米）和地址（未取到的地址项为 null）。
 */
public class BDLocation {

    double latitude;
    double longitude;
    float radius;
    String province;
    String city;
    String district;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
