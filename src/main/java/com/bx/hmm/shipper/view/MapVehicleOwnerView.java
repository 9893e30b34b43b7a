/*
 * Shows the owners loaded by the list base class as markers on a Baidu map, with custom refresh,
 * locate and zoom buttons. initialization binds the views, hides the SDK's own zoom controls,
 * prepares the marker icon, requests data and then centers the map on the device location. Parsed
 * results arrive in LoadingDataToObject, which resets the owner list and redraws one marker per
 * owner. Each marker carries its owner in a Bundle under "owner", and the marker click handler
 * reads it back to build a contact info window. The host must call onDetach to destroy the
 * MapView.
 */
package com.bx.hmm.shipper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bx.hmm.service.net.location.ILocationService;
import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;

import java.text.DecimalFormat;

/**
 * 地图类型显示在线车主
 */
public class MapVehicleOwnerView extends VehicleOwnerListView {

    /**
     * 地图控件
     */
    MapView mMapView;

    /**
     * 刷新按钮
     */
    Button btnMapRefresh;

    /**
     * 定位按钮
     */
    Button btnMapLocation;

    /**
     * 放大按钮
     */
    Button btnZoomIn;

    /**
     * 缩小按钮
     */
    Button btnZoomOut;

    /**
     * 当前地图
     */
    BaiduMap mBaiduMap;

    boolean isFirstLoc = true; // 是否首次定位

    /**
     * The constructors only forward to the base class. Nothing is bound until initialization() is
     * called separately.
     */
    public MapVehicleOwnerView(Context context) {
        super(context);
    }

    public MapVehicleOwnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapVehicleOwnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initialization() {
        super.initialization();

        btnMapRefresh = (Button) findViewById(R.id.btnMapRefresh);
        btnMapLocation = (Button) findViewById(R.id.btnMapLocation);
        btnZoomIn = (Button) findViewById(R.id.btnZoomIn);
        btnZoomOut = (Button) findViewById(R.id.btnZoomOut);
        mMapView = (MapView) findViewById(R.id.bmapView);

        //隐藏放大缩小按钮
        mBaiduMap = mMapView.getMap();
        // Turns on the my-location layer. Without it, the data passed to setMyLocationData in
        // myLocation() is not drawn.
        mBaiduMap.setMyLocationEnabled(true);

        // The MapView adds its own ZoomControls as a child. This loop finds the first one and
        // hides it so that only btnZoomIn and btnZoomOut remain; if no such child exists, nothing
        // is hidden.
        View zoom = null;
        int childCount = mMapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        if (zoom != null) {
            zoom.setVisibility(View.GONE);
        }

        // The icon must be set before dataSyn, because addOwnerOverlay uses mIconMarker for every
        // marker.
        mIconMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_location_icon);

        // The base dataSyn sends this value as the "direction" parameter, so it must be set before
        // the call below or it would be null.
        direction = "none";

        dataSyn();

        //初始化地图有关的各种点击事件
        initMarkerClickEvent();
        initMapClickEvent();

        //定位到我的位置
        myLocation();
    }

    /**
     * 初始化地图有关的各种点击事件
     */
    private void initMapClickEvent() {

        /**
         * 按钮的点击事件
         */
        btnMapRefresh.setOnClickListener(this);
        btnMapLocation.setOnClickListener(this);
        btnZoomIn.setOnClickListener(this);
        btnZoomOut.setOnClickListener(this);

        // Tapping an empty area of the map closes any open owner info window, which pairs with the
        // marker handler that opens it.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param latLng 点击的地理坐标
             */
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * 点击覆盖物响应事件
     */
    private void initMarkerClickEvent() {

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Reads back the owner that addOwnerOverlay stored under the "owner" key, fills the
            // ui_map_make popup from it, and anchors the popup just above the marker. Every marker
            // must therefore carry that Bundle.
            public boolean onMarkerClick(Marker marker) {

                //获取车主详细信息
                final VehicleOwnerEntity owner = (VehicleOwnerEntity) marker.getExtraInfo().get("owner");

                //显示框
                View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_map_make, null);
                view.setTag(owner);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                //设置显示框的主要内容
                //联系车主按钮
                ImageButton ibtnPhone = (ImageButton) view.findViewById(R.id.ibtnOwnerPhone);
                // The phone number travels in the button's tag and is read back with toString when
                // the button is clicked. ACTION_CALL dials at once instead of opening the dialer,
                // so the app needs the CALL_PHONE permission.
                ibtnPhone.setTag(owner.getPhone());
                ibtnPhone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phone = view.getTag().toString();
                        Intent intent = new Intent(Intent.ACTION_CALL,  //系统打电话页面的意图
                                Uri.parse("tel:" + phone));//把要打的号码封装的uri中
                        getContext().startActivity(intent);
                    }
                });

                //车主姓名
                TextView tvOwnerName = (TextView) view.findViewById(R.id.tvOnlineName);
                // Only the first character of the name is kept, and an honorific is added. For
                // example, the name "张三" with sex "女" shows "张女士". Any other sex value, including
                // null, gets "先生". An empty name stays empty and gets no honorific.
                String name = owner.getName();
                if (name.length() > 0) {
                    name = name.substring(0, 1);
                    if (TextUtils.equals(owner.getSex(), "男")) {
                        name += "先生";
                    } else if (TextUtils.equals(owner.getSex(), "女")) {
                        name += "女士";
                    } else {
                        name += "先生";
                    }
                }
                tvOwnerName.setText(name);

                //车主车牌号
                TextView tvOwnerVehicleNum = (TextView) view.findViewById(R.id.tvOnlinePhone);
                tvOwnerVehicleNum.setText(owner.getLicensePlateNumber());

                //完成任务
                TextView tvOwnerOrderQuantity = (TextView) view.findViewById(R.id.tvOwnerOrderQuantity);
                tvOwnerOrderQuantity.setText("完成" + owner.getOrderQuantity() + "单");

                //最新评论
                RatingBar rbarComment = (RatingBar) view.findViewById(R.id.rbarComment);
                rbarComment.setRating((float) owner.getComment());
                TextView tvCommentLable = (TextView) view.findViewById(R.id.tvCommentLable);
                // The pattern keeps exactly two decimals and at least one integer digit, so 4.5
                // shows "4.50" and 0.333 shows "0.33". The RatingBar above gets the raw value.
                DecimalFormat df = new DecimalFormat("######0.00");
                tvCommentLable.setText(df.format(owner.getComment()));

                LatLng ll = marker.getPosition();
                Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                // The anchor is moved 18 screen pixels above the marker and then converted back to
                // a map coordinate, so the gap looks the same at every zoom level. The InfoWindow
                // then applies its own offset of -7.
                p.y -= 18;
                LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);

                InfoWindow infoWindow = new InfoWindow(view, llInfo, -7);

                mBaiduMap.showInfoWindow(infoWindow);

                // Returning true marks the click as consumed by this listener.
                return true;

            }
        });
    }

    @Override
    protected void dataSyn() {
        super.dataSyn();



    }

    @Override
    protected void LoadingDataToObject(String data) {
        // Clearing first makes each response replace the previous owners instead of adding to
        // them. For an empty response the base parser returns early, but the map is still redrawn
        // with no markers and keeps its current center.
        owners.clear();
        super.LoadingDataToObject(data);

        addOwnerOverlay();
    }

    /**
     * 添加车主覆盖
     */
    public void addOwnerOverlay() {

        // Removes all existing overlays so that markers from the previous load do not pile up.
        mBaiduMap.clear();
        LatLng latLng = null;

        for (VehicleOwnerEntity owner : owners) {
            latLng = new LatLng(owner.getLatitude(), owner.getLongitude());

            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(mIconMarker)
                    .zIndex(0);

            Marker marker = (Marker) (mBaiduMap.addOverlay(overlayOptions));

            Bundle bundle = new Bundle();
            // The key "owner" must match the one the marker click handler reads; the owner is
            // stored as a Serializable.
            bundle.putSerializable("owner", owner);
            marker.setExtraInfo(bundle);
        }

        //以最后一车主所在位置为中心点，没有车主时中心不动
        if (latLng != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * 定位到我的位置
     */
    private void myLocation() {
        //定位到我的位置
        ILocationService location = HmmApplication.get(getContext()).getDataServiceCenter().getLocationService();

        // 构造定位数据

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();

        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);

        // Centers the map on the same coordinates given to the location layer above.
        // animateMapStatus pans smoothly instead of jumping as addOwnerOverlay does.
        LatLng ll = new LatLng(location.getLatitude(),
                location.getLongitude());

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity. Every click, whether handled here or not, is then
        // passed to the base onClick.
        if (v == btnMapRefresh) {
            dataSyn();
        } else if (v == btnMapLocation) {
            myLocation();
        } else if (v == btnZoomIn) {
            // Zoom in issues a one-level step whenever the current zoom is at most the map's
            // maximum. Zoom out steps only while the zoom is above the minimum, so it does nothing
            // at the lowest level.
            float zoomLevel = mBaiduMap.getMapStatus().zoom;
            float zoomMaxLevel = mBaiduMap.getMaxZoomLevel();
            if (zoomLevel <= zoomMaxLevel) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
            }
        } else if (v == btnZoomOut) {
            float zoomLevel = mBaiduMap.getMapStatus().zoom;
            float zoomMinLevel = mBaiduMap.getMinZoomLevel();
            if (zoomLevel > zoomMinLevel) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
            }
        }
        super.onClick(v);
    }

    /**
     * Nothing in this view calls this method. The host must call it when it is destroyed, and the
     * map must not be used afterwards.
     */
    public void onDetach() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }





    private InfoWindow mInfoWindow;
    /**
     * One icon is shared by every owner marker. It stays null until initialization assigns it.
     */
    private BitmapDescriptor mIconMarker;


    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private BitmapDescriptor bitmap;
}
