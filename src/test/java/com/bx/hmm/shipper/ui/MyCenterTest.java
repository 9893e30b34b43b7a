/*
 * Tests the centre tab of the main screen and the screens it opens: messages, online service,
 * settings and personal data. Each test signs in through Shipper, launches a screen with Host and
 * acts on its views. It then checks the screen, the application's local database and shared
 * caches, and the backend. toast waits for a new toast after an action, and drag makes a vertical
 * touch gesture for pull-to-refresh.
 */
package com.bx.hmm.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.hmm.service.cache.DatabaseCache;
import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 个人中心：页面的各行与头像、消息、在线客服、设置、个人资料（逐项修改与头像上传）
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MyCenterTest {

    private final HmmApplication app = (HmmApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.startServer();
    }

    private UiMainActivity centre() throws Exception {
        // Starts the main screen with the function extra set to mycenter.
        return Host.<UiMainActivity>launch(new Intent(app, UiMainActivity.class).putExtra("function", "mycenter")).get();
    }

    /** 等到多出一条 Toast，返回它的文字 */
    private static String toast(Runnable action) throws Exception {
        // The count is saved before the action, so only a toast shown after it ends the wait.
        int before = ShadowToast.shownToastCount();
        action.run();
        Host.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 手指在视图中间竖直拖动 dy 像素后抬起 */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Example on a 640 px high view with dy 400: the finger goes down at y 120, moves in 10
        // steps of 40 px, 16 ms apart, and lifts at 520. A negative dy runs the same path upward.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void centreRowsOpenTheirScreensAndTheHeadFollowsTheMemberAfterATabSwitch() throws Exception {
        Shipper.signIn(1);
        UiMainActivity main = centre();
        int[] rows = {R.id.btnMyMessage, R.id.btnMyCertifications, R.id.btnOnlineService, R.id.btnSet, R.id.civHead};
        Class<?>[] screens = {UiMessageActivity.class, UiAuthActivity.class, UiOnlineServiceActivity.class,
                UiSetActivity.class, UiPersonalActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Each click leaves one started intent, and getNextStartedActivity removes it, so row
            // i is matched to screen i.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // 离开再回到“我”页签后，会员换了头像，页面的头像跟着换
        for (int page : new int[]{0, 3}) {
            // Moves to page 0 and back to 3. After each switch the clock advances and the decor
            // view is drawn into a scratch bitmap.
            main.setPageSelected(page);
            Host.advance(1000);
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
        }
        String url = HmmNetworkUrl.HmmUrl + "/files/head/head2.png";
        // Only the member's head path changes; the screen is not reopened.
        app.getMember().setHeadPortraits("/files/head/head2.png");
        ImageView head = (ImageView) main.findViewById(R.id.civHead);
        // The shown bitmap must be one the image loader cached for the new URL, so an older head
        // image does not pass.
        Host.waitFor(() -> head.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
                url, ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) head.getDrawable()).getBitmap()));
        Host.advance(200);
        Host.shot(main, "my-center");
    }

    @Test
    public void messagesShowTheMembersMessagesNewestFirstAndRefreshBothWaysWithoutRepeats() throws Exception {
        Shipper.signIn(1);
        Activity screen = Host.launch(new Intent(app, UiMessageActivity.class)).get();
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.prlMessages);
        ListView list = pull.getRefreshableView();
        // The pull-to-refresh list wraps its adapter with header and footer views, so the wrapped
        // adapter counts only message rows.
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Host.waitFor(() -> rows.getCount() == 5);
        Host.shot(screen, "messages");
        assertTrue(text(screen, R.id.txtMessage).contains("日用百货"));
        // 下拉取更新的、上拉取更早的：种子里没有更多消息，列表不重复
        for (PullToRefreshBase.Mode mode : new PullToRefreshBase.Mode[]{PullToRefreshBase.Mode.PULL_FROM_START,
                PullToRefreshBase.Mode.PULL_FROM_END}) {
            // Positive dy pulls down from the top, negative pulls up from the bottom. Each pull
            // must start a refresh in the matching mode and still end with 5 rows.
            drag(pull, mode == PullToRefreshBase.Mode.PULL_FROM_START ? 400 : -400);
            assertTrue(pull.isRefreshing());
            assertEquals(mode, pull.getCurrentMode());
            Host.waitFor(() -> !pull.isRefreshing());
            assertEquals(5, rows.getCount());
        }
    }

    @Test
    public void onlineServiceListsTheStaffTheUpdateCheckStoredAndARowDials() throws Exception {
        Shipper.signIn(1);
        Activity set = Host.launch(new Intent(app, UiSetActivity.class)).get();
        Host.shot(set, "settings");
        DatabaseCache db = app.getGlobalDataCache().getDatabaseCache();
        set.findViewById(R.id.rlCheckUpdata).performClick();
        // Checking for updates fills the onlineservice table with 3 rows, which the online-service
        // screen then lists.
        Host.waitFor(() -> db.queryEntitys("onlineservice").size() == 3);

        Activity screen = Host.launch(new Intent(app, UiOnlineServiceActivity.class)).get();
        ListView list = (ListView) screen.findViewById(R.id.ivServiceList);
        assertEquals(3, list.getCount());
        Host.shot(screen, "online-service");
        // Position 1 is the second row, and tapping it must start a call intent for that row's
        // number.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008201002", call.getDataString());
    }

    @Test
    public void settingsToggleTheDefaultModeAndLogOutClearsTheMemberAndClosesAllButTheFirstScreen() throws Exception {
        MemberEntity member = Shipper.signIn(1);
        DatabaseCache db = app.getGlobalDataCache().getDatabaseCache();
        // The member row is inserted here so logging out must remove it.
        db.insertEntity("member", member);
        UiMainActivity main = centre();
        main.findViewById(R.id.btnSet).performClick();
        UiSetActivity set = Host.next(main);

        TextView toggle = (TextView) set.findViewById(R.id.tglFindModel);
        assertEquals("列表", toggle.getText().toString());
        toggle.performClick();
        // Two taps bring the mode back to its starting value of 1.
        assertEquals(0, app.getConfig().getVehicleOwnerDisplayModel()); // 地图
        toggle.performClick();
        assertEquals(1, app.getConfig().getVehicleOwnerDisplayModel()); // 列表

        set.findViewById(R.id.btnExitSystem).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logout runs only after the dialog's positive button is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !app.isLogin());
        // Afterwards mid is -1, the member table is empty and settings finishes while the main
        // screen stays.
        assertEquals(-1, app.getGlobalDataCache().getSharedCache().getInt("mid", 0));
        assertTrue(db.queryEntitys("member").isEmpty());
        assertTrue(set.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void personalDataChangesTheFieldEachDataTypeNamesAndUploadsTheHead() throws Exception {
        MemberEntity member = Shipper.signInFresh();
        UiPersonalActivity screen = Host.<UiPersonalActivity>launch(new Intent(app, UiPersonalActivity.class)).get();
        Host.shot(screen, "personal-before");

        // 姓名、邮箱、年龄、手机号：编辑页保存后交回本页
        int[] rows = {R.id.btnMifUserName, R.id.btnMifEmail, R.id.btnMifAge, R.id.btnMyPhone};
        String[] values = {"周明", "zhouming@example.com", "33", "13512345678"};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            // Each row opens an editor. Its function button saves the typed value, and the result
            // handed back must produce the saved toast.
            Activity edit = Host.next(screen);
            ((EditText) edit.findViewById(R.id.etPersonalValue)).setText(values[i]);
            edit.findViewById(R.id.btnFunction).performClick();
            assertEquals("资料已保存", toast(() -> Shipper.returnResult(screen, edit)));
        }
        // 性别：对话框
        screen.findViewById(R.id.btnMifSex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.rbtnWoman).performClick();
        // The sex dialog saves when its OK button is pressed after the radio choice.
        assertEquals("资料已保存", toast(() -> sex.findViewById(R.id.btnSupplyOk).performClick()));
        // 地址：省市区选择页
        screen.findViewById(R.id.btnMifAddress).performClick();
        Activity picker = Host.next(screen);
        ListView provinces = (ListView) picker.findViewById(R.id.wProvince);
        provinces.performItemClick(null, 1, 1); // 浙江省，杭州市，西湖区
        ((EditText) picker.findViewById(R.id.etAddressInfo)).setText("文三路90号");
        picker.findViewById(R.id.btnFunction).performClick();
        assertEquals("资料已保存", toast(() -> Shipper.returnResult(screen, picker)));

        JSONObject server = Shipper.info(member.getId());
        MemberEntity stored = (MemberEntity) app.getGlobalDataCache().getDatabaseCache()
                .queryEntity("member", "id=" + member.getId());
        // Each entry holds the field key, the expected value and the view id as a string. The
        // value is checked in the backend record and in the screen text, and the key labels any
        // failure.
        String[][] fields = {{"name", "周明", "" + R.id.tvPersonalName}, {"email", values[1], "" + R.id.tvPersonalEmail},
                {"age", "33", "" + R.id.tvAge}, {"phone", values[3], "" + R.id.tvPersonalPhone},
                {"sex", "女", "" + R.id.tvSex}, {"address", "文三路90号", "" + R.id.tvPersonalAddress}};
        for (String[] f : fields) {
            assertEquals(f[0], f[1], server.getString(f[0]));
            assertEquals(f[0], f[1], text(screen, Integer.parseInt(f[2])));
        }
        // The in-memory member and the stored row must follow the edits too, not only the backend.
        assertEquals("周明", member.getName());
        assertEquals("女", member.getSex());
        assertEquals("13512345678", stored.getPhone());
        assertEquals("文三路90号", stored.getAddress());
        assertEquals("浙江省", server.getString("province"));
        assertEquals("杭州市", server.getString("city"));
        assertEquals("西湖区", server.getString("district"));
        // Compared within 1e-6 because the value is a double.
        assertEquals(30.2596, server.getDouble("latitude"), 1e-6);
        Host.shot(screen, "personal-edited");

        // 头像：选图页以结果码 1 交回 imgPath，缩放到长边 800 后上传，本页显示，会员记下并保存路径
        String path = Shipper.image("head.png", 1200, 900, 0xffe8803a);
        screen.findViewById(R.id.civPersonal).performClick();
        Activity photo = Host.next(screen);
        assertEquals("头像已更新", toast(() -> shadowOf(screen).receiveResult(photo.getIntent(), 1,
                new Intent().putExtra("imgPath", path))));
        String head = Shipper.info(member.getId()).getString("headPortraits");
        assertEquals(head, member.getHeadPortraits());
        assertEquals(head, ((MemberEntity) app.getGlobalDataCache().getDatabaseCache()
                .queryEntity("member", "id=" + member.getId())).getHeadPortraits());
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url(HmmNetworkUrl.HmmUrl + head).build())
                .execute().body().bytes();
        assertEquals(800, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        ImageView civ = (ImageView) screen.findViewById(R.id.civPersonal);
        assertEquals(800, ((BitmapDrawable) civ.getDrawable()).getBitmap().getWidth());
        Host.shot(screen, "personal-head");
    }

    @Test
    public void aHeadUploadTheServerRefusesLeavesTheMemberUnchanged() throws Exception {
        // 不是图片的文件：不带图片上传，后台拒绝；后台没有的会员：后台拒绝
        File notImage = new File(app.getFilesDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        String image = Shipper.image("small.png", 40, 40, 0xffcc3333);
        // Each case holds the member kind, the picked file and the expected toast. fresh signs in
        // a new member, and 99999 is a member id the backend does not have.
        String[][] cases = {{"fresh", notImage.getPath(), "没有收到头像图片"}, {"99999", image, "会员不存在"}};
        for (String[] c : cases) {
            MemberEntity member = c[0].equals("fresh") ? Shipper.signInFresh() : Shipper.signIn(99999);
            UiPersonalActivity screen = Host.<UiPersonalActivity>launch(new Intent(app, UiPersonalActivity.class)).get();
            ImageView civ = (ImageView) screen.findViewById(R.id.civPersonal);
            Object before = civ.getDrawable();
            screen.findViewById(R.id.civPersonal).performClick();
            Activity photo = Host.next(screen);
            assertEquals(c[2], toast(() -> shadowOf(screen).receiveResult(photo.getIntent(), 1,
                    new Intent().putExtra("imgPath", c[1]))));
            // After a refusal the head path stays empty, the same drawable object stays shown and
            // nothing is written to the member table.
            assertEquals("", member.getHeadPortraits());
            assertSame(before, civ.getDrawable());
            assertTrue(app.getGlobalDataCache().getDatabaseCache().queryEntitys("member").isEmpty());
        }
    }
}
