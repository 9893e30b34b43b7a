/*
 * Covers launch routing: the splash goes to the guide on first start and to home afterwards, and
 * with no network it offers the settings. It also covers the guide's dot and skip controls, the
 * home screen's advertising pager and login-gated tiles, and the double back press that saves the
 * config and exits. The tests share the application and its shared preferences, so flags such as
 * isGuide and config written in one step decide what a later step sees.
 */
package com.bx.hmm.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;

/**
 * 启动、引导页和首页
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private HmmApplication app;

    /**
     * The backend has to be up before each test, because the screens fetch data as soon as they
     * open.
     */
    @Before
    public void setUp() {
        Host.startServer();
        app = (HmmApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The preferences the app keeps isGuide and the saved config in.
     */
    private SharedPreferences shared() {
        return app.getGlobalDataCache().getSharedCache();
    }

    /**
     * Launches the splash, moves the clock 2000 ms on, checks that the splash is finishing, then
     * checks the class of the activity it started and returns that activity typed.
     */
    private <T> T splashLeadsTo(Class<T> expected) throws Exception {
        UiStartActivity start = Host.<UiStartActivity>launch(new Intent(app, UiStartActivity.class)).get();
        Host.advance(2000);
        assertTrue(start.isFinishing());
        Object next = Host.next(start);
        assertEquals(expected, next.getClass());
        return expected.cast(next);
    }

    @Test
    public void firstStartShowsTheGuideOnceThenHome() throws Exception {
        // With isGuide not yet stored, the splash picks the guide and the flag is set. The second
        // call depends on that flag and must come after it.
        splashLeadsTo(UiGuideActivity.class);
        assertTrue(shared().getBoolean("isGuide", false));
        splashLeadsTo(UiHomeActivity.class);
    }

    @Test
    public void withoutNetworkTheSplashOffersTheSettings() throws Exception {
        // Once the scheduled splash step runs offline, it must show the settings prompt and start
        // nothing.
        Host.network(NetworkInfo.State.DISCONNECTED);
        UiStartActivity start = Host.<UiStartActivity>launch(new Intent(app, UiStartActivity.class)).get();
        Host.advance(2000);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络连接不可用,是否进行设置?", shadowOf(prompt).getMessage());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void guideDotAndSkipOpenHome() throws Exception {
        UiGuideActivity guide = Host.<UiGuideActivity>launch(new Intent(app, UiGuideActivity.class)).get();
        RadioGroup dots = (RadioGroup) guide.findViewById(R.id.rgGuide);
        // Five dots; clicking the last one (index 4) moves the pager to its last page, and 1500 ms
        // later home is opened.
        assertEquals(5, dots.getChildCount());
        dots.getChildAt(4).performClick();
        Host.advance(1500);
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.vpGuide)).getCurrentItem());
        assertEquals(UiHomeActivity.class, Host.next(guide).getClass());

        // A fresh guide is needed for skip, because the first one has already moved on to home.
        guide = Host.<UiGuideActivity>launch(new Intent(app, UiGuideActivity.class)).get();
        guide.findViewById(R.id.btnSkip).performClick();
        Host.advance(10);
        assertTrue(guide.isFinishing());
        assertEquals(UiHomeActivity.class, Host.next(guide).getClass());
    }

    @Test
    public void homeTurnsItsPagerAndItsTilesNeedALogin() throws Exception {
        ActivityController<UiHomeActivity> controller = Host.launch(new Intent(app, UiHomeActivity.class));
        UiHomeActivity home = controller.get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.vpAdvertising);
        // The pager starts on item 0, so any value above 0 shows that the advertising thread has
        // turned it.
        Host.waitFor(() -> pager.getCurrentItem() > 0);
        // 离开超过一个广告周期再回来，广告照样翻页
        controller.pause().stop();
        // Real sleep rather than clock advance, because the page turns come from a thread outside
        // the scheduler; 5100 ms covers more than one cycle while stopped.
        Thread.sleep(5100);
        Host.advance(10);
        int shown = pager.getCurrentItem();
        controller.restart().resume();
        Host.waitFor(() -> pager.getCurrentItem() != shown);

        // Without a logged-in member the tile opens the login screen instead of its function.
        home.findViewById(R.id.rlFindVehicle).performClick();
        assertEquals(UiLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Host.signIn();
        home.findViewById(R.id.rlMyOrder).performClick();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(UiMainActivity.class.getName(), main.getComponent().getClassName());
        // The tile tells the main screen which page to show through the function extra.
        assertEquals("myorder", main.getStringExtra("function"));
        // 被系统销毁（没有 finish）的界面也离开应用的界面列表
        Field field = HmmApplication.class.getDeclaredField("activities");
        field.setAccessible(true);
        List<?> activities = (List<?>) field.get(app);
        assertTrue(activities.contains(home));
        // 广告线程发来的下一页还没处理时界面被销毁，这一页不再交给已解绑的 pager
        Thread.sleep(5500);
        controller.pause().stop().destroy();
        Host.advance(10);
        assertFalse(activities.contains(home));
    }

    @Test
    public void doubleBackSavesTheConfigAndExits() throws Exception {
        ActivityController<UiHomeActivity> controller = Host.launch(new Intent(app, UiHomeActivity.class));
        UiHomeActivity home = controller.get();
        app.getConfig().setFindCity("苏州市");
        app.getConfig().setVehicleOwnerDisplayModel(0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed without saving the config; only the second one saves it
        // and exits.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(shared().contains("config"));

        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission lets every other call through, including restoring the
        // previous manager; only exit is turned into an exception, so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press did not call System.exit.
            throw new AssertionError("did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored even when the assertion fails, so later tests run with the normal manager.
            System.setSecurityManager(previous);
        }
        assertTrue(home.isFinishing());
        // 再次启动时读回所存的配置
        app.onCreate();
        assertEquals("苏州市", app.getConfig().getFindCity());
        assertEquals(0, app.getConfig().getVehicleOwnerDisplayModel());
        controller.pause().stop().destroy();
    }
}
