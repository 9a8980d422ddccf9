/*
 * Tests the student's weekly study plan end to end, checking both the screens and the records
 * SchoolServer keeps. myStudyTab logs in and waits until the tab's week layout becomes visible,
 * and every test starts there. Saved records are read back through SchoolServer.data as text and
 * checked by substring, so the assertions depend on the exact key order and quoting of the stored
 * JSON. pickTime reproduces the user's path through the time picker dialog fragment for a
 * session's start and end.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** The student's reading plan: the "My study" tab and the screens it opens. */
public class ReadingEvalTest extends AppTestBase {

    /** Logs in and returns the "My study" tab's view once its week has loaded. */
    private static View myStudyTab(String user, String password) {
        View tab = openTab(login(user, password), "مطالعه من").getView();
        // The week layout turning visible marks the moment the tab's data has arrived.
        waitUntil("the week", () -> tab.findViewById(R.id.fg_tab43_llparent).getVisibility() == View.VISIBLE);
        return tab;
    }

    /** Picks a time in the screen's time picker, as the user does. */
    private static void pickTime(Activity_ReadingEval_main screen, int field, int hour, int minute) {
        screen.findViewById(field).performClick();
        // Lets the click's fragment transaction commit, so the dialog fragment tagged timePicker
        // can be found.
        idle();
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("timePicker")).getDialog();
        // updateTime sets the picker's values, and the positive button then delivers them to the
        // screen.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the chosen time reaches the screen's text views before the caller reads
        // them.
        idle();
    }

    @Test
    public void myStudyTabStartsAndEndsTodaysStudyAndOpensTheComments() {
        View tab = myStudyTab("4001", "negar4001");
        assertTrue(texts(tab).contains("تمرین بیشتر ریاضی"));
        Switch start = tab.findViewById(R.id.fg_tab43_llparent_switchreadingstart);
        Switch end = tab.findViewById(R.id.fg_tab43_llparent_switchreadingend);
        // Before a start, ending is disabled. Starting disables the start switch, enables the end
        // switch and shows the chronometer.
        assertFalse(end.isEnabled());

        start.performClick();
        waitUntil("the start", () -> !start.isEnabled() && end.isEnabled());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fg_tab43_llparent_chronometer1).getVisibility());
        end.performClick();
        waitUntil("the end", () -> toasts().contains("مطالعه الان تمام شد."));
        // The server's record must carry this student's username together with both a start and an
        // end.
        String days = SchoolServer.data("readingDays", null);
        assertTrue(days, days.contains("\"username\":\"4001\"") && days.contains("\"start\"") && days.contains("\"end\""));

        tab.findViewById(R.id.fg_tab43_llreadingcomments).performClick();
        Activity_ReadingEval_Comments comments = openNext(Activity_ReadingEval_Comments.class);
        RecyclerView rows = waitForRows(comments.getWindow().getDecorView(), R.id.ac_readingeval_comments_rvweeks);
        assertTrue(texts(rows).contains("گزارش آزمایشت خیلی خوب بود."));
        assertTrue(texts(rows).contains("آفرین، همین طور ادامه بده!"));
    }

    @Test
    public void searchBoxOpensTheScreenItsKeywordNames() {
        View tab = myStudyTab("4001", "negar4001");
        // The search box lives in the activity's toolbar, which is reached from the tab's root
        // view.
        Toolbar toolbar = tab.getRootView().findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_action_search).getActionView();

        // Submitting a keyword opens the screen it names, while an unmatched keyword only shows a
        // toast and starts nothing.
        search.setQuery("برنامه مطالعه", true);
        openNext(Activity_ReadingEval_main.class);
        search.setQuery("مجوز", true);
        openNext(Activity_Permession_List.class);
        search.setQuery("ورزش", true);
        assertTrue(toasts().contains("task not found!"));
        assertNull(nextStarted());
    }

    @Test
    public void aStudentWithoutAWeekSetsItsGoal() {
        // Student 4003 has no current week, so the add action opens the new-week form instead of
        // the session form.
        View tab = myStudyTab("4003", "reyhaneh4003");
        tab.findViewById(R.id.fg_tab43_lladdactions).performClick();
        Activity_ReadingEval_main screen = openNext(Activity_ReadingEval_main.class);
        waitUntil("the new-week form", () -> screen.findViewById(R.id.ac_stdreadingeval_main_llcreateweek).getVisibility() == View.VISIBLE);

        // Adding with an empty title is refused with a toast, and only the second click, with a
        // title, creates the week.
        screen.findViewById(R.id.ac_stdreadingeval_main_btnAddWeek).performClick();
        assertTrue(toasts().contains("لطفا برای هفته خودت، یه هدف مشخص کن!"));
        ((EditText) screen.findViewById(R.id.ac_stdreadingeval_main_ettitle)).setText("خواندن کتاب علوم");
        screen.findViewById(R.id.ac_stdreadingeval_main_btnAddWeek).performClick();
        waitUntil("the new week", () -> screen.findViewById(R.id.stdreadingeval_main_llinsertaction).getVisibility() == View.VISIBLE);
        assertEquals("خواندن کتاب علوم", ((TextView) screen.findViewById(R.id.ac_readingEval_main_txtv1)).getText().toString());
        // The stored week must pair the username with the title, in that order.
        assertTrue(SchoolServer.data("readingWeeks", null).contains("\"username\":\"4003\",\"retitle\":\"خواندن کتاب علوم\""));
    }

    @Test
    public void aStudySessionIsCheckedThenSavedAndADayWithoutStudyIsRecorded() {
        View tab = myStudyTab("4001", "negar4001");
        tab.findViewById(R.id.fg_tab43_lladdactions).performClick();
        Activity_ReadingEval_main screen = openNext(Activity_ReadingEval_main.class);
        waitUntil("the session form", () -> screen.findViewById(R.id.stdreadingeval_main_llinsertaction).getVisibility() == View.VISIBLE);
        View add = screen.findViewById(R.id.stdreadingeval_main_btnaddaction);

        // Validation runs in the order time range, then course, then topic. Each fix clears only
        // one check, so the toasts appear in turn; with no times picked, the range is refused
        // first.
        add.performClick();
        assertTrue(toasts().contains("بازه زمانی انتخاب شده نادرست می باشد!"));
        pickTime(screen, R.id.ac_stdreadingeval_main_lltimestart, 10, 0);
        pickTime(screen, R.id.ac_stdreadingeval_main_lltimeend, 10, 45);
        // Picking 10:00 to 10:45 is stored as 45 minutes, as the record checked below shows.
        assertEquals("10:45", ((TextView) screen.findViewById(R.id.ac_stdreadingeval_main_tvtimeend)).getText().toString());
        add.performClick();
        assertTrue(toasts().contains("درس را انتخاب کنید!"));
        Spinner course = screen.findViewById(R.id.fg_tab25_spinner1);
        // Position 1 passes the course check that the initial selection failed.
        course.setSelection(1);
        add.performClick();
        assertTrue(toasts().contains("مبحث خوانده شده را بنویسید!"));

        ((EditText) screen.findViewById(R.id.stdreadingeval_main_edtxtactionwhat)).setText("کسرها");
        ((EditText) screen.findViewById(R.id.stdreadingeval_main_etinfo1)).setText("6");
        ((Spinner) screen.findViewById(R.id.stdreadingeval_main_spinnerWichDay)).setSelection(1);
        add.performClick();
        waitUntil("the saved session", () -> toasts().stream().anyMatch(t -> t.endsWith("با موفقیت ساخته شد.")));
        String actions = SchoolServer.data("readingActions", null);
        // The 6 typed in etinfo1 is stored as retestCount, and the typed topic as ActionText.
        assertTrue(actions, actions.contains("\"timereadS\":\"10:00\",\"timereadE\":\"10:45\",\"reminute\":\"45\",\"retestCount\":\"6\",\"ActionText\":\"کسرها\""));

        // Recording a day without study reopens the reading screen and adds a record whose
        // actionID is notRead.
        screen.findViewById(R.id.stdreadingeval_main_btnnoreadtoday).performClick();
        openNext(Activity_ReadingEval_main.class);
        assertTrue(toasts().contains("متاسفانه امروز درسی نخوانده ام! برای شما ثبت شد."));
        assertTrue(SchoolServer.data("readingActions", null).contains("\"actionID\":\"notRead\""));
    }

    @Test
    public void aWeekFromTheHistoryListsItsSessionsAndOneIsDeleted() {
        View tab = myStudyTab("4001", "negar4001");
        tab.findViewById(R.id.fg_tab43_llreadinghistory).performClick();
        Activity_ReadingEval_WeekList weeks = openNext(Activity_ReadingEval_WeekList.class);
        RecyclerView weekRows = waitForRows(weeks.getWindow().getDecorView(), R.id.ac_readingeval_weeklist_rvweeks);
        // The first history row holds the week's goal, and tapping it lists that week's sessions.
        assertTrue(texts(weekRows.getChildAt(0)).contains("تمرین بیشتر ریاضی"));
        weekRows.getChildAt(0).performClick();

        Activity_ReadinEval_Actions week = openNext(Activity_ReadinEval_Actions.class);
        RecyclerView rows = waitForRows(week.getWindow().getDecorView(), R.id.ac_readingEval_actions_rvactions);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is the second of the week's two sessions, and deleting it needs the confirmation
        // dialog's OK.
        View yesterday = rows.getChildAt(1);
        assertTrue(texts(yesterday).contains("درس پنجم"));
        yesterday.findViewById(R.id.k2_item_list28_imgdelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_btnok).performClick();
        // The adapter shrinking to one row shows the list was refreshed, and the stored actions no
        // longer hold that session.
        waitUntil("the delete", () -> rows.getAdapter().getItemCount() == 1);
        assertFalse(SchoolServer.data("readingActions", null).contains("درس پنجم"));
    }
}
