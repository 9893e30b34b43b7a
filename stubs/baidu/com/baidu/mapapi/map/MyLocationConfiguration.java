package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 */
public class MyLocationConfiguration {

    /**
     * 定位图层的显示方式
     */
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
