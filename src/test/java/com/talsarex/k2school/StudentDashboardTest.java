package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import schoolserver.SchoolServer;

/** The student dashboard that a staff member opens from the students tab, and its read-only tabs. */
public class StudentDashboardTest extends AppTestBase {

    @Test
    public void personalInfoDialsAndAServiceMateOpensTheirDashboard() {
        Activity_dashboard_student dashboard = openStudent("modir", "modir1234", "محمدی نگار");
        // it opens on its last tab, the personal info
        View info = dashboard.findViewById(R.id.ac_student_dashboard_viewpager);
        assertTrue(texts(info).containsAll(Arrays.asList("4001", "حمید - کارشناسی - مهندس", "07122001001",
                "شماره تلفن ضروری (مادربزرگ):", "07122005005")));
        dashboard.findViewById(R.id.fg_tab13_llfather).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09121000001", dial.getDataString());

        View service = page(dashboard, "سرویس").getView();
        assertTrue(texts(service).containsAll(Arrays.asList("حسن قاسمی", "09123000001", "پراید سفید")));
        tapRow(waitForRows(service, R.id.fg_tab14_recyclerView1), "سارینا حسینی");
        Activity_dashboard_student mate = openNext(Activity_dashboard_student.class);
        assertEquals("سارینا حسینی", text(mate, R.id.ac_student_dashboard_txtv1));
    }

    @Test
    public void recordTabsShowTheStudentsOwnRows() {
        Activity_dashboard_student dashboard = openStudent("modir", "modir1234", "محمدی نگار");
        assertTrue(rows(dashboard, "پرداخت ها", R.id.fg_tab29_recyclerView1).containsAll(Arrays.asList("سرویس و کتاب کار", "شهریه نیمسال اول")));
        List<String> quizzes = rows(dashboard, "نمرات کلاسی", R.id.fg_tab18_recyclerView1);
        assertTrue(quizzes.containsAll(Arrays.asList("آزمون فصل دوم", "18.5", "املای هفتگی")));
        assertFalse(quizzes.contains("آزمون ضرب و تقسیم"));
        assertTrue(rows(dashboard, "ستاره ها", R.id.fg_tab46_recyclerView1).containsAll(Arrays.asList("همکاری عالی در کلاس ریاضی", "قرآن")));
        assertEquals("2", shownAfterCount(dashboard, R.id.fg_tab46_txtv2));
        List<String> notices = rows(dashboard, "اعلان غیبت ها", R.id.fg_tab12_recyclerView1);
        assertTrue(notices.contains("مسافرت"));
        assertFalse(notices.contains("بیماری"));
        assertTrue(rows(dashboard, "کارسنج", R.id.fg_tab34_recyclerView1).containsAll(Arrays.asList("ارائه کنفرانس علوم", "انضباطی - تاخیر")));
        // the net total: 5 gained, 2 taken away
        assertEquals("3", shownAfterCount(dashboard, R.id.fg_tab34_txtv2));
    }

    @Test
    public void reportCardTabForAViewerOfAReportCardSchool() {
        // a second student at that school, with a term average that a float holds just below 15.7
        addChangedCopy("students", 3, "id", "5002", "fname", "کیان");
        addChangedCopy("gradeCards", 0, "stdId", "5002", "avrTerm1", "15.7");

        // modir's second role is at a school kind ("rp") whose dashboard has the term report card
        Activity_Main main = loginGranted("modir", "modir1234");
        shadowOf(main).clickMenuItem(R.id.menu_action_item1);
        Activity_setting setting = openNext(Activity_setting.class);
        tapRow(waitForRows(setting.getWindow().getDecorView(), R.id.ac_setting_recyclerView1), "معاون آموزشی");
        RecyclerView list = waitForRows(openTab(openNext(Activity_Main.class), "دانش آموزان").getView(), R.id.fg_tab7_recyclerView1);
        assertEquals("17", termOneAverage(list, "جعفری امیر"));
        assertEquals("15.7", termOneAverage(list, "جعفری کیان"));

        // when the server fails, each student's own saved card is shown
        SchoolServer.data("gradeCards", "{}");
        assertEquals("17", termOneAverage(list, "جعفری امیر"));
    }

    /** Adds to a server table a copy of its row at index, with the given fields changed. */
    private static void addChangedCopy(String table, int index, String... fieldValues) {
        JsonArray rows = JsonParser.parseString(SchoolServer.data(table, null)).getAsJsonArray();
        JsonObject copy = rows.get(index).getAsJsonObject().deepCopy();
        for (int i = 0; i < fieldValues.length; i += 2) {
            copy.addProperty(fieldValues[i], fieldValues[i + 1]);
        }
        rows.add(copy);
        SchoolServer.data(table, rows.toString());
    }

    /**
     * Taps the student's row and opens the dashboard's report card, which lists both courses:
     * its term 1 average once counted up. The dashboard is closed again.
     */
    private static String termOneAverage(RecyclerView students, String row) {
        tapRow(students, row);
        Activity_dashboard_student dashboard = openNext(Activity_dashboard_student.class);
        List<String> card = rows(dashboard, "کارنامه ترم", R.id.fg_tab40_recyclerView1);
        assertTrue(card.toString(), card.containsAll(Arrays.asList("ریاضیات", "علوم تجربی")));
        String average = shownAfterCount(dashboard, R.id.fg_tab40_txtavr1);
        dashboard.finish();
        return average;
    }

    /** Logs in, opens the students tab and taps the student's row: the dashboard that opens. */
    static Activity_dashboard_student openStudent(String user, String password, String row) {
        Fragment students = openTab(loginGranted(user, password), "دانش آموزان");
        tapRow(waitForRows(students.getView(), R.id.fg_tab7_recyclerView1), row);
        return openNext(Activity_dashboard_student.class);
    }

    /** Selects the dashboard's tab with the given title, as a tap on it does; returns its fragment. */
    static Fragment page(Activity dashboard, String title) {
        ViewPager pager = dashboard.findViewById(R.id.ac_student_dashboard_viewpager);
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.contentEquals(adapter.getPageTitle(i))) {
                pager.setCurrentItem(i, false);
                layOut(dashboard.getWindow().getDecorView());
                Fragment tab = ((FragmentPagerAdapter) adapter).getItem(i);
                waitUntil("the tab's view", () -> tab.getView() != null);
                return tab;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The texts of a dashboard tab's list once its rows are in. */
    private static List<String> rows(Activity dashboard, String title, int listId) {
        return texts(waitForRows(page(dashboard, title).getView(), listId));
    }

    /** A counter's text once its count-up animation has run. */
    private static String shownAfterCount(Activity dashboard, int id) {
        idleFor(2500);
        return text(dashboard, id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
