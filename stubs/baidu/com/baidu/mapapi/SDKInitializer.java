package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 地图 SDK 初始化：替身里没有要初始化的引擎，什么也不做。
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
