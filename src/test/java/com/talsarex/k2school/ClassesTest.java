/*
 * Covers the class screens for two roles. A staff login reaches a class dashboard from the classes
 * tab and checks its info, timetable and students tabs, ending on a student dashboard. A teacher
 * login reaches the dashboard from their own classes tab, takes the roll call, then reopens the
 * dashboard from the same intent to see the saved absence. Every list is awaited with waitForRows
 * before its rows are read or clicked.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.List;

/** Classes: the class list, its dashboard and the tabs of the dashboard. */
public class ClassesTest extends AppTestBase {

    /** Staff: the classes tab, a class's info, its students (a row opens the student) and its timetable. */
    @Test
    public void staffOpensAClassWithItsInfoStudentsAndTimetable() {
        Activity_Main main = login("modir", "modir1234");
        Fragment classes = openTab(main, "کلاس ها");
        RecyclerView list = waitForRows(classes.getView(), R.id.fg_tab4_recyclerView1);
        assertTrue(texts(list).containsAll(List.of("کلاس 401", "کلاس 501", "2 نفر")));
        // Clicks the first laid-out row; the info values asserted next assume it is the class the
        // server lists first.
        list.getChildAt(0).performClick();
        Activity_dashboard_class dashboard = openNext(Activity_dashboard_class.class);

        Fragment info = openTab(dashboard, R.id.ac_dashboard_class_viewpager, "اطلاعات");
        assertTrue(texts(info.getView()).containsAll(List.of("401", "الف", "2", "فاطمه رضایی", "آموزگار: فاطمه رضایی")));

        Fragment timetable = openTab(dashboard, R.id.ac_dashboard_class_viewpager, "برنامه هفتگی");
        List<String> lessons = texts(waitForRows(timetable.getView(), R.id.fg_tab11_recyclerView1));
        // The entry starting with a comma is the teacher part of a lesson row, so a plain lesson
        // name alone would not satisfy the check.
        assertTrue(lessons.toString(), lessons.containsAll(List.of("فارسی", "ریاضی", "علوم", "، سارا موسوی")));
        // Guards against the timetable listing a lesson the class does not have.
        assertFalse(lessons.contains("هنر"));

        Fragment students = openTab(dashboard, R.id.ac_dashboard_class_viewpager, "دانش آموزان");
        RecyclerView rows = waitForRows(students.getView(), R.id.fg_class_tab2_recyclerView1);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The surname checked below belongs to whoever is in the first student row.
        rows.getChildAt(0).performClick();
        Activity_dashboard_student student = openNext(Activity_dashboard_student.class);
        assertTrue(texts(student.getWindow().getDecorView()).toString().contains("حسینی"));
    }

    /** Teacher: "my classes", the roll call shows the absences so far, marks a student absent, refuses an empty roll. */
    @Test
    public void teacherTakesTheRollCall() {
        Activity_Main main = login("moallem", "moallem1234");
        Fragment mine = openTab(main, "کلاس های من");
        RecyclerView list = waitForRows(mine.getView(), R.id.fg_tab44_recyclerView1);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Activity_dashboard_class dashboard = openNext(Activity_dashboard_class.class);

        Fragment roll = openTab(dashboard, R.id.ac_dashboard_class_viewpager, "حضور غیاب");
        RecyclerView rows = waitForRows(roll.getView(), R.id.fg_class_tab3_recyclerView1);
        List<String> shown = texts(rows);
        // Before any change the roll already shows a student's past absence count and an excuse
        // line.
        assertTrue(shown.toString(), shown.contains("2 غیبت"));
        assertTrue(shown.toString(), shown.contains("اعلان غیبت:  بیماری، سرماخوردگی"));

        // Submitting with no box checked must be refused locally, before any student is chosen.
        roll.getView().findViewById(R.id.fg_class_tab3_btnsubmit).performClick();
        assertTrue(toasts().contains("دانش آموزی انتخاب نشده است!"));

        // rowWith finds the row by surname, so the test does not depend on row position.
        View negar = rowWith(rows, "محمدی");
        negar.findViewById(R.id.k2_item_list8_chbx1).performClick();
        roll.getView().findViewById(R.id.fg_class_tab3_btnsubmit).performClick();
        // toasts keeps every toast of the test; the refusal was the first, so a second one means
        // the save answered, and index 1 reads it.
        waitUntil("the roll call saved", () -> toasts().size() == 2);
        // One checked box gives one absence and zero follow-ups.
        assertEquals("حضور و غیاب ثبت شد: 1 غیبت، 0 پیگیری.", toasts().get(1));

        // opened again, the class shows the absence recorded today
        Activity_dashboard_class again = open(Activity_dashboard_class.class, dashboard.getIntent());
        // A new activity built from the same intent shows the same class, so its roll reflects
        // what was just saved.
        Fragment roll2 = openTab(again, R.id.ac_dashboard_class_viewpager, "حضور غیاب");
        View row = rowWith(waitForRows(roll2.getView(), R.id.fg_class_tab3_recyclerView1), "محمدی");
        // The row's absence text only appears if the server stored today's mark.
        assertTrue(texts(row).toString(), texts(row).contains("غیبت - غیبت"));
    }

}
