package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 覆盖物图标：记住图片资源，由标记视图显示。
 */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
