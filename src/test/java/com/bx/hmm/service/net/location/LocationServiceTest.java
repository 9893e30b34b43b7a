/*
 * Robolectric tests of the location service that the application's data service centre hands out.
 * Fixes are planted through the shadow LocationManager and addresses through a Geocoder shadow.
 * locate seeds a network fix and one address, starts the service, and idles the main looper so the
 * first fix is reported. The tests check the reported fields and how the address line loses its
 * province, city and district prefix. They also check that provider and interval changes made
 * after start take effect on later scheduled updates.
 */
package com.bx.hmm.service.net.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bx.hmm.shipper.HmmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 百度定位服务经定位替身取得设备位置
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationServiceTest.DeviceGeocoder.class)
public class LocationServiceTest {

    /** 设备的地理编码：每个 Geocoder 实例都答同一个地址 */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Shared by every Geocoder instance; tests set it before starting the service and may
         * change the address afterwards.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return found;
        }
    }

    private ILocationService locate(String addressLine) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(25f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setAddressLine(0, addressLine);
        DeviceGeocoder.found = Collections.singletonList(address);

        ILocationService service = HmmApplication.get(app).getDataServiceCenter().getLocationService();
        // start must return true; idling then runs whatever the service queued on the main looper,
        // which delivers the first fix.
        assertTrue(service.start());
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void startReportsTheFixAndCutsTheProvinceCityDistrictPrefix() throws Exception {
        ILocationService service = locate("浙江省杭州市西湖区文三路90号");
        assertTrue(service.isStarted());
        // The city comes from the locality, and the address is the line with the province, city
        // and district names cut from the front.
        assertEquals("杭州市", service.getCity());
        assertEquals("文三路90号", service.getAddress());
        assertEquals(30.27, service.getLatitude(), 1e-9);
        assertEquals(25f, service.getRadius(), 0f);
        assertNotNull(service.getLocationDate());

        assertTrue(service.stop());
        assertFalse(service.isStarted());
        // A second stop on a stopped service returns false.
        assertFalse(service.stop());
    }

    @Test
    public void anAddressNoLongerThanThePrefixStaysWhole() throws Exception {
        // A line no longer than the combined prefix is returned unchanged.
        assertEquals("杭州", locate("杭州").getAddress());
    }

    @Test
    public void aMunicipalityCutsItsNameOnceAndKeepsTheStreet() throws Exception {
        ILocationService service = locate("浙江省杭州市西湖区文三路90号");
        // The same Address object the shadow returns is changed after start, so only a later
        // scheduled update can pick it up.
        Address address = DeviceGeocoder.found.get(0);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setSubLocality("朝阳区");
        address.setAddressLine(0, "北京市朝阳区建国路88号");
        // Five seconds reaches the next update. Here the province and city are the same name, and
        // it is removed once, leaving only the street.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("建国路88号", service.getAddress());
    }

    /** 设备上 provider 的最近位置换成 latitude，时间比现在晚 later 毫秒 */
    private static void lastKnown(String provider, double latitude, long later) {
        // later keeps each planted fix newer than the one before it.
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis() + later);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(provider, fix);
    }

    @Test
    public void gpsAndStepChangedAfterStartReachTheClient() throws Exception {
        ILocationService service = locate("浙江省杭州市西湖区文三路90号");
        assertTrue(service.setOpenGPS(false));
        assertTrue(service.setUpdateStep(60));
        // A newer GPS fix is planted, but GPS was just turned off, so updates must not report it.
        lastKnown(LocationManager.GPS_PROVIDER, 31.23, 1000);
        // 已排好的 5 秒一次照常定位，GPS 已关，仍报网络位置；下一次在 60 秒后
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(30.27, service.getLatitude(), 1e-9);
        // A newer network fix appears, yet 5 s later the service still holds 30.27, because the 60
        // s step now applies.
        lastKnown(LocationManager.NETWORK_PROVIDER, 30.5, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(30.27, service.getLatitude(), 1e-9);
        // 55 more seconds reaches 60 s after the update at the 5 s mark, and that update picks up
        // 30.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals(30.5, service.getLatitude(), 1e-9);
    }
}
