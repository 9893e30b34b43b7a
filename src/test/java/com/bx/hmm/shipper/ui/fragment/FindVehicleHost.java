/*
 * Prepares the app for find-vehicle and goods-form tests the way the home screen would. open
 * starts the test server, signs in, plants a network location fix in the shadowed LocationManager,
 * starts the app's location service and fills the lookup tables through syncTables. Only after
 * that does it launch UiMainActivity with the requested function extra. syncTables posts the
 * software-update request through the app's INetService, parses the reply into a
 * SoftwareUpdateEntity and rewrites four lookup tables in the DatabaseCache. Tests that name
 * DeviceGeocoder as a Robolectric shadow get a fixed Shanghai address from reverse geocoding.
 */
package com.bx.hmm.shipper.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.bx.hmm.service.cache.DatabaseCache;
import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.entity.SoftwareUpdateEntity;
import com.bx.hmm.shipper.ui.UiMainActivity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 找车测试的准备：设备定位在上海市、查找表按首页的更新检查写入数据库、以种子货主登录后打开主界面
 */
public final class FindVehicleHost {

    /** 设备的地理编码：答上海市人民广场 */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Ignores the coordinates and the max count and returns a one-element list, so whatever
         * fix the location service reports resolves to 上海市, district 黄浦区.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("上海市");
            address.setLocality("上海市");
            address.setSubLocality("黄浦区");
            address.setAddressLine(0, "上海市上海市黄浦区人民大道200号");
            return Collections.singletonList(address);
        }
    }

    private FindVehicleHost() {
    }

    /** 像首页那样准备好（登录、定位、基础数据）后，以 function 打开主界面 */
    public static UiMainActivity open(String function) throws Exception {
        Host.startServer();
        Host.signIn();
        HmmApplication app = (HmmApplication) RuntimeEnvironment.getApplication();
        // The fix is stored as the NETWORK_PROVIDER last-known location before the location
        // service is started.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(30f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        app.getDataServiceCenter().getLocationService().start();
        Host.advance(10);
        // Lookup tables are filled before the activity launches, so the options the filter dialogs
        // offer, such as 9.6米 or 厢式车, are already in the database.
        syncTables(app);
        Intent intent = new Intent(app, UiMainActivity.class).putExtra("function", function);
        return Host.<UiMainActivity>launch(intent).get();
    }

    /** 与首页 asyncUpdate 相同：向后台查更新，把返回的查找表清空后写入数据库（发货页的测试也用） */
    static void syncTables(HmmApplication app) throws Exception {
        // A one-element array lets the anonymous Handler hand its reply to the polling lambda
        // below. The reply text is arg1 and obj joined by one space.
        final String[] reply = new String[1];
        INetService service = app.getNetService();
        service.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.arg1 + " " + msg.obj;
            }
        });
        ParameterCollection parameters = new ParameterCollection();
        parameters.add("appKey", HmmNetworkUrl.AppKey);
        parameters.add("clientType", "shipper");
        parameters.add("versionCode", 99);
        parameters.add("versionData", 0);
        service.requestPost(HmmNetworkUrl.SoftwareUpdateUrl, parameters);
        Host.waitFor(() -> reply[0] != null);
        // Requiring status 1100 also fixes the prefix at five characters, so substring(5) on "1100
        // {...}" leaves only the JSON body, whose results object is parsed.
        assertTrue(reply[0], reply[0].startsWith("1100 "));
        SoftwareUpdateEntity sue = new SoftwareUpdateEntity();
        sue.parseJSONToObject(new JSONObject(reply[0].substring(5)).getJSONObject("results"));
        DatabaseCache db = app.getGlobalDataCache().getDatabaseCache();
        // Each table is cleared before its insert, so calling syncTables twice leaves a single
        // copy of the server's rows rather than duplicates.
        db.clearEntitys("vehiclecategory");
        db.insertEntitys("vehiclecategory", sue.getVehicleCategoryItems());
        db.clearEntitys("vehiclelength");
        db.insertEntitys("vehiclelength", sue.getVehicleLengthItems());
        db.clearEntitys("vehicleweight");
        db.insertEntitys("vehicleweight", sue.getVehicleWeightItems());
        db.clearEntitys("goodscategory");
        db.insertEntitys("goodscategory", sue.getGoodsCategoryItems());
    }
}
