package com.bx.hmm.shipper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.bx.hmm.shipper.ui.UiStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
        for (int i = 2; i <= 3; i++) {
            Host.advance(2000);
            screen = Host.next(screen);
            Host.waitFor(() -> true);
            Host.shot(screen, i + "-" + screen.getClass().getSimpleName());
            if (i == 2) screen.findViewById(R.id.btnSkip).performClick();
        }
        Thread.sleep(1000);
        Host.advance(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) Host.shot(dialog.getWindow().getDecorView(), "4-dialog");
    }
}
