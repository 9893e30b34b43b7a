package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 */
public class MapStatusUpdateFactory {

    /**
     * 移动中心点到给定坐标
     */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, 0);
    }

    /**
     * 放大一级
     */
    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, 1);
    }

    /**
     * 缩小一级
     */
    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, -1);
    }
}
