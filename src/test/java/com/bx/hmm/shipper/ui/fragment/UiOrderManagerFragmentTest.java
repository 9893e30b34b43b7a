/*
 * Exercises the orders page that the main activity opens with the "myorder" function, against the
 * local backend started through Host. Rows are found by matching the full text of a freshly built
 * adapter view, clicked through performItemClick, and refreshed by synthetic drag gestures, after
 * which each test waits for refreshing to end. To see what the app sends, record points one
 * HmmNetworkUrl endpoint at a local HttpServer that stores each decoded form body and forwards it
 * to the real URL. After each test, restore puts the static URLs and key back and stops that
 * proxy.
 */
package com.bx.hmm.shipper.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.OrderManagerAdapter;
import com.bx.hmm.shipper.entity.GoodsEntity;
import com.bx.hmm.shipper.entity.OrderEntity;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.ui.UiGoodsInfoActivity;
import com.bx.hmm.shipper.ui.UiMainActivity;
import com.bx.hmm.shipper.ui.UiOrderInfoActivity;
import com.bx.hmm.shipper.ui.UiReceivingInfoActivity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 货单页：已上货（货源详情、接单车主、取消接单）、进行中（订单详情、评论）、历史订单，以及列表的翻页规则
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class UiOrderManagerFragmentTest {

    /**
     * Each test gets a new instance, so these fields capture the endpoint and key values before
     * any test body changes them; restore writes them back.
     */
    private final String appKey = HmmNetworkUrl.AppKey;
    private final String goodsUrl = HmmNetworkUrl.GoodsListUrl;
    private final String orderUrl = HmmNetworkUrl.OrderListUrl;
    private HttpServer proxy;
    private UiMainActivity main;

    @After
    public void restore() {
        HmmNetworkUrl.AppKey = appKey;
        HmmNetworkUrl.GoodsListUrl = goodsUrl;
        HmmNetworkUrl.OrderListUrl = orderUrl;
        // stop(0) shuts the proxy down without waiting for open exchanges; proxy stays null in
        // tests that never call record.
        if (proxy != null) proxy.stop(0);
    }

    @Before
    public void openOrders() throws Exception {
        Host.startServer();
        Host.signIn();
        // The function extra makes the main activity open on the orders page, whose first tab
        // holds the ready goods list used as list(0).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiMainActivity.class).putExtra("function", "myorder");
        main = Host.<UiMainActivity>launch(intent).get();
    }

    @Test
    public void readyGoodsShowOffersAndDetailsAndCancelAnOffer() throws Exception {
        ListView goods = list(0);
        // Waits on one known goods name, then only checks the other two; row gives -1 when no row
        // has exactly that text.
        Host.waitFor(() -> row(goods, "螺纹钢") >= 0);
        assertTrue(-1 != row(goods, "日用百货"));
        assertTrue(-1 != row(goods, "冷冻水饺"));
        shot(main, "orders-ready-goods");

        click(goods, row(goods, "螺纹钢"));
        UiGoodsInfoActivity info = Host.next(main);
        ListView offers = ((PullToRefreshListView) info.findViewById(R.id.prlGoodsOwner)).getRefreshableView();
        Host.waitFor(() -> rows(offers) > 0);
        int count = rows(offers);
        assertEquals(View.INVISIBLE, info.findViewById(R.id.rlGoodsOwner).getVisibility());
        shot(info, "goods-offers");

        info.findViewById(R.id.rbtnGoodsInfo).performClick();
        Host.waitFor(() -> true);
        assertEquals("螺纹钢", text(info, R.id.txtGoodrInfoName));
        assertEquals("杭州市余杭区临平大道1号", text(info, R.id.txtGoodrInfoEndAddress));
        assertEquals("151.81km", text(info, R.id.txtGoodrInfoDistance));
        shot(info, "goods-details");

        // 取消一个接单车主：详情页把结果交回，列表去掉该车主；重新下拉后服务器也不再给出它
        info.findViewById(R.id.rbtnVehicleInfo).performClick();
        Host.waitFor(() -> true);
        // Position 0 is the list's pull header, so position 1 is the first owner; it is read
        // before the click so it can be compared later.
        VehicleOwnerEntity owner = (VehicleOwnerEntity) offers.getItemAtPosition(1);
        click(offers, 1);
        UiReceivingInfoActivity offer = Host.next(info);
        assertEquals(owner.getLicensePlateNumber(), text(offer, R.id.tvOnlinePhone));
        offer.findViewById(R.id.ibtnOwnerPhone).performClick();
        UiListVehicleOwnerFragmentTest.assertCall(offer, "tel:" + owner.getPhone());
        offer.findViewById(R.id.btnCancleGradOrder).performClick();
        // The cancel must end the offer screen with result code 1010 and put the cancelled owner
        // in the result intent under "owner".
        Host.waitFor(() -> shadowOf(offer).getResultCode() == 1010);
        assertTrue(offer.isFinishing());
        Intent result = shadowOf(offer).getResultIntent();
        assertEquals(owner.getId(), ((VehicleOwnerEntity) result.getSerializableExtra("owner")).getId());
        // The result is handed back to the goods screen by hand with receiveResult, using the same
        // code and intent the offer screen set.
        shadowOf(info).receiveResult(offer.getIntent(), 1010, result);
        assertGone(offers, owner, count - 1);
        // After a pull-down refresh, the count and the owner's absence are checked again, now
        // against what the server returns.
        pull((PullToRefreshListView) info.findViewById(R.id.prlGoodsOwner), true);
        assertGone(offers, owner, count - 1);
    }

    @Test
    public void ordersInProgressOpenDetailsAndComment() throws Exception {
        main.findViewById(R.id.rbtnOnOrder).performClick();
        ListView orders = list(1);
        Host.waitFor(() -> row(orders, "HM202406110007") >= 0);
        assertTrue(-1 != row(orders, "HM202406090002"));
        shot(main, "orders-in-progress");

        click(orders, row(orders, "HM202406090002"));
        UiOrderInfoActivity info = Host.next(main);
        assertEquals("数控机床", text(info, R.id.txtGoodrInfoName));
        assertEquals("合肥市蜀山区长江西路600号", text(info, R.id.txtGoodrInfoEndAddress));
        assertEquals("379.64km", text(info, R.id.txtGoodrInfoDistance));
        shot(info, "order-details");

        info.findViewById(R.id.btnOkOrder).performClick();
        Activity comment = Host.next(info);
        assertEquals("订单评论", text(comment, R.id.tvTitle));
        shot(comment, "order-comment");
    }

    @Test
    public void historyOpensStraightFromTheFirstTab() throws Exception {
        main.findViewById(R.id.rbtnHistoryOrder).performClick();
        ListView history = list(2);
        Host.waitFor(() -> row(history, "HM202405080001") >= 0);
        assertTrue(-1 != row(history, "HM202405190003"));
        assertEquals(-1, row(history, "HM202406090002"));
        shot(main, "orders-history");
    }

    @Test
    public void ordersSendTheirEdgeIdsAndKeepTheHintUntilRowsCome() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        HmmNetworkUrl.OrderListUrl = record(HmmNetworkUrl.OrderListUrl, sent);
        HmmNetworkUrl.AppKey = "wrong";   // 后台拒绝（status 4000）：不加行，提示视图还在
        main.findViewById(R.id.rbtnOnOrder).performClick();
        // One recorded request marks the first load; advance(100) then lets the rejected reply be
        // handled before the list is checked.
        Host.waitFor(() -> sent.size() == 1);
        Host.advance(100);
        ListView orders = list(1);
        assertEquals(0, rows(orders));
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.rlNoOrder).getVisibility());

        HmmNetworkUrl.AppKey = appKey;
        PullToRefreshListView ptr = (PullToRefreshListView) page(1).findViewById(R.id.pull_refresh_list);
        pull(ptr, true);                  // 还没有订单：currentId 仍是 -1
        int count = rows(orders);
        assertTrue(count > 0);
        assertEquals(View.INVISIBLE, page(1).findViewById(R.id.rlNoOrder).getVisibility());
        // Position 1 and position count are the first and last data rows, because position 0 is
        // the header; with 5 rows they would be 1 and 5.
        int newest = ((OrderEntity) orders.getItemAtPosition(1)).getId();
        int oldest = ((OrderEntity) orders.getItemAtPosition(count)).getId();
        pull(ptr, true);                  // 比最新的还新的：没有
        pull(ptr, false);                 // 比最旧的还旧的：没有
        assertEquals(count, rows(orders));
        List<String> asked = new ArrayList<>();
        for (String body : sent) asked.add(field(body, "currentId") + " " + field(body, "direction"));
        // The four requests, in order, are the first load with no id, the pull-down with still no
        // orders, a pull-down carrying the newest id, and a pull-up carrying the oldest id.
        assertEquals(Arrays.asList("-1 none", "-1 up", newest + " up", oldest + " down"), asked);
    }

    @Test
    public void readyGoodsCountPagesOnlyOnStatus1000AndRestartOnPullDown() throws Exception {
        ListView goods = list(0);
        Host.waitFor(() -> rows(goods) > 0);
        int count = rows(goods);
        List<String> sent = new CopyOnWriteArrayList<>();
        HmmNetworkUrl.GoodsListUrl = record(HmmNetworkUrl.GoodsListUrl, sent);
        PullToRefreshListView ptr = (PullToRefreshListView) page(0).findViewById(R.id.pull_refresh_list);
        // The pages field reads 1 on the first pull-up. It stays 2 both for the pull-up the wrong
        // key gets rejected and for the next accepted one, then reads 0 on the pull-down. So only
        // an accepted reply moves it on, and a pull-down starts over.
        pull(ptr, false);
        HmmNetworkUrl.AppKey = "wrong";
        pull(ptr, false);
        HmmNetworkUrl.AppKey = appKey;
        pull(ptr, false);
        pull(ptr, true);
        // After the pull-down, the row count equals the count from before any paging.
        assertEquals(count, rows(goods));
        List<String> pages = new ArrayList<>();
        for (String body : sent) pages.add(field(body, "pages"));
        assertEquals(Arrays.asList("1", "2", "2", "0"), pages);
    }

    @Test
    public void pagesMarkedVisibleBeforeTheirViewsOrBuiltOffscreenStillLoad() throws Exception {
        // 翻页器在首页的视图建好之前就标它可见；第二页在屏外建好，翻到时才可见
        GoodsEntity goods = new GoodsEntity();
        goods.setId(2);
        goods.setGoodsName("螺纹钢");
        UiGoodsInfoFragment details = new UiGoodsInfoFragment();
        details.setGoods(goods);
        UiReceivingFragment offers = new UiReceivingFragment();
        offers.setGoods(goods);
        pager(details, offers).setCurrentItem(1);
        assertEquals("螺纹钢", ((TextView) details.getView().findViewById(R.id.txtGoodrInfoName)).getText().toString());
        ListView owners = ((PullToRefreshListView) offers.getView().findViewById(R.id.prlGoodsOwner)).getRefreshableView();
        UiOnOrderFragment orders = new UiOnOrderFragment();
        UiHistoryOrderFragment history = new UiHistoryOrderFragment();
        // The in-progress and history pages each get a pager of their own, and the single wait
        // below covers all three lists.
        pager(orders);
        pager(history);
        Host.waitFor(() -> rows(owners) > 0 && row(list(orders), "HM202406090002") >= 0 && row(list(history), "HM202405080001") >= 0);
    }

    @Test
    public void goodsDetailsAndOffersSurviveARotation() throws Exception {
        // 转屏重建后，接单车主照样加载，货源详情也还在
        GoodsEntity goods = new GoodsEntity();
        goods.setId(2);
        goods.setGoodsName("螺纹钢");
        Intent intent = new Intent(main, UiGoodsInfoActivity.class).putExtra("goods", goods);
        // setup() takes the activity to the resumed state, and recreate() tears it down and builds
        // it again, as a rotation would.
        ActivityController<UiGoodsInfoActivity> screen = Robolectric.buildActivity(UiGoodsInfoActivity.class, intent).setup();
        screen.recreate();
        Host.waitFor(() -> rows(((PullToRefreshListView) screen.get().findViewById(R.id.prlGoodsOwner)).getRefreshableView()) > 0);
        screen.get().findViewById(R.id.rbtnGoodsInfo).performClick();
        assertEquals("螺纹钢", text(screen.get(), R.id.txtGoodrInfoName));
    }

    // ---------------------------------------------------------------- 工具

    /** 放进一个新翻页器，等到各页的视图建好 */
    private ViewPager pager(UiBaseFragment... pages) throws Exception {
        ViewPager pager = new ViewPager(main);
        // Every call adds another pager to the content view, so each one gets a newly generated
        // id.
        pager.setId(View.generateViewId());
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(pager);
        pager.setAdapter(new OrderManagerAdapter(main, main.getSupportFragmentManager(), Arrays.asList(pages)));
        Host.advance(100);
        Host.waitFor(() -> pages[pages.length - 1].getView() != null);
        return pager;
    }

    private static ListView list(Fragment page) {
        // Requires the page's view to exist already, which pager() waits for on its last page.
        return ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** 货单页第 index 页的视图 */
    private View page(int index) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The index follows the order of the orders page's child fragments. An AssertionError
            // is thrown when the main activity holds no UiOrderManagerFragment.
            if (f instanceof UiOrderManagerFragment) return f.getChildFragmentManager().getFragments().get(index).getView();
        }
        throw new AssertionError("no orders page");
    }

    private ListView list(int index) {
        return ((PullToRefreshListView) page(index).findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** 先等翻页动画走完、列表排好行，再截图 */
    static void shot(Activity activity, String name) throws Exception {
        Host.advance(1000);
        Host.shot(activity, name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 列表中含有该文字的行的位置（含下拉头），没有时为 -1 */
    static int row(ListView list, String text) {
        // Each position, header included, gets a fresh view built with nothing to reuse, and the
        // first position whose text matches is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (contains(list.getAdapter().getView(i, null, list), text)) return i;
        }
        return -1;
    }

    private static boolean contains(View view, String text) {
        // A TextView matches only when its whole text equals the given text, not when it merely
        // contains it; other views match through any descendant.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** 数据行数（不含下拉头和上拉尾） */
    static int rows(ListView list) {
        // For example, an adapter count of 7 with one header and one footer gives 5 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void assertGone(ListView offers, VehicleOwnerEntity owner, int count) {
        assertEquals(count, rows(offers));
        // Checks positions 1 to count, which assumes exactly one header at position 0.
        for (int i = 1; i <= count; i++) assertNotEquals(owner.getId(), ((VehicleOwnerEntity) offers.getItemAtPosition(i)).getId());
    }

    static void click(ListView list, int position) {
        // The click passes a newly built view for that position, not the one on screen, together
        // with the id the list gives for it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** 手指下拉（down）或在列表底部上拉后松开，等到应答处理完 */
    static void pull(PullToRefreshListView list, boolean down) throws Exception {
        // For a pull-up, the list is first scrolled to its last item so the gesture starts at the
        // bottom.
        if (!down) list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        Host.advance(500);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twelve moves, 10 ms apart, step 40 px from the centre each time, downward for a
        // pull-down and upward otherwise. They reach 480 px, where the finger lifts.
        for (int step = 1; step <= 12; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + (down ? 40 : -40) * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + (down ? 480 : -480), 0));
        // If the gesture did not start a refresh, the test fails here instead of waiting;
        // otherwise it waits until the refresh has ended.
        assertTrue("pull not taken", list.isRefreshing());
        Host.waitFor(() -> !list.isRefreshing());
    }

    /** 表单里某个字段的值 */
    private static String field(String body, String name) {
        // Values are returned as they stand, since record has already URL-decoded the whole body;
        // a missing field gives null.
        for (String pair : body.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    /** 起一个记下每次请求的表单、再转给后台替身的代理；返回经过代理的同一接口地址 */
    private String record(String url, List<String> sent) throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] body = read(exchange.getRequestBody());
            HttpURLConnection server = (HttpURLConnection) new URL(url).openConnection();
            // Turning output on makes HttpURLConnection send the copied body to the original URL
            // as a POST.
            server.setDoOutput(true);
            server.getOutputStream().write(body);
            byte[] reply = read(server.getInputStream());
            // The backend's reply bytes go back to the app with status 200 and their exact length.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
            // The decoded body is added only after the reply has been written and the exchange
            // closed.
            sent.add(URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8"));
        });
        proxy.start();
        // Only the port changes: the text ":" + Host.PORT + "/" becomes the proxy's port, leaving
        // host and path as they were.
        return url.replace(":" + Host.PORT + "/", ":" + proxy.getAddress().getPort() + "/");
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
