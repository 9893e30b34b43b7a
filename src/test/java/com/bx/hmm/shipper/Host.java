/*
 * Static helpers shared by the Robolectric tests. They start the stub backend on PORT and put a
 * seeded member into the application. They pump the main looper until a condition holds, set
 * network state and move the main-looper clock. They build activities from explicit intents and
 * render views to PNG files. Replies come back on other threads and are posted to the main thread,
 * so each test follows an action with waitFor rather than sleeping.
 */
package com.bx.hmm.shipper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.stub.HmmServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * 测试宿主：启动后台替身、等待异步请求、跟随界面跳转、保存截图
 */
public final class Host {

    /** 与 pom 中 hmm.url 的端口一致 */
    public static final int PORT = 18765;

    private Host() {
    }

    public static void startServer() {
        HmmServer.start(PORT);
    }

    /** 以后台替身里的种子货主（13800138000 / 123456，id 1）登录：会员存入应用并记下 mid */
    public static MemberEntity signIn() {
        // No request is sent: the member's fields are set directly, and the application and its
        // shared cache are updated in place.
        HmmApplication app = (HmmApplication) RuntimeEnvironment.getApplication();
        MemberEntity member = new MemberEntity();
        member.setAttributeValue("id", "1");
        member.setAttributeValue("username", "13800138000");
        member.setAttributeValue("phone", "13800138000");
        app.setMember(member);
        // commit writes synchronously, so a later read of mid in the same test already sees 1.
        app.getGlobalDataCache().getSharedCache().edit().putInt("mid", 1).commit();
        return member;
    }

    /** 反复处理主线程消息，直到条件成立（最多 30 秒） */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass runs every main-looper message that is due, checks the condition, then sleeps
        // 10 ms so background threads can deliver. Idling comes before the check, so waitFor(() ->
        // true) drains the main queue once and returns.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        // A hang becomes a test failure. An exception thrown by the condition propagates as it is.
        throw new AssertionError("timed out");
    }

    /** 把设备的每个网络都设成 state */
    public static void network(NetworkInfo.State state) {
        Context app = RuntimeEnvironment.getApplication();
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(state);
        }
    }

    /** 让主线程时钟前进 ms 毫秒 */
    public static void advance(long ms) {
        // Runs the messages posted with delays that fall inside the window, such as countdown
        // ticks or page scrolls.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) throws Exception {
        // The class is loaded from the component name, so an intent without a component fails here
        // with NullPointerException. T is only checked where the caller uses the result. setup()
        // takes the activity through creation to a resumed, visible state.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** 启动 from 最后请求打开的界面 */
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so repeated calls go through the
        // started activities in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started by " + from);
        return Host.<T>launch(intent).get();
    }

    public static void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    /** 把视图画进 target/screens/name.png */
    public static void shot(View root, String name) throws Exception {
        // A view that was never laid out has width 0. It is measured at exactly 360 px wide and at
        // most 640 px high, so the bitmap can be shorter than 640.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a screenshot with the same name is
        // overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
