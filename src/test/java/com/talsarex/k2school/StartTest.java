/*
 * Covers the app's start: the splash screen with a session already in SessionManager, its refusal
 * and forced-update branches, and the main screen's tab selection and double back press to exit.
 * storeSession writes a session directly, encrypting the password with Crypto as the login does,
 * so the splash treats the device as logged in. tabs reads the main pager's titles and is also
 * used by other tests; exitStatus traps System.exit so the exit path can be asserted.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.talsarex.k2school.bal.Crypto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import schoolserver.SchoolServer;

/** The app's start with a stored session; without one it leads to the login screen (AppTestBase.login). */
public class StartTest extends AppTestBase {

    @Test
    public void splashRefreshesStoredSessionRegistersTokenAndOpensMain() throws Exception {
        // a session from an earlier year, in another school and before the register role was given
        storeSession("modir", "modir1234", "Allp", "rp", "1403-1404");
        launchSplash();
        // The splash refreshes the stale session from the server: the role gains register and
        // webADM, and kind and year are replaced, while the push token must reach the server's
        // users data.
        waitUntil("the user's refresh and the token", () -> session().get("uRole").equals("Allp,register,webADM")
                && SchoolServer.data("users", null).contains(FirebaseMessaging.getInstance().getToken().getResult()));
        assertEquals("dd", session().get("uUserkind"));
        assertEquals("1404-1405", session().get("uTyear"));
        assertEquals("مریم", session().get("Ufirstname"));
        // The topic joins the stored role and the session's earlier kind with an underscore.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("Allp_rp"));

        // The idle lets the splash's delayed start of the main screen run.
        idleFor(1000);
        List<String> tabs = tabs(openNext(Activity_Main.class));
        assertTrue(tabs.toString(), tabs.contains("ثبت نامی ها"));
    }

    @Test
    public void splashSendsRefusedUserToLoginAndForcedUpdateToSettings() throws Exception {
        // the password was changed on another device
        storeSession("moaven", "old-password", "Allp", "dd", "1404-1405");
        launchSplash();
        // The server refuses the old password and the splash clears the session; that, not the
        // toast, is the condition waited on.
        waitUntil("the refusal", () -> !new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertTrue(toasts().toString(), toasts().contains("رمز عبور شما تغییر یافته است. لطفا مجددا وارد شوید."));
        idleFor(1000);
        openNext(Activity_Login.class);

        // A newer server version with forceUpdate set makes the splash send the user to settings
        // instead of main.
        SchoolServer.data("appVersion", "\"6.0\"");
        SchoolServer.data("forceUpdate", "\"true\"");
        storeSession("moaven", "moaven1234", "Allp", "dd", "1404-1405");
        launchSplash();
        waitUntil("the version check", () -> toasts().contains("نسخه 6.0 (جدید) برنامه موجود می باشد."));
        // Drains every pending started intent so openNext below receives the settings screen.
        while (nextStarted() != null) {
            // the login screen that the logout above started a second time
        }
        idleFor(1000);
        Activity_setting setting = openNext(Activity_setting.class);
        assertFalse(setting.isFinishing());
    }

    @Test
    public void mainOpensTheRequestedTabAndBackTwiceLeaves() {
        Activity_Main main = login("moaven", "moaven1234");
        ViewPager pager = main.findViewById(R.id.viewpager);
        // With no tab requested the pager opens on its last page; a tabPageNum extra, given as a
        // string, selects that page.
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        Activity_Main onTab = open(Activity_Main.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Main.class).putExtra("tabPageNum", "2"));
        assertEquals(2, ((ViewPager) onTab.findViewById(R.id.viewpager)).getCurrentItem());

        // back goes to the tab shown (daily work) and, pressed again within 2 s, ends the app
        openTab(main, "کار روزانه");
        // Idling two seconds lets any earlier press's window lapse, so this press only warns and
        // the one right after it exits.
        idleFor(2000);
        main.onBackPressed();
        assertTrue(toasts().contains("برای خروج، یک بار دیگر کلید Back را انتخاب کنید"));
        assertEquals(Integer.valueOf(0), exitStatus(main::onBackPressed));
        assertTrue(main.isFinishing());
    }

    /** Runs the action and returns the status it passed to System.exit, or null if it did not exit. */
    @SuppressWarnings("removal")
    private static Integer exitStatus(Runnable action) {
        // The earlier security manager is restored in finally so later tests exit normally;
        // checkPermission is left empty so only exit is intercepted.
        SecurityManager before = System.getSecurityManager();
        Integer[] status = new Integer[1];
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // Recording the code and throwing keeps System.exit from ending the JVM; the
                // exception unwinds the action and is caught below.
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the app ended itself here
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** A session as a login on this device left it, with the password encrypted as the login does. */
    private static void storeSession(String user, String password, String role, String kind, String year) throws Exception {
        // The same salt goes to Crypto.encrypt and into the session, so the stored password can be
        // decrypted with the stored salt.
        String salt = "5f1c0a3e9b7d4e2f8a6c1b0d3e5f7a9c";
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(user, role, year, kind, "0",
                Crypto.encrypt(password, salt), salt, "", "", "", "", "", "");
    }

    private static HashMap<String, String> session() {
        return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
    }

    private static void launchSplash() {
        open(Activity_wellcomSplash.class, new Intent(Intent.ACTION_MAIN));
    }

    /** The titles of the main screen's tabs, in order. */
    static List<String> tabs(Activity_Main main) {
        // toString is called on every page title, so each must be non-null.
        PagerAdapter adapter = ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        return titles;
    }
}
