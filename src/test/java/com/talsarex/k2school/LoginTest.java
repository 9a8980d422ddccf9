/*
 * Tests the login screen and what a login leaves behind. A student login shows the expected tabs,
 * stores the push token on the test server and subscribes to topics; the splash then signs in
 * again by itself and announces a newer version. Wrong or disabled accounts, blank fields and a
 * server error are refused with toasts while the screen stays usable. The forgotten-password page
 * checks the mobile number, then sends the password by text message.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;

import java.util.Arrays;

import schoolserver.SchoolServer;

/** Logging in and the forgotten password and the student's tabs. */
public class LoginTest extends AppTestBase {

    @Test
    public void studentLogsInSeesTheKindsTabsAndTheNextStartSkipsTheLogin() {
        // login returns the main activity reached after a successful sign-in.
        Activity_Main main = login("4001", "negar4001");
        // StartTest.tabs gives the tab titles in order, and assertEquals on lists fails on any
        // change of order or count.
        assertEquals(Arrays.asList("کتاب گویا", "نظر خواهی", "پرداخت های من", "پرداخت اینترنتی", "اعلان غیبت ها",
                "موارد انضباطی", "قرار ملاقات", "سرویس من", "کلاس من", "برنامه هفتگی", "اعلان غیبت", "پرسنل",
                "آموزگار های من", "ستاره های من", "نمرات کلاسی", "آزمون آنلاین", "کارسنج", "تقویم مدرسه", "اطلاعیه ها",
                "گزارش روزانه کلاسی", "کار روزانه", "مطالعه من"), StartTest.tabs(main));
        // The current push token; the server's users data must come to contain it.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitUntil("the push token on the server", () -> SchoolServer.data("users", null).contains(token));
        // Topics for the user kind and a second student topic.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList("student", "student_dd")));

        // the next start signs in with the stored (encrypted) password: the server accepts it and
        // tells of a new version
        SchoolServer.data("appVersion", "\"6.0\"");
        // ACTION_MAIN opens the splash the way a launcher start does.
        open(Activity_wellcomSplash.class, new Intent(Intent.ACTION_MAIN));
        waitUntil("the user's refresh", () -> toasts().contains("نسخه 6.0 (جدید) برنامه موجود می باشد."));
        // Moves the clock a second on before the main screen is expected to have been started.
        idleFor(1000);
        openNext(Activity_Main.class);
    }

    @Test
    public void loginRefusesWrongPasswordDisabledUserAndEmptyFields() {
        Activity_Login login = launchToLogin();
        // Right user with a wrong password.
        typeAndClick(login, "4001", "negar");
        waitUntil("the refusal", () -> toasts().contains("نام کاربری یا رمز عبور وارد شده اشتباه می باشد!"));
        // A known user that the server treats as disabled.
        typeAndClick(login, "4009", "left4009");
        waitUntil("the refusal", () -> toasts().contains("نام کاربری شما غیر فعال می باشد!"));

        // A single space counts as an empty username.
        typeAndClick(login, " ", "negar4001");
        // After the refusal the login button is left disabled.
        assertFalse(login.findViewById(R.id.aclogin_btnLogin).isEnabled());
        assertTrue(toasts().contains("نام کاربری را وارد کنید!"));
        typeAndClick(login, "4001", "  ");
        assertTrue(toasts().contains("رمز عبور را وارد کنید!"));
        // Runs pending work so a late start would be seen by the check below.
        idle();
        // None of the refused attempts started another screen.
        assertNull(nextStarted());

        // a server error leaves the screen usable
        SchoolServer.data("users", "{}");
        typeAndClick(login, "4001", "negar4001");
        waitUntil("the error", () -> toasts().contains("خطا در دریافت اطلاعات!"));
        // After the error the progress bar is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.aclogin_progressBar).getVisibility());
        // A zero result of the bitwise AND means the window takes touches again.
        assertEquals(0, login.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void forgottenPasswordIsSentToTheMobileOnRecord() {
        Activity_Login login = launchToLogin();
        ViewFlipper pages = login.findViewById(R.id.aclogin_viewflipper1);
        EditText mobile = login.findViewById(R.id.aclogin_etmobilenum);
        ((EditText) login.findViewById(R.id.aclogin_etUsername)).setText("4001");

        // The first tap shows the forgot page of the flipper.
        login.findViewById(R.id.aclogin_txtvforgetpass).performClick();
        // Too short a number is refused at once, with no server call, so no wait is needed.
        mobile.setText("0912100");
        login.findViewById(R.id.aclogin_btnsendpass).performClick();
        assertTrue(toasts().contains("شماره همراه را درست وارد کنید!"));

        mobile.setText("09129999999");
        login.findViewById(R.id.aclogin_btnsendpass).performClick();
        waitUntil("the refusal", () -> toasts().contains("شماره همراه وارد شده در سیستم یافت نشد!"));
        // An unknown number sends the flipper back to page 0, so the link is tapped again below.
        assertEquals(0, pages.getDisplayedChild());

        login.findViewById(R.id.aclogin_txtvforgetpass).performClick();
        assertEquals(1, pages.getDisplayedChild());
        mobile.setText("09121000001");
        login.findViewById(R.id.aclogin_btnsendpass).performClick();
        waitUntil("the answer", () -> toasts().contains("رمز عبور به شماره همراه 09121000001 ارسال شد."));
        // After sending, the flipper is back on the login page.
        assertEquals(0, pages.getDisplayedChild());
        // The recorded message carries the user's password.
        assertTrue(SchoolServer.data("sms", null).contains("negar4001"));
    }
}
