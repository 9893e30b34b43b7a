package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 地图上的标记，显示为 MapView 的一个子视图。
 */
public class Marker extends Overlay {

    final LatLng position;
    final int zIndex;
    final View view;
    private Bundle extraInfo;

    Marker(MarkerOptions options, View view) {
        this.position = options.position;
        this.zIndex = options.zIndex;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
