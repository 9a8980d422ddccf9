/*
 * Exercises the directory tabs for staff, teachers and students, comparing what a manager and a
 * student may see. Each test logs in through loginGranted, waits for the list rows, taps a row by
 * its text with tapRow and takes the dashboard started next with openNext. The checks cover which
 * names a list holds, the details page of the dashboard, and whether its mobile row is shown,
 * dials, or is hidden.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The staff and teacher directories and the students list, each opening its dashboard. */
public class DirectoryTest extends AppTestBase {

    @Test
    public void staffRowOpensDetailsAndDialsTheMobile() {
        Fragment staff = openTab(loginGranted("modir", "modir1234"), "پرسنل");
        RecyclerView list = waitForRows(staff.getView(), R.id.fg_tab5_recyclerView1);
        // The same staff name is checked absent in the student's list below, so the pair shows the
        // list depends on the role.
        assertTrue(texts(list).contains("محسن یزدانی"));
        tapRow(list, "زهرا کریمی");
        Activity_dashboard_personel dashboard = openNext(Activity_dashboard_personel.class);
        View page = dashboard.findViewById(R.id.ac_dashboard_personel_viewpager);
        // Birth date, degree and mobile shown on the details page of the tapped person.
        assertTrue(texts(page).containsAll(Arrays.asList("1365/11/03", "کارشناسی علوم تربیتی", "09120000002")));
        dashboard.findViewById(R.id.fg_personel_tab1_llusermobile).performClick();
        // nextStarted gives the intent the mobile row's click started.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled URI must carry the same number the page shows.
        assertEquals("tel:09120000002", dial.getDataString());
    }

    @Test
    public void studentSeesOnlyStaffForStudentsWithoutTheirMobiles() {
        Fragment staff = openTab(loginGranted("4001", "negar4001"), "پرسنل");
        RecyclerView list = waitForRows(staff.getView(), R.id.fg_tab5_recyclerView1);
        assertFalse(texts(list).contains("محسن یزدانی"));
        tapRow(list, "مریم احمدی");
        Activity_dashboard_personel dashboard = openNext(Activity_dashboard_personel.class);
        // For a student the mobile row is hidden entirely, so it cannot be tapped to dial.
        assertEquals(View.GONE, dashboard.findViewById(R.id.fg_personel_tab1_llusermobile).getVisibility());
    }

    @Test
    public void teacherRowOpensClassesAndPersonalInfo() {
        Fragment teachers = openTab(loginGranted("modir", "modir1234"), "دبیران");
        RecyclerView list = waitForRows(teachers.getView(), R.id.fg_tab6_recyclerView1);
        // This teacher is missing from the manager's teacher list but is the one teacher a student
        // sees in the test below.
        assertFalse(texts(list).contains("علی نوری"));
        tapRow(list, "فاطمه رضایی");
        Activity_dashboard_teacher dashboard = openNext(Activity_dashboard_teacher.class);
        // The teacher dashboard reuses the staff details layout's mobile row, which here is
        // visible with the number.
        assertTrue(texts(dashboard.findViewById(R.id.fg_personel_tab1_llusermobile)).contains("09120000003"));
        ViewPager pager = dashboard.findViewById(R.id.ac_dashboard_teacher_viewpager);
        // Jumps to the first page without smooth scrolling, so its list is the one waitForRows
        // finds.
        pager.setCurrentItem(0, false);
        RecyclerView classes = waitForRows(dashboard.getWindow().getDecorView(), R.id.fg_tab11_recyclerView1);
        assertTrue(texts(classes).containsAll(Arrays.asList("فارسی", "ریاضی")));
        // a tap on a class of the viewed teacher opens nothing for a staff viewer
        tapRow(classes, "ریاضی");
        // A null result means the tap started no activity.
        assertNull(nextStarted());
    }

    @Test
    public void studentSeesTheTeachersOfTheirClassWithInfoOnly() {
        Fragment teachers = openTab(loginGranted("5001", "amir5001"), "آموزگار های من");
        RecyclerView list = waitForRows(teachers.getView(), R.id.fg_tab6_recyclerView1);
        // The student's class has one teacher, so the list holds one row.
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, "علی نوری");
        Activity_dashboard_teacher dashboard = openNext(Activity_dashboard_teacher.class);
        ViewPager pager = dashboard.findViewById(R.id.ac_dashboard_teacher_viewpager);
        // A single page: the student gets the info page only, without the teacher's classes page
        // the manager sees.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("کارشناسی ارشد ریاضی"));
        // As with staff, the mobile row is hidden from a student.
        assertEquals(View.GONE, dashboard.findViewById(R.id.fg_personel_tab1_llusermobile).getVisibility());
    }

    @Test
    public void studentRowOpensTheStudentDashboard() {
        Fragment students = openTab(loginGranted("modir", "modir1234"), "دانش آموزان");
        RecyclerView list = waitForRows(students.getView(), R.id.fg_tab7_recyclerView1);
        // A student checked present for a student elsewhere must be absent from the manager's list
        // here.
        assertFalse(texts(list).contains("امیر جعفری"));
        // The list row shows surname first; the dashboard title asserted below gives the given
        // name first.
        tapRow(list, "حسینی سارینا");
        Activity_dashboard_student dashboard = openNext(Activity_dashboard_student.class);
        assertEquals("سارینا حسینی", ((android.widget.TextView) dashboard.findViewById(R.id.ac_student_dashboard_txtv1)).getText().toString());
    }

}
