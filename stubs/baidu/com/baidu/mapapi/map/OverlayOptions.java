package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 覆盖物选项的基类。
 */
public abstract class OverlayOptions {

    OverlayOptions() {
    }
}
