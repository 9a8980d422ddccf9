/*
 * Exercises screens that call the school's SOAP service, each against the in-process SchoolServer,
 * whose tables the tests read and rewrite through SchoolServer.data. The tests cover the week's
 * reading actions and their deletion, the reading splash's connection check, issuing an exam code
 * for an ID number, a teacher's note on a student, and a student's score list. openActions logs a
 * student in and goes from her study tab through the reading plan to the full list of actions.
 * deleteRow drives the long-press popup that both delete tests share. Outcomes are read from
 * toasts, from the next screen started and from the server's tables.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import schoolserver.SchoolServer;

/** The screens that talk to the school's SOAP service through ksoap2. */
public class SoapScreensTest extends AppTestBase {

    /**
     * Builds an explicit intent for the screen in the application's context, for screens opened
     * directly rather than by navigation.
     */
    private static Intent intentFor(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Long-presses a row of the week's actions and taps the delete row of the popup. */
    private static void deleteRow(Activity_ReadingEvalactions screen, int position) {
        // The long-press listener is called directly with the row's view, so the row must already
        // be laid out. The position is passed as the id too.
        ListView list = screen.findViewById(R.id.stdreadingeval_actions_lv1);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        // Lets the popup's posted work run; the popup's first row is the delete entry, built
        // through its adapter as a real tap would find it.
        idle();
        View popupRow = screen.popupListView.getAdapter().getView(0, null, screen.popupListView);
        screen.popupListView.performItemClick(popupRow, 0, 0);
        idle();
    }

    /** Student 4001 opens the week's actions from her study tab; the screen once its list is in. */
    private static Activity_ReadingEvalactions openActions() {
        View tab = openTab(login("4001", "negar4001"), "مطالعه من").getView();
        // The study tab's week must be visible before its add-actions control is tapped.
        waitUntil("the week", () -> tab.findViewById(R.id.fg_tab43_llparent).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.fg_tab43_lladdactions).performClick();
        Activity_ReadingEval_main plan = openNext(Activity_ReadingEval_main.class);
        waitUntil("the week", () -> plan.findViewById(R.id.stdreadingeval_main_llinsertaction).getVisibility() == View.VISIBLE);
        plan.findViewById(R.id.stdreadingeval_main_btnaSeeAll).performClick();

        Activity_ReadingEvalactions screen = openNext(Activity_ReadingEvalactions.class);
        ListView list = screen.findViewById(R.id.stdreadingeval_actions_lv1);
        // A set adapter means the server's reply has arrived; the list is then laid out so
        // getChildAt finds its rows.
        waitUntil("the actions", () -> list.getAdapter() != null);
        layOut(list);
        return screen;
    }

    @Test
    public void theWeeksActionsComeOverSoapAndOnlyARecentOneIsDeleted() {
        // Row 0 is too old to delete and is refused; row 1 is recent and is deleted, after which
        // its text is gone from the server's table.
        Activity_ReadingEvalactions screen = openActions();
        ListView list = screen.findViewById(R.id.stdreadingeval_actions_lv1);
        assertEquals(2, list.getCount());
        assertTrue(texts(list.getChildAt(1)).contains("فارسی"));

        deleteRow(screen, 0);
        assertTrue(toasts().contains("شما فقط مجاز به حذف فعالیت های امروز و دیروز هستید!"));
        // The refused delete leaves its dialog open, so it is cancelled before the next
        // long-press.
        screen.actionDialog.cancel();
        idle();
        deleteRow(screen, 1);
        // A successful delete reopens the actions screen, which reloads from the server with one
        // row left.
        Activity_ReadingEvalactions reloaded = openNext(Activity_ReadingEvalactions.class);
        assertTrue(toasts().stream().anyMatch(t -> t.endsWith("با موفقیت حذف گردید!")));
        ListView after = reloaded.findViewById(R.id.stdreadingeval_actions_lv1);
        waitUntil("the actions", () -> after.getAdapter() != null);
        assertEquals(1, after.getCount());
        assertFalse(SchoolServer.data("readingActions", null).contains("درس پنجم"));
    }

    @Test
    public void aDeleteThatTheServerRefusesIsNotReportedAsDone() {
        Activity_ReadingEvalactions screen = openActions();
        // the action has gone from the server, deleted from another device
        SchoolServer.data("readingActions", SchoolServer.data("readingActions", null).replaceAll(",\\{\"reaId\":\"3\"[^}]*}", ""));
        deleteRow(screen, 1);
        // The screen reopens even though the server refused the delete.
        openNext(Activity_ReadingEvalactions.class);
        // the popup row's label, then the outcome
        assertEquals("حذف...!\nفارسی\nدرس پنجم\nحذف نشد!", toasts().get(toasts().size() - 1));
    }

    @Test
    public void readingSplashChecksTheConnectionThenOpensTheReadingPlan() {
        login("4001", "negar4001");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored for the second launch.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        open(Activity_readingSplash.class, intentFor(Activity_readingSplash.class));
        // Two seconds of clock time let the splash reach its connection check.
        idleFor(2000);
        waitUntil("the offline warning", () -> toasts().stream().anyMatch(t -> t.startsWith("اینترنت گوشی شما قطع می باشد")));
        // While offline the splash starts no other screen.
        assertNull(nextStarted());

        shadowOf(cm).setActiveNetworkInfo(network);
        open(Activity_readingSplash.class, intentFor(Activity_readingSplash.class));
        idleFor(2000);
        openNext(Activity_ReadingEval_main.class);
    }

    @Test
    public void anExamCodeIsGivenOnceForAValidNationalIdNumber() {
        login("modir", "modir1234");
        Activity_eexam_createcode screen = open(Activity_eexam_createcode.class, intentFor(Activity_eexam_createcode.class));
        EditText id = screen.findViewById(R.id.examcreatecode_main_edtxtcmeli);
        ((EditText) screen.findViewById(R.id.examcreatecode_main_edtxtpmobile)).setText("09121234567");
        ((EditText) screen.findViewById(R.id.examcreatecode_main_edtxtmmobile)).setText("09127654321");
        // Both mobile numbers are filled once; only the ID field changes between attempts.
        View send = screen.findViewById(R.id.examcreatecode_main_btninsert);

        id.setText("123456789");
        send.performClick();
        // Nine digits are refused at once, with no wait; the ten-digit refusal below is awaited
        // because it comes back later.
        assertTrue(toasts().contains("کد ملی ده رقمی وارد کنید!"));
        id.setText("1234567890");
        send.performClick();
        waitUntil("the refusal", () -> toasts().contains("کد ملی معتبر نمی باشد!"));
        id.setText("1234567891");
        send.performClick();
        // Success reopens this same screen, and the server's eexamCodes table then holds the
        // number.
        Activity_eexam_createcode again = openNext(Activity_eexam_createcode.class);
        assertTrue(toasts().contains("کد ملی با موفقیت ثبت شد!"));
        assertTrue(SchoolServer.data("eexamCodes", null).contains("\"cmeli\":\"1234567891\""));

        ((EditText) again.findViewById(R.id.examcreatecode_main_edtxtcmeli)).setText("1234567891");
        again.findViewById(R.id.examcreatecode_main_btninsert).performClick();
        // The same number a second time is refused as already having been given a code.
        waitUntil("the second refusal", () -> toasts().contains("کد ملی قبلا کد رهگیری دریافت کرده!"));
    }

    @Test
    public void aTeachersNoteOnAStudentIsSavedAndTheActivityListOpens() {
        login("moallem", "moallem1234");
        Activity_StdActivityInsert screen = open(Activity_StdActivityInsert.class,
                intentFor(Activity_StdActivityInsert.class).putExtra("stdID", "4001"));
        ((EditText) screen.findViewById(R.id.editTextActivity1)).setText("در کار گروهی فعال بود");
        screen.findViewById(R.id.stdactivityInsert_btninsert).performClick();

        // Saving the note opens the student's activity list with an "error" extra of "ok".
        Activity_stdActivity list = openNext(Activity_stdActivity.class);
        assertEquals("ok", list.getIntent().getStringExtra("error"));
        // The list shows once loading ends; it must hold the new note and one existing note.
        waitUntil("the list", () -> list.listView.getVisibility() == View.VISIBLE);
        layOut(list.getWindow().getDecorView());
        assertEquals(View.GONE, list.progressLayout.getVisibility());
        assertEquals(2, list.listView.getCount());
        assertTrue(texts(list.listView).toString(), texts(list.listView).containsAll(List.of("در کار گروهی فعال بود", "کتاب داستان را خلاصه کرد")));
    }

    @Test
    public void theScoreListShowsTheRowsAndTheirNetTotalOrThatNoScoreWasFound() {
        login("4001", "negar4001");
        Activity_student_score_data_list screen = open(Activity_student_score_data_list.class,
                intentFor(Activity_student_score_data_list.class).putExtra("stdID", "4001"));
        waitUntil("the reply", () -> toasts().contains("اطلاعات به روز شد!"));
        ListView rows = screen.findViewById(R.id.acssdl_lv1);
        layOut(rows);
        // Gains and losses appear as signed rows, and the expected total text keeps the spaces
        // around the number: 5 gained minus 2 taken away gives 3.
        assertTrue(texts(rows).toString(), texts(rows).containsAll(List.of("فعالیت کلاسی", " +  5 امتیاز، ارائه کنفرانس علوم", " -  2 امتیاز")));
        assertEquals("مجموع امتیاز کارسنج تا به حال:  3 ", ((TextView) screen.findViewById(R.id.acssdl_tv1)).getText().toString());

        // Student 4003 has no rows, so a not-found toast appears and the total reads 0.
        Activity_student_score_data_list none = open(Activity_student_score_data_list.class,
                intentFor(Activity_student_score_data_list.class).putExtra("stdID", "4003"));
        waitUntil("the reply", () -> toasts().contains("کارسنجی برای شما یافت نشد!"));
        assertEquals("مجموع امتیاز کارسنج تا به حال:  0 ", ((TextView) none.findViewById(R.id.acssdl_tv1)).getText().toString());
    }
}
