package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 地图上的兴趣点；替身地图不画兴趣点，只作回调的参数类型。
 */
public class MapPoi {
}
