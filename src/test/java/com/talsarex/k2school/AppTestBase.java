package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * Runs the app as a device would, under Robolectric, against the school server stand-in: the
 * server starts once and its data goes back to the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        SchoolServer.start();
    }

    @Before
    public void resetServer() {
        SchoolServer.reset();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on, e.g. past a splash delay. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds: server replies are handed to the app on it,
     * as on a device. Fails after 15 s.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next Intent that the app started for an activity, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity, checks its class and opens it as the system would. */
    protected static <T extends Activity> T openNext(Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitUntil("an activity to start", () -> (intent[0] = nextStarted()) != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return open(expected, intent[0]);
    }

    /** Opens an activity with the given Intent as the system would, and runs what it posted. */
    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return opened;
    }

    /**
     * Starts the app from its launcher activity and logs in through the login screen, as a user
     * does; returns the main screen that the login opens.
     */
    protected static Activity_Main login(String user, String password) {
        Activity_Login login = launchToLogin();
        typeAndClick(login, user, password);
        return openNext(Activity_Main.class);
    }

    /**
     * Selects the main screen's tab with the given title, as a tap on it does, and returns that
     * tab's fragment once its view exists.
     */
    protected static Fragment openTab(Activity_Main main, String title) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.contentEquals(adapter.getPageTitle(i))) {
                pager.setCurrentItem(i, false);
                layOut(main.getWindow().getDecorView());
                Fragment tab = ((FragmentPagerAdapter) adapter).getItem(i);
                waitUntil("the tab's view", () -> tab.getView() != null);
                return tab;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Starts the splash with no session and follows it to the login screen. */
    protected static Activity_Login launchToLogin() {
        open(Activity_wellcomSplash.class, new Intent(Intent.ACTION_MAIN));
        idleFor(1000);
        return openNext(Activity_Login.class);
    }

    /** Types the user name and password into the login screen and presses its login button. */
    protected static void typeAndClick(Activity_Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.aclogin_etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.aclogin_etpassword)).setText(password);
        login.findViewById(R.id.aclogin_btnLogin).performClick();
    }

    /** Waits until a RecyclerView has rows, lays them out and returns it. */
    protected static RecyclerView waitForRows(View root, int recyclerId) {
        RecyclerView list = root.findViewById(recyclerId);
        assertNotNull(list);
        waitUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        return list;
    }

    /** Measures and lays out a view as the screen would, so a RecyclerView binds its rows. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Every text that a view and its children show. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of every toast shown so far, the app's own toast layout included. */
    protected static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) {
                out.addAll(texts(toast.getView()));
            } else {
                out.add(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }
        return out;
    }
}
