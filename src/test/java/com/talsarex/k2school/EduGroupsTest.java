/*
 * Tests a student education group's dashboard, reached by openGroup from the groups tab. The
 * teacher test reads the group's info and members, then fills the teacher evaluation one field at
 * a time, checking the refusal each missing field gives. The staff test saves the counsellor
 * evaluation and shows the same date and lesson is refused a second time. Both end on the sessions
 * tab, whose row for today holds the lesson and the two scores. submit and pickToday wrap the
 * press-and-check and date-pick steps.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
/** Education groups: the groups tab, a group's dashboard, the two evaluation forms and the group's sessions. */
public class EduGroupsTest extends AppTestBase {

    /**
     * View pager id of the group dashboard, passed to every openTab call here.
     */
    private static final int PAGER = R.id.ac_stdEduGroup_dashboard_viewpager;

    /** Teacher: a group's info and members, the teacher's form with its checks, the record then in the sessions tab. */
    @Test
    public void teacherEvaluatesAGroup() {
        Activity_dashboard_stdEduGroup group = openGroup("moallem", "moallem1234");
        Fragment info = openTab(group, PAGER, "اطلاعات گروه");
        // Waits for the member list so the member names are present before the info texts are
        // read.
        waitForRows(info.getView(), R.id.fg_tab22_recyclerView1);
        assertTrue(texts(info.getView()).containsAll(List.of("گروه ستارگان", "1", "نگار محمدی", "سارینا حسینی")));

        View form = openTab(group, PAGER, "ارزشیابی دبیر").getView();
        // Required fields are refused in a fixed order: date, lesson, execution type, then
        // software maker, so each step fills one field and expects the next refusal.
        submit(form, R.id.fg_tab24_btnsubmit, "تاریخ را مشخص نمایید.");
        pickToday(form, R.id.fg_tab24_txtvdate);
        submit(form, R.id.fg_tab24_btnsubmit, "درس را مشخص نمایید.");
        ((Spinner) form.findViewById(R.id.fg_tab24_spinner1)).setSelection(3);
        submit(form, R.id.fg_tab24_btnsubmit, "نوع اجرا را مشخص نمایید.");
        ((Spinner) form.findViewById(R.id.fg_tab24_spinner3)).setSelection(1);
        submit(form, R.id.fg_tab24_btnsubmit, "سازنده نرم افزار را مشخص نمایید.");
        ((Spinner) form.findViewById(R.id.fg_tab24_spinner2)).setSelection(2);
        ((RadioButton) form.findViewById(R.id.fg_tab24_rgp1_rbtn5)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.fg_tab24_rgp2_rbtn3)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.fg_tab24_chbxr1)).setChecked(true);
        // Radio buttons and the check box need no value to pass; they only feed the score.
        submit(form, R.id.fg_tab24_btnsubmit, "ارزشیابی ثبت شد.");

        View runs = openTab(group, PAGER, "اجراهای گروه").getView();
        View row = rowWith(waitForRows(runs, R.id.fg_tab26_recyclerView1), persianDay(0));
        // With these choices the teacher score reads 9 and the counsellor score stays empty.
        assertEquals(List.of("ریاضی", persianDay(0), "امتیاز دبیر: 9 - امتیاز مشاور: "), texts(row));
    }

    /** Staff: the counsellor's form records once per day and lesson; the record shows in the sessions tab. */
    @Test
    public void counsellorEvaluatesAGroupOncePerLesson() {
        Activity_dashboard_stdEduGroup group = openGroup("moaven", "moaven1234");
        View form = openTab(group, PAGER, "ارزشیابی مشاور").getView();
        // Two identical passes: the first save succeeds, the second, for the same day and lesson,
        // gets the already-recorded refusal.
        for (String reply : List.of("ارزشیابی ثبت شد.", "این ارزشیابی قبلا ثبت شده است.")) {
            pickToday(form, R.id.fg_tab25_txtvdate);
            // The lesson refusal is expected on the second pass too, so the form must clear its
            // lesson after a save.
            submit(form, R.id.fg_tab25_btnsubmit, "درس را مشخص نمایید.");
            ((Spinner) form.findViewById(R.id.fg_tab25_spinner1)).setSelection(2);
            ((RadioButton) form.findViewById(R.id.fg_tab25_rgp1_rbtn4)).setChecked(true);
            submit(form, R.id.fg_tab25_btnsubmit, reply);
        }

        View runs = openTab(group, PAGER, "اجراهای گروه").getView();
        View row = rowWith(waitForRows(runs, R.id.fg_tab26_recyclerView1), persianDay(0));
        // Only the counsellor score is filled, with 4, and the lesson is the one chosen by spinner
        // index 2.
        assertEquals(List.of("فارسی", persianDay(0), "امتیاز دبیر:  - امتیاز مشاور: 4"), texts(row));
    }

    /** Logs in, opens the groups tab and taps the first group. */
    private static Activity_dashboard_stdEduGroup openGroup(String user, String password) {
        // The user decides which evaluation tab the dashboard offers.
        Activity_Main main = login(user, password);
        Fragment groups = openTab(main, "گروه دانش آموزی");
        // The group is found by its name, not by position in the list.
        rowWith(waitForRows(groups.getView(), R.id.fg_tab21_recyclerView1), "گروه ستارگان").performClick();
        return openNext(Activity_dashboard_stdEduGroup.class);
    }

    /** Presses a form's submit button and checks the toast it ends with. */
    private static void submit(View form, int button, String toast) {
        // Counting first makes the wait end on a new toast, even if an older toast has the same
        // text.
        int before = toasts().size();
        form.findViewById(button).performClick();
        waitUntil("a toast", () -> toasts().size() > before);
        // The newest toast is the answer to this click.
        assertEquals(toast, toasts().get(toasts().size() - 1));
    }

    /** Picks today in the form's date field, which then shows it. */
    private static void pickToday(View form, int dateField) {
        // Offset 0 picks today.
        pickDate(form.findViewById(dateField), 0);
        // The field must show today's Persian date after the pick.
        assertEquals(persianDay(0), ((TextView) form.findViewById(dateField)).getText().toString());
    }
}
