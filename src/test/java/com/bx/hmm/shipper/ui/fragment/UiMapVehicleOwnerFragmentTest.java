/*
 * Drives the owner map of the find-vehicle screen under Robolectric, with the device geocoder
 * shadowed by FindVehicleHost. openMap waits until the list holds ten owners, switches to the map
 * with the function button, and waits until the MapView holds eleven child views. Markers are
 * child views of the map, so child indices pick markers, and an opened info window is appended
 * after them. The first test taps a marker and uses its info window, then dials again through a
 * standalone MapVehicleOwnerView. The second test checks zoom bounds, the location and refresh
 * buttons, and that destroying the activity empties the map.
 */
package com.bx.hmm.shipper.ui.fragment;

import static com.bx.hmm.shipper.ui.fragment.UiFindVehicleFragmentTest.owners;
import static com.bx.hmm.shipper.ui.fragment.UiListVehicleOwnerFragmentTest.assertCall;
import static com.bx.hmm.shipper.ui.fragment.UiListVehicleOwnerFragmentTest.waitForHead;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.ui.UiMainActivity;
import com.bx.hmm.shipper.ui.UiOwnerInfoActivity;
import com.bx.hmm.shipper.view.MapVehicleOwnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.Serializable;

/**
 * 车主地图：每个车主一个标记，点标记出信息窗，点信息窗看详情；缩放、我的位置、刷新
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = FindVehicleHost.DeviceGeocoder.class)
public class UiMapVehicleOwnerFragmentTest {

    /** 打开找车页，切到地图，等上海市的 11 个车主的标记 */
    private static MapView openMap(UiMainActivity main) throws Exception {
        // owners(main) is the list helper from UiFindVehicleFragmentTest; the map is opened only
        // once that list has loaded.
        Host.waitFor(() -> owners(main).size() == 10);
        main.findViewById(R.id.btnFunction).performClick();
        MapView map = (MapView) main.findViewById(R.id.bmapView);
        Host.waitFor(() -> map.getChildCount() == 11);
        return map;
    }

    /**
     * Clicks the view with this id the given number of times, then calls Host.advance(10) once,
     * after the last click, before callers assert.
     */
    private static void click(UiMainActivity main, int id, int times) {
        for (int i = 0; i < times; i++) main.findViewById(id).performClick();
        Host.advance(10);
    }

    @Test
    public void aMarkerTapShowsTheOwnerInItsInfoWindowWhichCallsAndOpensTheDetails() throws Exception {
        UiMainActivity main = FindVehicleHost.open("findvehicle");
        MapView map = openMap(main);
        click(main, R.id.btnMapLocation, 1);
        click(main, R.id.btnZoomOut, 3);

        // The eleven children sit at indices 0 to 10, so tapping the marker at index 8 appends its
        // info window as index 11.
        map.getChildAt(8).performClick();
        View window = map.getChildAt(11);
        assertEquals("孙女士", ((TextView) window.findViewById(R.id.tvOnlineName)).getText().toString());
        assertEquals("沪J90123", ((TextView) window.findViewById(R.id.tvOnlinePhone)).getText().toString());
        assertEquals("完成64单", ((TextView) window.findViewById(R.id.tvOwnerOrderQuantity)).getText().toString());
        waitForHead("/files/head/head3.png");
        Host.shot(main, "owner-map");

        window.findViewById(R.id.ibtnOwnerPhone).performClick();
        assertCall(main, "tel:15000150009");
        // The owner is read from the window's tag here, before the window is clicked, and is
        // reused for the standalone view below.
        Serializable owner = (Serializable) window.getTag();
        window.performClick();
        UiOwnerInfoActivity info = Host.next(main);
        assertEquals("孙女士", ((TextView) info.findViewById(R.id.tvOnlineName)).getText().toString());

        // 点在地图空白处关闭信息窗
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (5, 5) goes to the map. The count falling from 12 (eleven pins plus
        // the window) to 11 shows the window closed.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(11, map.getChildCount());

        // 车主地图视图：地图取自它的布局，信息窗的电话键同样拨给车主
        MapVehicleOwnerView view = new MapVehicleOwnerView(main);
        // initialization runs only after ui_map_list is inflated into the view, since the map it
        // uses comes from that layout.
        LayoutInflater.from(main).inflate(R.layout.ui_map_list, view);
        view.initialization();
        MapView inner = (MapView) view.findViewById(R.id.bmapView);
        Bundle extra = new Bundle();
        extra.putSerializable("owner", owner);
        ((Marker) inner.getMap().addOverlay(new MarkerOptions().position(new LatLng(31.2, 121.4))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_location_icon)))).setExtraInfo(extra);
        // This map holds only the one marker added above, so child 0 is that marker and child 1 is
        // the info window its tap opens.
        inner.getChildAt(0).performClick();
        inner.getChildAt(1).findViewById(R.id.ibtnOwnerPhone).performClick();
        assertCall(main, "tel:15000150009");
    }

    @Test
    public void zoomStaysWithinTheMapBoundsAndLocationAndRefreshMoveAndRedrawTheMap() throws Exception {
        UiMainActivity main = FindVehicleHost.open("findvehicle");
        MapView map = openMap(main);
        BaiduMap baiduMap = map.getMap();
        float zoom = baiduMap.getMapStatus().zoom;
        click(main, R.id.btnZoomIn, 1);
        assertEquals(zoom + 1, baiduMap.getMapStatus().zoom, 0f);
        // Thirty clicks are more than the 18 levels between the bounds 3 and 21, so each run of
        // clicks ends pinned at the bound.
        click(main, R.id.btnZoomIn, 30);
        assertEquals(baiduMap.getMaxZoomLevel(), baiduMap.getMapStatus().zoom, 0f);
        click(main, R.id.btnZoomOut, 30);
        assertEquals(baiduMap.getMinZoomLevel(), baiduMap.getMapStatus().zoom, 0f);

        // 标记加载后地图中心在最后一个车主处，定位按钮把中心移回设备位置
        assertEquals(30.7417, baiduMap.getMapStatus().target.latitude, 1e-9);
        click(main, R.id.btnMapLocation, 1);
        assertEquals(31.2304, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(121.4737, baiduMap.getMapStatus().target.longitude, 1e-9);

        map.getChildAt(0).performClick();
        assertEquals(12, map.getChildCount());
        // Tapping the first marker raised the count to 12. After the refresh, once btnUpdata
        // shows, the window is gone, eleven pins remain and the centre is back on the last owner.
        main.findViewById(R.id.btnMapRefresh).performClick();
        View button = main.findViewById(R.id.btnUpdata);
        Host.waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(11, map.getChildCount());
        assertEquals(30.7417, baiduMap.getMapStatus().target.latitude, 1e-9);

        // 再开一次（停在上面选的地图上），界面销毁时地图一起销毁，标记不再留着
        ActivityController<UiMainActivity> again = Host.launch(main.getIntent());
        MapView shown = (MapView) again.get().findViewById(R.id.bmapView);
        Host.waitFor(() -> shown.getChildCount() == 11);
        again.pause().stop().destroy();
        assertEquals(0, shown.getChildCount());
    }
}
