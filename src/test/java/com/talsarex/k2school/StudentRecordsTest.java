/*
 * Logs in as a student and opens each of their own tabs in turn, reading lists through waitForRows
 * and texts. From the class, staff and teacher lists it opens dashboards and checks what a student
 * is kept from seeing: the classmate's dashboard tabs, and the mobile numbers of staff and
 * teachers. The count-up counters on the stars, scores and report card tabs are read after a pause
 * of a little over two seconds. The last test uses a second student, in a school whose tabs
 * include the term report card and the score bank.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The student's own tabs: the school bus, the class, its timetable, the
 * staff and teachers, stars, class-quiz grades, scores and the term report card.
 */
public class StudentRecordsTest extends AppTestBase {

    @Test
    public void studentSeesTheirBusAndCallsTheDriver() {
        View tab = openTab(loginGranted("4001", "negar4001"), "سرویس من").getView();
        RecyclerView mates = waitForRows(tab, R.id.fg_tab27_recyclerView1);
        List<String> shown = texts(tab);
        // The texts are matched whole, so each number is checked as its own field value, and the
        // message lists everything shown if one is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("حسن قاسمی", "پراید سفید", "09123000001", "12", "ب", "345", "11")));
        // Only one other student shares this bus.
        assertEquals(1, mates.getAdapter().getItemCount());
        assertTrue(texts(mates).contains("سارینا حسینی"));

        // Tapping the driver's mobile row must start a dial intent with the driver's number.
        tab.findViewById(R.id.fg_tab27_lldriverMobile).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09123000001", dial.getDataString());
    }

    @Test
    public void studentSeesTheirClassTimetableStaffAndTeachers() {
        Activity_Main main = loginGranted("4001", "negar4001");
        RecyclerView classmates = waitForRows(openTab(main, "کلاس من").getView(), R.id.fg_class_tab2_recyclerView1);
        assertEquals(2, classmates.getAdapter().getItemCount());
        // The row text puts the surname first, while the dashboard header below shows the name the
        // other way round.
        tapRow(classmates, "حسینی سارینا");
        Activity_dashboard_student mate = openNext(Activity_dashboard_student.class);
        assertEquals("سارینا حسینی", ((TextView) mate.findViewById(R.id.ac_student_dashboard_txtv1)).getText().toString());
        // When a student opens a classmate's dashboard, the whole tab bar is gone.
        assertEquals(View.GONE, mate.findViewById(R.id.ac_student_dashboard_tabLayout).getVisibility());

        RecyclerView week = waitForRows(openTab(main, "برنامه هفتگی").getView(), R.id.fg_tab11_recyclerView1);
        // The timetable has five rows.
        assertEquals(5, week.getAdapter().getItemCount());
        // A teacher's name is shown as its own text with a leading comma and space, and is matched
        // that way.
        assertTrue(texts(week).toString(), texts(week).containsAll(List.of("علوم", "، سارا موسوی", "ریاضی", "، فاطمه رضایی")));

        RecyclerView staff = waitForRows(openTab(main, "پرسنل").getView(), R.id.fg_tab5_recyclerView1);
        assertEquals(2, staff.getAdapter().getItemCount());
        assertTrue(texts(staff).containsAll(List.of("مریم احمدی", "زهرا کریمی")));
        tapRow(staff, "زهرا کریمی");
        // The staff member's dashboard must not show this number anywhere on screen.
        assertMobileHidden(openNext(Activity_dashboard_personel.class), "09120000002");

        RecyclerView teachers = waitForRows(openTab(main, "آموزگار های من").getView(), R.id.fg_tab6_recyclerView1);
        assertEquals(2, teachers.getAdapter().getItemCount());
        tapRow(teachers, "سارا موسوی");
        assertMobileHidden(openNext(Activity_dashboard_teacher.class), "09120000004");
    }

    @Test
    public void studentSeesTheirStarsClassQuizGradesAndScores() {
        Activity_Main main = loginGranted("4001", "negar4001");
        View stars = openTab(main, "ستاره های من").getView();
        RecyclerView starList = waitForRows(stars, R.id.fg_tab46_recyclerView1);
        // The pause of 2100 ms lets the star counter finish counting before it is read.
        idleFor(2100);
        assertEquals("2", ((TextView) stars.findViewById(R.id.fg_tab46_txtv2)).getText().toString());
        assertTrue(texts(starList).containsAll(List.of("آموزشی", "همکاری عالی در کلاس ریاضی", "قرآن")));

        RecyclerView quizzes = waitForRows(openTab(main, "نمرات کلاسی").getView(), R.id.fg_tab18_recyclerView1);
        assertEquals(2, quizzes.getAdapter().getItemCount());
        assertTrue(texts(quizzes).toString(), texts(quizzes).containsAll(List.of("آزمون فصل دوم", "18.5", "املای هفتگی", "غیبت")));
        // clearing the search, even after one that matched nothing, brings every quiz back
        search(main, "zzz");
        waitUntil("the search to filter", () -> quizzes.getAdapter().getItemCount() == 0);
        search(main, "");
        // The empty search must bring back both quizzes, not leave the list as the last filter
        // made it.
        waitUntil("the whole list", () -> quizzes.getAdapter().getItemCount() == 2);

        View scores = openTab(main, "کارسنج").getView();
        RecyclerView scoreList = waitForRows(scores, R.id.fg_tab34_recyclerView1);
        idleFor(2100);
        // The score counter shows the net total of gains minus losses.
        assertEquals("3", ((TextView) scores.findViewById(R.id.fg_tab34_txtv2)).getText().toString());
        assertTrue(texts(scoreList).containsAll(List.of("آموزشی - فعالیت کلاسی", "ارائه کنفرانس علوم", "انضباطی - تاخیر")));
    }

    @Test
    public void secondarySchoolStudentSeesTheirReportCardAndScoreBank() {
        Activity_Main main = loginGranted("5001", "amir5001");
        View card = openTab(main, "کارنامه ترم").getView();
        RecyclerView courses = waitForRows(card, R.id.fg_tab40_recyclerView1);
        // The pause lets the counters on the card finish before the averages are read.
        idleFor(2100);
        assertTrue(texts(courses).containsAll(List.of("ریاضیات", "علوم تجربی", "17.5", "18.5")));
        assertEquals("17", ((TextView) card.findViewById(R.id.fg_tab40_txtavr1)).getText().toString());
        assertEquals("18", ((TextView) card.findViewById(R.id.fg_tab40_txtavr2)).getText().toString());
        // This is the student's class rank, read from fg_tab40_txtcountinclass.
        assertEquals("1", ((TextView) card.findViewById(R.id.fg_tab40_txtcountinclass)).getText().toString());

        View bank = openTab(main, "بانک امتیازات").getView();
        RecyclerView scores = waitForRows(bank, R.id.fg_tab34_recyclerView1);
        // The score bank reuses the score tab's list id and holds one score.
        assertEquals(1, scores.getAdapter().getItemCount());
        assertTrue(texts(scores).contains("آموزشی - حل تمرین اضافه"));
    }

    /** The dashboard of a staff member or teacher shows a student no mobile number. */
    private static void assertMobileHidden(android.app.Activity dashboard, String mobile) {
        View screen = dashboard.getWindow().getDecorView();
        // The screen is laid out and idled so its texts have been filled before the check.
        layOut(screen);
        idle();
        // A non-empty screen proves the dashboard rendered, so a missing number means it is
        // hidden, not that nothing loaded yet.
        assertFalse(texts(screen).isEmpty());
        // All texts are joined so the number is found even inside a longer text.
        assertFalse(texts(screen).toString(), String.join(" ", texts(screen)).contains(mobile));
    }

}
