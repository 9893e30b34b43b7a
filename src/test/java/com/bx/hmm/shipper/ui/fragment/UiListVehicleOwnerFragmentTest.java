/*
 * Tests the owner list on the find-vehicle page, reusing helpers from UiFindVehicleFragmentTest.
 * waitForHead polls the ImageLoader memory cache for a head image served under
 * HmmNetworkUrl.HmmUrl, and assertCall checks the next dial intent. pull fakes a drag on the
 * PullToRefreshListView and waits for the update button to return. The first test follows a row to
 * UiOwnerInfoActivity and its call button. The second shows that a request rejected for a bad
 * appKey does not move the page, that pulling down reloads from the first page, and that a city
 * with no owners shows the empty view.
 */
package com.bx.hmm.shipper.ui.fragment;

import static com.bx.hmm.shipper.ui.fragment.UiFindVehicleFragmentTest.find;
import static com.bx.hmm.shipper.ui.fragment.UiFindVehicleFragmentTest.open;
import static com.bx.hmm.shipper.ui.fragment.UiFindVehicleFragmentTest.owners;
import static com.bx.hmm.shipper.ui.fragment.UiFindVehicleFragmentTest.refresh;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.ui.UiMainActivity;
import com.bx.hmm.shipper.ui.UiOwnerInfoActivity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * 车主列表：分页、无车主提示、车主详情和拨号，头像经 ImageCache 从后台加载
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = FindVehicleHost.DeviceGeocoder.class)
public class UiListVehicleOwnerFragmentTest {

    /** 等头像从后台下载进内存缓存 */
    static void waitForHead(String path) throws Exception {
        Host.waitFor(() -> {
            // Matching by prefix on HmmUrl plus the path ends the wait as soon as any cached entry
            // for that image exists. The extra 200 ms on the clock then passes before the caller's
            // screenshot.
            for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
                if (key.startsWith(HmmNetworkUrl.HmmUrl + path)) return true;
            }
            return false;
        });
        Host.advance(200);
    }

    static void assertCall(Activity from, String uri) {
        // getNextStartedActivity removes the intent it returns from that activity's queue, so each
        // call checks the next dial request in turn.
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(uri, call.getDataString());
    }

    /** 滚到底后手指上拉（up），或在顶上下拉，等这次加载的应答 */
    static void pull(UiMainActivity main, boolean up) throws Exception {
        PullToRefreshListView pull = (PullToRefreshListView) find(main, R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        // The list is first moved to its last row for an upward pull, or to its first row for a
        // downward one.
        list.setSelection(up ? list.getCount() - 1 : 0);
        Host.advance(100);
        long t = SystemClock.uptimeMillis();
        // Sends five touch events 10 ms apart at x 180: DOWN at the first y, MOVE for the middle
        // three and UP at the last. An upward pull therefore runs from y 400 to 0, and a downward
        // one from 0 to 400.
        int[] ys = up ? new int[]{400, 380, 300, 0, 0} : new int[]{0, 20, 100, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 180, ys[i], 0));
        }
        View button = main.findViewById(R.id.btnUpdata);
        Host.waitFor(() -> button.getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowsShowOwnersAndARowOpensTheDetailsWhoseButtonCallsTheOwner() throws Exception {
        UiMainActivity main = FindVehicleHost.open("findvehicle");
        Host.waitFor(() -> owners(main).size() == 10);
        waitForHead("/files/head/head1.png");
        Host.shot(main, "owner-list");

        ListView list = (ListView) find(main, android.R.id.list);
        View row = list.getChildAt(1);
        row.findViewById(R.id.ibtnOwnerPhone).performClick();
        assertCall(main, "tel:15000150001");

        list.performItemClick(row, 1, 1);
        UiOwnerInfoActivity info = Host.next(main);
        assertEquals("张先生", ((TextView) info.findViewById(R.id.tvOnlineName)).getText().toString());
        assertEquals("沪A12345", ((TextView) info.findViewById(R.id.tvOnlinePhone)).getText().toString());
        assertEquals("已接(152)单", ((TextView) info.findViewById(R.id.tvOwnerOrderNum)).getText().toString());
        assertEquals("分类-厢式车-长度-9.6米-载重-15吨", ((TextView) info.findViewById(R.id.tvOwnerContent)).getText().toString());
        waitForHead("/files/head/head1.png");
        Host.shot(info, "owner-details");
        info.findViewById(R.id.ibtnOwnerPhone).performClick();
        assertCall(info, "tel:15000150001");
    }

    @Test
    public void pagesMoveOnlyOnStatus1000AndTheEmptyViewShowsWhenNothingMatches() throws Exception {
        UiMainActivity main = FindVehicleHost.open("findvehicle");
        Host.waitFor(() -> owners(main).size() == 10);
        View empty = find(main, R.id.viewNoOwner);
        assertEquals(View.INVISIBLE, empty.getVisibility());

        String appKey = HmmNetworkUrl.AppKey;
        // AppKey is a mutable static read when requests are built. The finally block restores it
        // even if pull throws, so later requests in this and other tests use the valid key.
        HmmNetworkUrl.AppKey = "revoked";
        try {
            pull(main, true);
        } finally {
            HmmNetworkUrl.AppKey = appKey;
        }
        assertEquals("appKey 无效", ShadowToast.getTextOfLatestToast());
        assertEquals(10, owners(main).size());
        // 被拒绝的那次没有翻页，所以再拉一次取到的是第二页
        pull(main, true);
        assertEquals(11, owners(main).size());
        // The second page holds a single owner, 朱斌, which brings the list to 11 rows.
        assertEquals("朱斌", owners(main).get(10));
        // 下拉从第一页重新加载，之后上拉照样翻页
        pull(main, false);
        assertEquals(10, owners(main).size());
        pull(main, true);
        assertEquals(11, owners(main).size());

        // Province position 1 and city position 1 name a city with no matching owners, so the
        // refresh returns nothing and viewNoOwner becomes visible.
        Dialog city = open(main, 0);
        ((ListView) city.findViewById(R.id.dcProvince)).performItemClick(null, 1, 1);
        ((ListView) city.findViewById(R.id.dcCity)).performItemClick(null, 1, 1);
        city.findViewById(R.id.btnDcOk).performClick();
        refresh(main);
        assertEquals(0, owners(main).size());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
