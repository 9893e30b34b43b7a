package com.baidu.location;

/**
 * Stand-in for the location SDK (com.baidu.location), written for this project: only what the app
 * calls.
 * 定位结果监听
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
