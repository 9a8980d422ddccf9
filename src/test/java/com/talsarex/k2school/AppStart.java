/*
 * Drives a full start of the app to see where it lands. It opens the splash, lets its delay pass
 * and opens whatever the splash started. It logs in if asked, then waits a fixed time. Finally it
 * lays out the last screen, prints its texts and toasts, and draws it into a PNG.
 */
package com.talsarex.k2school;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start (README): runs the app as a device would, in Robolectric, against the server
 * stand-in. It launches Activity_wellcomSplash, logs in with -Dk2.user and -Dk2.password when the
 * login screen shows, prints the texts of the screen it ends on and saves a screenshot of it to
 * target/app-start.png. Run only by name (surefire leaves it out of the test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void run() throws Exception {
        open(Activity_wellcomSplash.class, new Intent(Intent.ACTION_MAIN));
        // One second of looper time, the same wait that launchToLogin uses, so the splash has
        // started its next screen before openStarted reads it.
        idleFor(1000);
        Activity screen = openStarted();
        // An empty user, the default, skips the login step, and the login screen itself is
        // reported.
        String user = System.getProperty("k2.user", "");
        if (screen instanceof Activity_Login && !user.isEmpty()) {
            typeAndClick((Activity_Login) screen, user, System.getProperty("k2.password", ""));
            // Waits at most 3 s for the login's reply. The condition turns true on a started
            // activity or once this deadline passes, so waitUntil's 15 s limit is never reached.
            long end = System.currentTimeMillis() + 3000;
            waitUntil("the login's reply", () -> System.currentTimeMillis() > end
                    || shadowOfApp().peekNextStartedActivity() != null);
            // peekNextStartedActivity leaves the Intent in place, so openStarted can still take
            // it. If no new screen started, the login screen stays the one reported.
            if (shadowOfApp().peekNextStartedActivity() != null) {
                screen = openStarted();
            }
        }
        // A fixed 3 s of looper runs so that server replies for the final screen's lists can
        // arrive; this wait never fails.
        long end = System.currentTimeMillis() + 3000;
        waitUntil("the screen's lists", () -> System.currentTimeMillis() > end);

        View decor = screen.getWindow().getDecorView();
        // Layout at 1080 by 1920 gives the decor a size, which the bitmap below needs; a zero
        // width or height would make createBitmap throw.
        layOut(decor);
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(decor)) {
            System.out.println(text);
        }
        for (String text : toasts()) {
            System.out.println("(toast) " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
    }

    private static org.robolectric.shadows.ShadowApplication shadowOfApp() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Rebuilds the activity class from the started Intent's component name; a null Intent or a
     * class that is not an Activity throws here.
     */
    private static Activity openStarted() throws ClassNotFoundException {
        Intent intent = nextStarted();
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(activity, intent);
    }
}
