package com.bx.hmm.service.net.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import java.util.Date;

/**
 * 百度定位服务
 *
 */
public class BaiDuLocationService extends AbstractLocationService implements BDLocationListener {
    /**
     * Not read anywhere in this class. The scan span comes from updateStep instead.
     */
    private static final int UPDATE_TIME = 5000;
    private LocationClient locationClient;
    private LocationClientOption locationOption;

    public BaiDuLocationService(Context context) {
        super(context);
    }

    @Override
    public boolean stop() throws Exception {
        try {
            // Any exception here, including this one, is replaced by the generic message in the
            // catch block, so the cause is lost.
            if (context == null) {
                throw new Exception("定位：设备器对象为空");
            }

            boolean stopped = false;
            if (locationClient != null) {
                // Stops only a client that was started, and returns true only when a stop really
                // happened.
                if (isStart) {
                    locationClient.stop();
                    stopped = true;
                    super.stop();
                }
            }

            return stopped;
        } catch (Exception error) {
            throw new Exception("定位关闭失败！");
        }
    }

    @Override
    public boolean start() throws Exception {
        try {
            if (context == null) {
                throw new Exception("定位：设备器对象为空");
            }

            // The client and its option are built once, on the first start. Later changes to GPS
            // or the update step must go through the setters, which hand the option over again.
            if (locationClient == null) {
                locationOption = new LocationClientOption();
                locationOption.setOpenGps(isOpenGPS);
                locationOption.setCoorType("bd09ll");
                locationOption.setProdName("LocationDemo");
                // 更新步伐以秒为单位，扫描间隔以毫秒为单位
                locationOption.setScanSpan(updateStep * 1000);
                locationOption.setIsNeedAddress(true);

                locationClient = new LocationClient(context, locationOption);
                // Registered once, together with client creation, so repeated starts do not add
                // duplicate listeners.
                locationClient.registerLocationListener(this);
            }

            // Guards against starting the client twice. It still returns true if the service was
            // already running.
            if (!isStart) {
                locationClient.start();
                super.start();
            }

            return true;
        } catch (Exception error) {
            throw new Exception("打开定位功能失败");
        }
    }

    @Override
    public void onReceiveLocation(BDLocation data) {
        if (data != null) {
            province = data.getProvince();
            // Each SDK field is normalised to an empty string so that the prefix cut below never
            // meets null.
            if (TextUtils.isEmpty(province)) {
                province = "";
            }
            city = data.getCity();
            if (TextUtils.isEmpty(city)) {
                city = "";
            }
            district = data.getDistrict();
            if (TextUtils.isEmpty(district)) {
                district = "";
            }
            address = data.getAddrStr();
            if (TextUtils.isEmpty(address)) {
                address = "";
            }

            // 去掉地址中省、市、区的前缀部分
            if (!TextUtils.isEmpty(address)) {
                // Cuts province, city and district, each only where it stands next at the start of
                // the address: "北京市朝阳区建国路88号" with province and city both "北京市" cuts
                // "北京市朝阳区".
                int size = 0;
                for (String part : new String[]{province, city, district}) {
                    if (address.startsWith(part, size)) {
                        size += part.length();
                    }
                }
                // When the address is not longer than the prefix it is kept whole, so the result
                // never becomes empty.
                if (address.length() > size) {
                    address = address.substring(size);
                }
            }

            LatLng coord = new LatLng(data.getLatitude(), data.getLongitude());
            latitude = coord.latitude;
            longitude = coord.longitude;
            radius = data.getRadius();

            // Records when the callback arrived, not the SDK's own fix time.
            locationDate = new Date(System.currentTimeMillis());
        }
    }

    @Override
    public boolean setOpenGPS(boolean isOpen) {
        // Only a real change is applied; the changed option is handed to the existing client
        // again, which keeps its own copy.
        if (isOpen != isOpenGPS) {
            super.setOpenGPS(isOpen);

            if (locationClient != null) {
                if (locationOption != null) {
                    locationOption.setOpenGps(isOpenGPS);
                    locationClient.setLocOption(locationOption);
                }
            }
        }

        return true;
    }

    @Override
    public boolean setUpdateStep(int stepSecond) {
        // Only a real change is applied. The new span is written as milliseconds.
        if (stepSecond != updateStep) {
            super.setUpdateStep(stepSecond);

            if (locationClient != null) {
                if (locationOption != null) {
                    locationOption.setScanSpan(updateStep * 1000);
                    locationClient.setLocOption(locationOption);
                }
            }
        }

        return true;
    }
}
