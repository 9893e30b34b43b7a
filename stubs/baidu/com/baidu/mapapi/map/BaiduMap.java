/*
 * The real SDK draws markers itself, but here each marker becomes an ImageView child of the
 * MapView. It is inserted after every marker of equal or lower zIndex, and a click on that view is
 * what reaches the marker listener. Status changes only store the centre and a zoom clamped to 3
 * to 21, then ask the view to lay out again.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 地图控制器：保存覆盖物、地图状态（中心点、缩放级别）、我的位置数据和信息窗，
 * 标记和信息窗都是 MapView 的子视图。
 */
public class BaiduMap {

    /**
     * 地图单击监听
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    /**
     * 标记单击监听
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    final MapView mapView;
    LatLng center = new LatLng(0, 0);
    float zoom = 12;
    boolean myLocationEnabled;
    MyLocationData myLocationData;

    private final Projection projection = new Projection(this);
    /**
     * 按叠放次序排列，与 MapView 前面的子视图一一对应
     */
    private final List<Marker> markers = new ArrayList<Marker>();
    private InfoWindow infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * 添加覆盖物（替身只有标记一种覆盖物）
     */
    public Overlay addOverlay(OverlayOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        final Marker marker = new Marker((MarkerOptions) options, view);
        view.setImageResource(((MarkerOptions) options).icon.resourceId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        int index = 0;
        while (index < markers.size() && markers.get(index).zIndex <= marker.zIndex) {
            index++;
        }
        markers.add(index, marker);
        mapView.addPinned(view, index, marker.position, 0);
        return marker;
    }

    /**
     * 清除所有覆盖物和信息窗
     */
    public void clear() {
        for (Marker marker : markers) {
            mapView.removeView(marker.view);
        }
        markers.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.addPinned(window.view, -1, window.position, window.yOffset);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    /**
     * 改变地图状态，缩放级别限制在最小与最大级别之间
     */
    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
        mapView.requestLayout();
        mapView.invalidate();
    }

    /**
     * 替身不做动画，直接改变地图状态
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(center, zoom);
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * MapView 空白处被点击
     */
    void onMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }
}
