/*
 * Shared helpers for tests that drive the app's real screens. A test typically logs in
 * (launchToLogin, typeAndClick, openNext), picks a tab, waits for rows, then taps or reads them.
 * Every step runs the main looper itself, since Robolectric runs posted work only when asked.
 * waitUntil keeps running the looper while the app's network calls finish on other threads. Views
 * are laid out at a fixed 1080 by 1920 so lists bind their rows, and texts() reads what the screen
 * shows for the asserts to compare.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * Runs the app as a device would, under Robolectric, against the school server stand-in: the
 * server starts once and its data goes back to the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Runs once per test class, before any of its tests.
     */
    @BeforeClass
    public static void startServer() {
        SchoolServer.start();
    }

    /**
     * Runs before each test, so a change one test makes on the server (a rating, a like) is not
     * seen by the next.
     */
    @Before
    public void resetServer() {
        SchoolServer.reset();
    }

    /** FileProvider keeps the files folder of the first test that used it, yet each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static cache by name; if that field is renamed,
        // getDeclaredField throws and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        // Runs only what is due now on the main looper's clock; it does not move that clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on, e.g. past a splash delay. */
    protected static void idleFor(long millis) {
        // Moves the main looper's clock forward by the given time and runs what falls due along
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds: server replies are handed to the app on it,
     * as on a device. Fails after 15 s.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The 15 s limit is wall-clock time, not looper time, because the replies come from
        // threads that the looper clock does not govern.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before each check, so a reply queued on the looper is delivered before the
            // condition is read.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The 10 ms sleep gives the network threads time to run between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The next Intent that the app started for an activity, or null; the system's permission
     * prompt (the main screen asks for its permissions) is not one of the app's screens.
     */
    protected static Intent nextStarted() {
        Intent next;
        // getNextStartedActivity removes each Intent it returns, so skipped permission prompts are
        // gone for later calls too.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** Waits for the app to start an activity, checks its class and opens it as the system would. */
    protected static <T extends Activity> T openNext(Class<T> expected) {
        // A one-element array lets the lambda pass out the Intent it took. Once taken, the Intent
        // is gone from the queue, so it must be kept here.
        Intent[] intent = new Intent[1];
        waitUntil("an activity to start", () -> (intent[0] = nextStarted()) != null);
        // Compares class names, so an unexpected screen fails here with both names shown.
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return open(expected, intent[0]);
    }

    /** Opens an activity with the given Intent as the system would, and runs what it posted. */
    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, as a
        // launch does; idle then runs what those steps posted.
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return opened;
    }

    /**
     * Starts the app from its launcher activity and logs in through the login screen, as a user
     * does; returns the main screen that the login opens.
     */
    protected static Activity_Main login(String user, String password) {
        // launchToLogin opens the splash and then the login screen. The click sends the login
        // request, and openNext waits for the main screen it opens.
        Activity_Login login = launchToLogin();
        typeAndClick(login, user, password);
        return openNext(Activity_Main.class);
    }

    /**
     * Selects the main screen's tab with the given title, as a tap on it does, and returns that
     * tab's fragment once its view exists.
     */
    protected static Fragment openTab(Activity_Main main, String title) {
        return openTab(main, R.id.viewpager, title);
    }

    /** Selects a screen's tab by its title in the given ViewPager; returns its fragment. */
    protected static Fragment openTab(Activity activity, int pagerId, String title) {
        ViewPager pager = activity.findViewById(pagerId);
        PagerAdapter adapter = pager.getAdapter();
        // Page titles are CharSequence, hence contentEquals; the first page whose title matches is
        // chosen.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.contentEquals(adapter.getPageTitle(i))) {
                // false means no smooth scroll, so the page switches at once with no animation
                // left to run.
                pager.setCurrentItem(i, false);
                // Laying out the window makes the pager attach the page's fragment; waitUntil then
                // waits for that fragment's view.
                layOut(activity.getWindow().getDecorView());
                // The cast assumes a FragmentPagerAdapter; any other adapter type throws
                // ClassCastException here.
                Fragment tab = ((FragmentPagerAdapter) adapter).getItem(i);
                waitUntil("the tab's view", () -> tab.getView() != null);
                return tab;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Types into the search box of the screen's toolbar, as a user does. */
    protected static void search(Activity activity, String query) {
        // Idles first so what the screen posted, such as filling its toolbar menu, has run before
        // the search item is looked up.
        idle();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_action_search);
        // Expanding shows the SearchView. setQuery with false changes the text without submitting
        // it, so only the query-text listener sees it.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
    }

    /** The first row of a list that shows the given text (one of its texts, else part of one). */
    protected static View rowWith(RecyclerView list, String text) {
        // First pass looks for a row with one text equal to the search. For example, "12" picks a
        // row showing "12" over an earlier row showing "120".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Second pass joins each row's texts with spaces, so a search that spans two views still
        // matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join(" ", texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Taps the first row of a list that shows the given text. */
    protected static void tapRow(RecyclerView list, String text) {
        // idle runs what the click posted, such as starting an activity.
        rowWith(list, text).performClick();
        idle();
    }

    /**
     * Logs in as login() does, the user having granted the permissions that the main screen
     * asks for (storage, phone).
     */
    protected static Activity_Main loginGranted(String user, String password) {
        // Granted before login, so checks of these permissions return granted once the main screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        return login(user, password);
    }

    /** A day from today as the Persian yyyy/MM/dd that the server writes. */
    protected static String persianDay(int offset) {
        // Built from the current time, so the result changes with the day the test runs.
        PersianCalendar day = new PersianCalendar();
        day.add(Calendar.DAY_OF_MONTH, offset);
        // The month is counted from zero, hence +1, so the first month gives "01". Locale.ROOT
        // keeps the digits ASCII whatever the default locale.
        return String.format(Locale.ROOT, "%04d/%02d/%02d", day.getPersianYear(), day.getPersianMonth() + 1, day.getPersianDay());
    }

    /**
     * Opens the date picker from the view that opens it and confirms the day so many days from
     * today, as a user does.
     */
    protected static void pickDate(View opener, int days) {
        // The click opens the picker dialog; idle lets it show before it is fetched as the latest
        // dialog.
        opener.performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        PersianCalendar day = new PersianCalendar();
        day.add(Calendar.DATE, days);
        // The three NumberPickers are found by their tags, then set to the year, the month
        // (one-based, hence +1) and the day.
        View pickers = picker.getWindow().getDecorView();
        ((NumberPicker) pickers.findViewWithTag("year")).setValue(day.getPersianYear());
        ((NumberPicker) pickers.findViewWithTag("month")).setValue(day.getPersianMonth() + 1);
        ((NumberPicker) pickers.findViewWithTag("day")).setValue(day.getPersianDay());
        // The positive button confirms the chosen day; idle then runs what that choice triggers.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Starts the splash with no session and follows it to the login screen. */
    protected static Activity_Login launchToLogin() {
        open(Activity_wellcomSplash.class, new Intent(Intent.ACTION_MAIN));
        // One second of looper time lets the splash's delay run out, so it starts the login
        // screen.
        idleFor(1000);
        return openNext(Activity_Login.class);
    }

    /** Types the user name and password into the login screen and presses its login button. */
    protected static void typeAndClick(Activity_Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.aclogin_etUsername)).setText(user);
        ((EditText) login.findViewById(R.id.aclogin_etpassword)).setText(password);
        // The click starts the login request, and the reply comes later, so callers must wait for
        // it, for example with openNext.
        login.findViewById(R.id.aclogin_btnLogin).performClick();
    }

    /** Waits until a RecyclerView has rows, lays them out and returns it. */
    protected static RecyclerView waitForRows(View root, int recyclerId) {
        // assertNotNull fails at once when the id is not in this view tree.
        RecyclerView list = root.findViewById(recyclerId);
        assertNotNull(list);
        // The adapter can still be missing before the data arrives, so both its presence and a
        // nonzero count are checked.
        waitUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Rows exist as views only after layout; before it, getChildCount is 0.
        layOut(list);
        return list;
    }

    /** Measures and lays out a view as the screen would, so a RecyclerView binds its rows. */
    protected static void layOut(View view) {
        // EXACTLY fixes the size at 1080 by 1920 px, whatever the view asks for.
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
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditTexts and Buttons are TextViews too, so typed text and button labels count; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Walks depth-first in child order, so a parent's own text comes before its children's
        // texts.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of every toast shown so far, the app's own toast layout included. */
    protected static List<String> toasts() {
        List<String> out = new ArrayList<>();
        // Covers every toast shown since the test began, in the order shown, not only the latest
        // one.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast with its own view contributes all the texts in that view.
            if (toast.getView() != null) {
                out.addAll(texts(toast.getView()));
            } else {
                out.add(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }
        return out;
    }
}
