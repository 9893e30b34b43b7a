/*
 * Uses plain spherical Web Mercator around BaiduMap's centre and zoom, whereas the SDK projects
 * through its own BD-09 coordinates, so screen points here can differ from the real map's.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 坐标与屏幕像素的换算：墨卡托投影，缩放级别 z 时整个世界宽 256 * 2^z 像素，
 * 地图中心点落在 MapView 的中心。
 */
public class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = scale();
        double x = (mercatorX(latLng.longitude) - mercatorX(map.center.longitude)) * scale;
        double y = (mercatorY(latLng.latitude) - mercatorY(map.center.latitude)) * scale;
        MapView view = map.mapView;
        return new Point((int) Math.round(x + view.getWidth() / 2.0), (int) Math.round(y + view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = scale();
        MapView view = map.mapView;
        double x = mercatorX(map.center.longitude) + (point.x - view.getWidth() / 2.0) / scale;
        double y = mercatorY(map.center.latitude) + (point.y - view.getHeight() / 2.0) / scale;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    private double scale() {
        return 256 * Math.pow(2, map.zoom);
    }

    /**
     * 经度换成 0~1 的横向位置
     */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * 纬度换成 0~1 的纵向位置（北在上）
     */
    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }
}
