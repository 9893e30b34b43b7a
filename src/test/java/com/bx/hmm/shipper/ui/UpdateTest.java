/*
 * Covers what the home screen does on start: the update check stores versionData and fills the
 * lookup tables, prompts for a newer app, downloads the package and hands it to the installer,
 * reports a refused or failed check, and refreshes the signed-in member. The URL and appKey
 * statics are captured when the test object is built and restored after each test. openHome
 * destroys any earlier home first, so each check runs on a fresh screen.
 */
package com.bx.hmm.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;

import com.bx.hmm.service.cache.DatabaseCache;
import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.ui.dialog.SoftwareDownloadDialog;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 首页启动时的更新检查：同步基础数据、提示新版本、下载安装包、会员刷新与出错路径
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private HmmApplication app;
    private ActivityController<UiHomeActivity> home;
    /**
     * Captured before any test changes them, so tearDown can put the statics back.
     */
    private final String updateUrl = HmmNetworkUrl.SoftwareUpdateUrl;
    private final String appKey = HmmNetworkUrl.AppKey;

    @Before
    public void setUp() {
        Host.startServer();
        app = (HmmApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        HmmNetworkUrl.SoftwareUpdateUrl = updateUrl;
        HmmNetworkUrl.AppKey = appKey;
        // Destroys the last home even when a test fails partway.
        if (home != null) home.pause().stop().destroy();
    }

    private UiHomeActivity openHome() throws Exception {
        // The earlier home is torn down first, so two screens never run their checks side by side.
        if (home != null) home.pause().stop().destroy();
        home = Host.launch(new Intent(app, UiHomeActivity.class));
        return home.get();
    }

    private int versionData() {
        // 0 means no synced data version has been stored yet.
        return app.getGlobalDataCache().getSharedCache().getInt("versionData", 0);
    }

    @Test
    public void updateFillsTheLookupTablesOnceAndPromptsForTheNewerApp() throws Exception {
        // 断网时首页不查更新，网络恢复后再进首页就查
        Host.network(NetworkInfo.State.DISCONNECTED);
        openHome();
        Host.advance(100);
        // The real sleep gives background work time to finish, so a versionData of 0 really means
        // no check ran.
        Thread.sleep(500);
        Host.advance(100);
        assertEquals(0, versionData());
        Host.network(NetworkInfo.State.CONNECTED);
        openHome();
        // Both have to happen: the synced data version is stored and the new-version prompt is
        // shown.
        Host.waitFor(() -> versionData() > 0 && ShadowDialog.getLatestDialog() != null);
        DatabaseCache db = app.getGlobalDataCache().getDatabaseCache();
        for (String table : new String[]{"vehiclelength", "vehiclecategory", "vehicleweight",
                "goodscategory", "onlineservice", "advertising"}) {
            assertFalse(table, db.queryEntitys(table).isEmpty());
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        Host.shot(prompt.getWindow().getDecorView(), "update-prompt");

        // 已是最新版本、数据版本已保存：不再下发数据，也不提示
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // Emptying one table shows whether data would be sent again, because a new sync would
        // refill it.
        db.clearEntitys("advertising");
        // Clears the earlier prompt, so the null check below sees only this start.
        ShadowDialog.reset();
        openHome();
        Host.advance(100);
        Thread.sleep(500);
        Host.advance(100);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(db.queryEntitys("advertising").isEmpty());
    }

    @Test
    public void confirmingTheUpdateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        UiHomeActivity activity = openHome();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsuOk).performClick();
        // The download runs before the installer starts, so the test waits for the started
        // activity.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(SoftwareDownloadDialog.APK_TYPE, install.getType());
        Uri data = install.getData();
        File apk = new File(data.getPath());
        // A non-empty file shows that the package was actually downloaded.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void aRefusedOrFailedCheckTellsTheUser() throws Exception {
        HmmNetworkUrl.AppKey = "wrong";
        openHome();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The server's refusal message is shown as is, and no data version is stored.
        assertEquals("appKey 无效", ShadowToast.getTextOfLatestToast());
        assertEquals(0, versionData());

        // Clears the previous toast, so the next wait cannot be met by the old one.
        ShadowToast.reset();
        // Port 1 has no listener, so the check fails to connect and the app shows its generic sync
        // error.
        HmmNetworkUrl.SoftwareUpdateUrl = "http://127.0.0.1:1/service.php";
        openHome();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getText(R.string.hmm_system_data_sny_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeRefreshesTheLoggedInMemberFromTheServer() throws Exception {
        Host.signIn();
        openHome();
        // Sign-in leaves the name empty or null until home's refresh fills it in from the backend.
        Host.waitFor(() -> app.getMember().getName() != null && !app.getMember().getName().isEmpty());
        assertEquals(1, app.getMember().getId());
        assertEquals("王建国", app.getMember().getName());
    }
}
