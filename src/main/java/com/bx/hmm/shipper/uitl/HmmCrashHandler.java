/*
 * Handles uncaught exceptions through one lazily created instance. init stores a Context and the
 * default handler that was in place before it. On each crash the handler logs through LogCollect,
 * then writes a report with the app version, device fields and full stack trace under the app's
 * files/crash directory. It then passes the exception on to that earlier handler. init must run
 * before any crash, because the report reads the stored context; a failure while saving is logged
 * and does not stop the hand-off.
 */
package com.bx.hmm.shipper.uitl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.bx.hmm.shipper.LogCollect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常处理：未捕获的异常交给 LogCollect 收集，连同设备和应用信息写入
 * files/crash/crash-yyyyMMdd-HHmmss.log，再交还给原来的默认处理器。
 */
public class HmmCrashHandler implements Thread.UncaughtExceptionHandler {

    private static HmmCrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private HmmCrashHandler() {
    }

    /**
     * synchronized so two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized HmmCrashHandler getInstance() {
        if (instance == null) {
            instance = new HmmCrashHandler();
        }
        return instance;
    }

    /**
     * 记下应用上下文和当前的默认处理器（本处理器已是默认处理器时不再记录自己）。
     */
    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself stops the handler from chaining to itself and recursing when init runs
        // again after it has become the default.
        if (handler != this) {
            defaultHandler = handler;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Collection runs first, so the exception is recorded even if writing the file fails.
        LogCollect.getInstance().error(thread.getName(), ex);
        try {
            saveCrashInfo(thread, ex);
        } catch (Exception e) {
            // Any failure while writing the report is caught here so the crash still reaches the
            // previous handler below.
            Log.e("shipper", "crash log not saved", e);
        }
        // Null when no handler was installed before init; then nothing more is done here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 把设备、应用信息和异常堆栈写入崩溃日志文件。
     */
    private void saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        // One Date feeds both the time line and the file name, so the two always match.
        Date now = new Date();
        StringBuilder info = new StringBuilder();
        info.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now)).append('\n');
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.append("versionName=").append(pi.versionName).append('\n');
            info.append("versionCode=").append(pi.versionCode).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, only its name is written in place of the version
            // lines.
            info.append("package=").append(context.getPackageName()).append('\n');
        }
        info.append("manufacturer=").append(Build.MANUFACTURER).append('\n');
        info.append("model=").append(Build.MODEL).append('\n');
        info.append("release=").append(Build.VERSION.RELEASE).append('\n');
        info.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        info.append("thread=").append(thread.getName()).append("\n\n");
        info.append(getStackTraceString(ex));

        File dir = new File(context.getFilesDir(), "crash");
        // The mkdirs result is not checked; if the directory cannot be made, the FileOutputStream
        // below throws and uncaughtException logs it.
        dir.mkdirs();
        // Names have one-second resolution, so a second report within the same second writes to
        // the same file name.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(now) + ".log");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(info.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * 取得异常的完整堆栈文本（含 Caused by）。
     */
    public static String getStackTraceString(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace also prints the cause chain with its Caused by lines.
        ex.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
