/*
 * Drives the app from its launcher intent through each activity it opens in turn, then reports the
 * last screen's class, title and texts, plus those of a dialog that is showing. The showing
 * dialog's window, or else the activity's, is drawn into a bitmap and written to
 * target/screen.png.
 */
package com.obtato.live;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does and prints what the screen shows; saves target/screen.png.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Activity screen = AppHost.start(AppHost.launcherIntent());
        AppHost.idle(5000);
        Activity next;
        // follow gives the activity the current screen started, or null when it started none; each
        // new screen gets three seconds to load.
        while ((next = AppHost.follow(screen)) != null) {
            screen = next;
            AppHost.idle(3000);
        }
        // The condition is never met, so this waits out its whole two-second limit.
        AppHost.until(() -> false, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        System.out.println("activity: " + screen.getClass().getName());
        System.out.println("title: " + screen.getTitle());
        System.out.println("texts: " + AppHost.texts(screen));
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName() + " " + AppHost.texts(shown));
        }
        // A view not laid out can measure 0, but a bitmap needs at least 1×1 pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, shown.getWidth()), Math.max(1, shown.getHeight()), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
