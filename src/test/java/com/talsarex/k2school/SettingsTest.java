/*
 * Drives the settings screen, opened from the main screen's option menu, through a logged-in
 * user's flows against the SchoolServer test server: switching role, downloading the update,
 * opening the portal, logging out and changing the password. Each test logs in, reaches the
 * settings through openSettings and then follows the activities the app starts next with openNext,
 * so the order of clicks and waits matters. SchoolServer.data is read to confirm that the push
 * token and the new password took effect on the server as well as on screen.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;

/** The settings screen from the option menu, and the change-password screen. */
public class SettingsTest extends AppTestBase {

    /**
     * Tab titles common to both of the director's roles, in the order StartTest.tabs reports them;
     * each test appends the role's own tabs after these, so the expected order must match the
     * pager's exactly.
     */
    private static final List<String> STAFF_TABS = Arrays.asList("کتاب گویا", "صورت جلسه کارگروه", "صورت جلسه ها",
            "بخشنامه ها", "فیش حقوقی من", "گروه دانش آموزی", "تقویم مدرسه", "اطلاعیه ها", "پرسنل", "دبیران");

    @Test
    public void staffSwitchesToTheirOtherRoleAndMainShowsItsTabs() {
        Activity_Main main = login("modir", "modir1234");
        List<String> withRegister = new ArrayList<>(STAFF_TABS);
        // The role logged in first has six extra tabs at the end; after the switch only the last
        // three remain, which is how the two roles are told apart.
        withRegister.addAll(Arrays.asList("ثبت نامی های قطعی", "قبولی ها", "ثبت نامی ها", "دانش آموزان", "کلاس ها", "کار روزانه"));
        assertEquals(withRegister, StartTest.tabs(main));

        Activity_setting setting = openSettings(main);
        View screen = setting.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("مریم احمدی", "مدیر دبستان", "V: 5.9")));
        RecyclerView roles = waitForRows(screen, R.id.ac_setting_recyclerView1);
        // texts gathers every text in the list, so these four strings are two rows of two texts
        // each; clicking adapter position 1 lands on the second role, as the toast below confirms.
        assertEquals(Arrays.asList("دبستان دخترانه - مدیر", "مدیر دبستان", "متوسطه اول پسرانه - معاون آموزشی", "معاون آموزشی"),
                texts(roles));
        roles.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The switch starts a new main screen, so its tabs are read from that activity, not from
        // main.
        Activity_Main switched = openNext(Activity_Main.class);
        assertTrue(toasts().contains("با موفقیت وارد متوسطه اول پسرانه - معاون آموزشی شدید."));
        List<String> withoutRegister = new ArrayList<>(STAFF_TABS);
        withoutRegister.addAll(Arrays.asList("دانش آموزان", "کلاس ها", "کار روزانه"));
        assertEquals(withoutRegister, StartTest.tabs(switched));
    }

    @Test
    public void teacherDownloadsTheAppOpensThePortalAndLogsOut() {
        Activity_Main main = login("moallem", "moallem1234");
        assertEquals(Arrays.asList("صورت جلسه کارگروه", "صورت جلسه ها", "بخشنامه ها", "فیش حقوقی من", "گروه دانش آموزی",
                "برنامه هفتگی من", "تقویم مدرسه", "اطلاعیه ها", "کلاس های من", "کار روزانه"), StartTest.tabs(main));
        // Waiting for this token in the server's users data shows login registered it, so its
        // later removal on logout is meaningful.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitUntil("the push token on the server", () -> SchoolServer.data("users", null).contains(token));

        Activity_setting setting = openSettings(main);
        assertTrue(texts(setting.getWindow().getDecorView()).containsAll(Arrays.asList("فاطمه رضایی", "آموزگار پایه چهارم")));

        // the update: the APK comes from the server and goes to the installer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        setting.findViewById(R.id.ac_setting_cl1).performClick();
        // The one-element array lets the lambda hand the caught install intent out to the
        // assertions; READ_EXTERNAL_STORAGE is granted beforehand so the click goes on to fetch
        // the APK.
        Intent[] install = new Intent[1];
        waitUntil("the installer", () -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install[0].getAction());
        assertTrue(toasts().contains("آخرین نسخه دریافت شد."));
        // A non-zero length shows the download wrote this fixed-name file in the app's external
        // files directory.
        File apk = new File(setting.getExternalFilesDir(null), "ERschool.apk");
        assertTrue(apk.length() > 0);

        // the school's web portal
        setting.findViewById(R.id.ac_setting_cl_3).performClick();
        // The portal replaces the activity's content with a WebView rather than starting a new
        // activity, so the content view's first child is checked.
        ViewGroup content = setting.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof WebView);

        // the logout: no more pushes, no session, the login screen
        setting = openSettings(main);
        // Settings are opened again from main because the portal replaced the earlier screen's
        // content.
        setting.findViewById(R.id.ac_setting_cl_4).performClick();
        openNext(Activity_Login.class);
        waitUntil("the push token to go", () -> !SchoolServer.data("users", null).contains(token));
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void changedPasswordEndsTheSessionAndTheOldOneIsRefused() {
        Activity_Main main = login("moallem2", "moallem21234");
        openSettings(main).findViewById(R.id.ac_setting_cl2).performClick();
        Activity_changepassword change = openNext(Activity_changepassword.class);
        EditText password = change.findViewById(R.id.ac_passwordchange_txtnewpass);
        View save = change.findViewById(R.id.ac_passwordchange_btnsubmit);

        // An empty password fails the length check, then the user name itself is refused; each
        // refusal keeps the screen open, so the same views are reused for the next try.
        password.setText("");
        save.performClick();
        assertTrue(toasts().contains("رمز عبوری که انتخاب کردی باید بیشتر از 6 تا حرف باشه!"));
        password.setText("moallem2");
        save.performClick();
        assertTrue(toasts().contains("رمز عبور انتخابی به دلایل امنیتی، نباید با نام کاربریت یکسان باشه. لطفا یه رمز دیگه بنویس و ثبت کن!"));

        password.setText("sara1370");
        save.performClick();
        // The change ends the session and starts the login screen; the old password must then be
        // refused by the server, which is why the refusal is waited for.
        Activity_Login login = openNext(Activity_Login.class);
        assertTrue(toasts().contains("رمز عبور با موفقیت عوض شد رفت. حالا لطفا دوباره وارد شو."));
        typeAndClick(login, "moallem2", "moallem21234");
        waitUntil("the refusal", () -> toasts().contains("نام کاربری یا رمز عبور وارد شده اشتباه می باشد!"));
    }

    /**
     * Taps the first option-menu item of main and returns the settings activity it starts.
     */
    private static Activity_setting openSettings(Activity_Main main) {
        return MenuScreensTest.fromMenu(main, R.id.menu_action_item1, Activity_setting.class);
    }
}
