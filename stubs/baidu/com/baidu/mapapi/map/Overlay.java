package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 地图覆盖物的基类。
 */
public abstract class Overlay {

    Overlay() {
    }
}
