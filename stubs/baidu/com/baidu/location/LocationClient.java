/*
 * Where the real SDK runs its own positioning, this client only repeats a fix the device already
 * stored, and it leaves GPS out unless openGps was set.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the location SDK (com.baidu.location), written for this project: only what the app
 * calls.
 * 定位客户端：从系统 LocationManager 取各定位源中最新的上次定位，用 Geocoder 查地址
 * （省 = admin area，市 = locality，区 = sub-locality，地址 = 第一行地址），
 * 在主线程上报给注册的监听；启动时定位一次，定位间隔不小于 1 秒时按间隔反复定位，直到停止。
 * 没有任何上次定位时不上报。
 */
public class LocationClient {

    private final Context context;
    private LocationClientOption option;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context;
        setLocOption(option);
    }

    /**
     * 设置定位参数：客户端保存一份副本，之后对参数对象的改动要再次设置才生效（启动后也可以设置）
     */
    public void setLocOption(LocationClientOption option) {
        this.option = new LocationClientOption(option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : manager.getAllProviders()) {
            if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        if (fix == null) {
            return null;
        }

        BDLocation location = new BDLocation();
        // Coordinates are copied as the device gives them and coorType is never read, whereas the
        // real SDK returns them in the requested coordinate system.
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.getAccuracy();
        if (option.isNeedAddress) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.province = address.getAdminArea();
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                    location.addrStr = address.getAddressLine(0);
                }
            } catch (IOException e) {
                // 查不到地址时只报告坐标
            }
        }
        return location;
    }
}
