/*
 * Holds the last known location and the start, GPS and update-step settings that every location
 * service shares. The getters only read these fields, and start and stop only flip isStart. A
 * subclass such as BaiDuLocationService drives its own provider client, writes the fields from
 * provider callbacks, and calls super.start or super.stop once its client has really started or
 * stopped.
 */
package com.bx.hmm.service.net.location;

import android.content.Context;

import java.util.Date;

/**
 * 定位服务的抽象类
 *
 */
public abstract class AbstractLocationService implements ILocationService {
    /**
     * Kept for subclasses; the constructor stores it without a null check.
     */
    protected Context context;
    protected String province;
    protected String city;
    protected String district;
    protected String address;

    /**
     * Latitude, longitude and radius stay at zero until a subclass writes a fix, so zero here can
     * also mean no fix yet.
     */
    protected double latitude;
    protected double longitude;
    protected float radius;

    protected boolean isStart;
    protected boolean isOpenGPS;
    /**
     * Seconds between updates, 5 by default; subclasses multiply it by 1000 where a millisecond
     * span is needed.
     */
    protected int updateStep;
    protected Date locationDate;

    protected AbstractLocationService(Context context) {
        province = "";
        city = "";
        district = "";
        address = "";
        latitude = 0.0;
        longitude = 0.0;
        radius = 0.0f;
        isStart = false;
        isOpenGPS = true;
        updateStep = 5;
        // Set to construction time so getLocationDate returns a date even before the first fix.
        locationDate = new Date(System.currentTimeMillis());

        this.context = context;
    }

    /**
     * 省/市
     *
     * @return
     */
    @Override
    public String getProvince() {
        return province;
    }

    /**
     * 市/县
     *
     * @return
     */
    @Override
    public String getCity() {
        return city;
    }

    /**
     * 区/乡/镇
     *
     * @return
     */
    @Override
    public String getDistrict() {
        return district;
    }

    /**
     * 地址
     *
     * @return
     */
    @Override
    public String getAddress() {
        return address;
    }

    /**
     * 纬度信息
     *
     * @return
     */
    @Override
    public double getLatitude() {
        return latitude;
    }

    /**
     * 经度信息
     *
     * @return
     */
    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * 定位精度半径
     *
     * @return
     */
    @Override
    public float getRadius() {
        return radius;
    }

    /**
     * 启动定位服务
     *
     * @return
     */
    @Override
    public boolean start() throws Exception {
        isStart = true;
        // Always returns true, also when the service was already started.
        return isStart;
    }

    /**
     * 关闭定位服务
     *
     * @return
     */
    @Override
    public boolean stop() throws Exception {
        // Reports the state before the call: after start, the first stop returns true and a second
        // stop returns false.
        boolean wasStarted = isStart;
        isStart = false;
        return wasStarted;
    }

    /**
     * 定位服务是否已经启动
     *
     * @return
     */
    @Override
    public boolean isStarted() {
        return isStart;
    }

    /**
     * 设置打开定位功能
     *
     * @param isOpen
     * @return
     */
    @Override
    public boolean setOpenGPS(boolean isOpen) {
        this.isOpenGPS = isOpen;
        return true;
    }

    /**
     * 设置服务更新的步伐(单位秒)
     *
     * @param stepSecond
     * @return
     */
    @Override
    public boolean setUpdateStep(int stepSecond) {
        // Any value is stored as given, zero or negative included, and the result is always true.
        updateStep = stepSecond;
        return true;
    }

    /**
     * 获取定位更新步伐
     *
     * @return
     */
    @Override
    public int getUpdateStep() {
        return updateStep;
    }

    /**
     * 获取最近一次定位更新的时间
     *
     * @return
     */
    @Override
    public Date getLocationDate() {
        return locationDate;
    }
}
