package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 */
public class BitmapDescriptorFactory {

    /**
     * 由图片资源 id 创建图标
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
