package com.bx.hmm.service.net.location;

import java.util.Date;

/**
 * 定位服务的接口
 *
 */
public interface ILocationService {
    /**
     * 省/市
     *
     * @return
     */
    String getProvince();

    /**
     * 市/县
     *
     * @return
     */
    String getCity();

    /**
     * 区/乡/镇
     *
     * @return
     */
    String getDistrict();

    /**
     * 地址
     *
     * @return
     */
    String getAddress();

    /**
     * 纬度信息
     *
     * @return
     */
    double getLatitude();

    /**
     * 经度信息
     *
     * @return
     */
    double getLongitude();

    /**
     * 定位精度半径
     *
     * @return
     */
    float getRadius();

    /**
     * 启动定位服务
     *
     * @return
     */
    boolean start() throws Exception;

    /**
     * 关闭定位服务
     *
     * @return
     */
    boolean stop() throws Exception;

    /**
     * 定位服务是否已经启动
     *
     * @return
     */
    boolean isStarted();

    /**
     * 设置打开定位功能
     *
     * @param isOpen
     * @return
     */
    boolean setOpenGPS(boolean isOpen);

    /**
     * 设置服务更新的步伐(单位秒)
     *
     * @param stepSecond
     * @return
     */
    boolean setUpdateStep(int stepSecond);

    /**
     * 获取定位更新步伐
     *
     * @return
     */
    int getUpdateStep();

    /**
     * 获取最近一次定位更新的时间
     *
     * @return
     */
    Date getLocationDate();
}
