/*
 * Runs the app from its start screen at a 360x640 dp size with native graphics rendering. It uses
 * Host helpers to follow each screen the app opens and save a screenshot of it. Finally it
 * composes the update dialog over the home screen into a PNG.
 */
package com.bx.hmm.shipper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bx.hmm.shipper.ui.UiStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * 宿主：启动后台替身，像用户一样打开启动界面，跟随它打开的每个界面并截图到 target/screens/
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

    @Test
    public void run() throws Exception {
        Host.startServer();
        Activity screen = Host.launch(new Intent(RuntimeEnvironment.getApplication(), UiStartActivity.class)).get();
        Host.shot(screen, "1-start");
        // Screens 2 and 3: each round advances 2 s, takes the activity the previous one started,
        // and shoots it; on screen 2 the skip button is clicked to move on.
        for (int i = 2; i <= 3; i++) {
            Host.advance(2000);
            screen = Host.next(screen);
            Host.waitFor(() -> true);
            Host.shot(screen, i + "-" + screen.getClass().getSimpleName());
            if (i == 2) screen.findViewById(R.id.btnSkip).performClick();
        }
        // Waits until a dialog has been shown over the home screen.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // 更新提示画在首页之上
        View home = screen.getWindow().getDecorView();
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        home.draw(canvas);
        // A translucent black fill dims the home screen before the dialog is drawn on top.
        canvas.drawColor(0x99000000);
        // Centres the dialog's decor view on the home view; for example, a home 360 wide and a
        // dialog 300 wide shift it by 30.
        canvas.translate((home.getWidth() - prompt.getWidth()) / 2f, (home.getHeight() - prompt.getHeight()) / 2f);
        prompt.draw(canvas);
        // The target/screens directory must already exist, because FileOutputStream does not
        // create parent directories.
        try (FileOutputStream out = new FileOutputStream("target/screens/4-update-prompt.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
