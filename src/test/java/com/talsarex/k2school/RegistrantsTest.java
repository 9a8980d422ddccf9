/*
 * Checks the registration staff screens against the test server's applicant fixtures. list opens a
 * main-screen tab by title and asserts its row count, and counters reads a tab's two counter
 * views. fromPush delivers a registration push and opens the dashboard from the notification's
 * saved intent. The interview test saves changes and then reopens the main screen, so the later
 * list counts reflect those saves.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.talsarex.k2school.dao.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Registrants: the three lists with their counters, an applicant's dashboard and the interview tab. */
public class RegistrantsTest extends AppTestBase {

    /**
     * The dashboard's view pager, whose tabs openTab switches by title.
     */
    private static final int PAGER = R.id.ac_register_dashboard_viewpager;

    /** The lists by whatList with their counts per grade; a row opens the applicant's personal, parents' and contact tabs. */
    @Test
    public void registerStaffListsApplicantsAndOpensOne() {
        Activity_Main main = login("modir", "modir1234");
        // Opens the three lists by title with their expected row counts: 2 accepted, 1 final and 3
        // in all.
        View accepted = list(main, "قبولی ها", R.id.fg_tab39_recyclerView1, 2);
        View finals = list(main, "ثبت نامی های قطعی", R.id.fg_tab37_recyclerView1, 1);
        View all = list(main, "ثبت نامی ها", R.id.fg_tab36_recyclerView1, 3);
        // Moves the clock on 2.1 seconds before the per-grade counters are read.
        idleFor(2100);
        // Each pair is the two grade counters and adds up to the list's rows: 1+1=2 accepted,
        // 0+1=1 final, 2+1=3 in all.
        assertEquals(List.of("1", "1"), counters(accepted, R.id.fg_tab39_txtdddbv1, R.id.fg_tab39_txtdddbv2));
        assertEquals(List.of("0", "1"), counters(finals, R.id.fg_tab37_txtdddbv1, R.id.fg_tab37_txtdddbv2));
        assertEquals(List.of("2", "1"), counters(all, R.id.fg_tab36_txtdddbv1, R.id.fg_tab36_txtdddbv2));

        rowWith(all.findViewById(R.id.fg_tab36_recyclerView1), "کاظمی ستایش").performClick();
        Activity_dashboard_register dashboard = openNext(Activity_dashboard_register.class);
        assertTrue(texts(dashboard.findViewById(R.id.ac_register_dashboard_llcnt)).containsAll(List.of("ستایش کاظمی", "دعوت به مصاحبه")));
        assertTrue(texts(openTab(dashboard, PAGER, "اطلاعات فردی").getView())
                .containsAll(List.of("0056789122", "10001", "دختر", "1398/02/10 - تهران", "مهد کودک شکوفه")));
        View parents = openTab(dashboard, PAGER, "والدین").getView();
        assertTrue(texts(parents).containsAll(List.of("رضا", "نرگس", "09121112233", "09124445566")));
        // CALL_PHONE is granted just before tapping the phone row. The intent started is
        // ACTION_DIAL with a tel URI of the second parent's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        parents.findViewById(R.id.register_tab2_llm).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:09124445566", dial.getAction() + " " + dial.getData());
        assertTrue(texts(openTab(dashboard, PAGER, "دیگر...").getView())
                .containsAll(List.of("تهران، خیابان بهار", "22334455", "هنوز نتیجه خود را مشاهده نکرده")));
    }

    /** The interview tab: each switch is saved at once, the marks are saved, and an emptied mark field keeps the mark. */
    @Test
    public void interviewStatusAndMarksAreSaved() {
        Activity_Main main = login("modir", "modir1234");
        View all = list(main, "ثبت نامی ها", R.id.fg_tab36_recyclerView1, 3);
        rowWith(all.findViewById(R.id.fg_tab36_recyclerView1), "کاظمی ستایش").performClick();
        View interview = openTab(openNext(Activity_dashboard_register.class), PAGER, "مصاحبه").getView();
        TextView attended = interview.findViewById(R.id.register_tab4_txt8);
        assertEquals("هنوز شرکت نکرده.", attended.getText().toString());
        // Each switch saves at once; the attendance text and the switch's own text change only
        // after the save.
        interview.findViewById(R.id.register_tab1_switch1).performClick();
        waitUntil("the attendance saved", () -> attended.getText().toString().equals("شرکت کرده"));
        TextView invited = interview.findViewById(R.id.register_tab1_switch2);
        invited.performClick();
        waitUntil("the invitation saved", () -> invited.getText().toString().equals("دعوت به ثبت نام مالی شده است."));

        ((EditText) interview.findViewById(R.id.register_tab1_etm1)).setText("40");
        ((EditText) interview.findViewById(R.id.register_tab1_etm4)).setText("17");
        ((EditText) interview.findViewById(R.id.register_tab1_etm6)).setText("8");
        // Three marks are entered and submitted, and one toast confirms the save.
        interview.findViewById(R.id.register_tab1_btnsubmit).performClick();
        waitUntil("the marks saved", () -> toasts().size() == 1);
        ((EditText) interview.findViewById(R.id.register_tab1_etm4)).setText("");
        // Submitting again with the 17 field emptied must keep the stored 17, as the txt6 view
        // still shows.
        interview.findViewById(R.id.register_tab1_btnsubmit).performClick();
        waitUntil("the marks saved again", () -> toasts().size() == 2);
        assertEquals(List.of("نمرات مصاحبه ثبت شد.", "نمرات مصاحبه ثبت شد."), toasts());
        assertEquals("17", ((TextView) interview.findViewById(R.id.register_tab4_txt6)).getText().toString());

        // the school's lists read again: she is now among the accepted, with her mark and total
        Activity_Main again = open(Activity_Main.class, new Intent());
        View accepted = list(again, "قبولی ها", R.id.fg_tab39_recyclerView1, 3);
        List<String> row = texts(rowWith(accepted.findViewById(R.id.fg_tab39_recyclerView1), "کاظمی ستایش"));
        // 65 is the total of the marks 40, 17 and 8.
        assertTrue(row.toString(), row.containsAll(List.of("40", "65")));
    }

    /** A push about an applicant opens the dashboard, which looks the applicant up by national id. */
    @Test
    public void pushOpensTheApplicantFromTheServer() {
        login("modir", "modir1234");
        // A national id the server knows fills the dashboard, including its status line and
        // interview tab.
        Activity_dashboard_register dashboard = fromPush("0067891233", "11");
        waitUntil("the applicant", () -> texts(dashboard.getWindow().getDecorView()).contains("هستی رحیمی"));
        assertTrue(texts(dashboard.findViewById(R.id.ac_register_dashboard_llcnt)).contains("دعوت به مالی"));
        assertTrue(texts(openTab(dashboard, PAGER, "مصاحبه").getView()).containsAll(List.of("شرکت کرده", "18 - آمادگی خوب")));

        // An unknown national id gets the not-found text instead.
        Activity_dashboard_register unknown = fromPush("0000000000", "12");
        waitUntil("the refusal", () -> texts(unknown.getWindow().getDecorView()).contains("اطلاعات یافت نشد!"));
    }

    /** Opens a main-screen list tab, waits for its rows and checks how many there are. */
    private static View list(Activity_Main main, String title, int recycler, int rows) {
        Fragment tab = openTab(main, title);
        RecyclerView list = waitForRows(tab.getView(), recycler);
        // Passes the title as the failure message, so a wrong count names the list.
        assertEquals(title, rows, list.getAdapter().getItemCount());
        return tab.getView();
    }

    private static List<String> counters(View tab, int first, int second) {
        return List.of(((TextView) tab.findViewById(first)).getText().toString(), ((TextView) tab.findViewById(second)).getText().toString());
    }

    /** Delivers a registration push (ntype 1) to the app's messaging service and taps its notification. */
    private static Activity_dashboard_register fromPush(String nationalId, String notificationId) {
        // The notification's channel argument becomes the notification id that is read back below,
        // for example "11".
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(
                Map.of("ntype", "1", "key", nationalId), null, new RemoteMessage.Notification("ثبت نام", "متقاضی جدید", null, notificationId)));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent tap = shadowOf(manager).getNotification(Integer.parseInt(notificationId)).contentIntent;
        // Opens the dashboard with the intent the PendingIntent holds instead of sending it, so
        // the activity instance is returned directly.
        return open(Activity_dashboard_register.class, shadowOf(tap).getSavedIntent());
    }
}
