/*
 * Tests the student dashboard tabs that write to the server: deleting and filtering discipline
 * records, recording a discipline case, the account switches, sending an SMS, and giving and
 * deleting stars. openStudent, page and text come from StudentDashboardTest; each test opens a
 * student's dashboard as a staff user, acts in one tab, then calls reopen so the tab loads afresh
 * from the server. Results are checked on screen and, where useful, in SchoolServer data.
 */
package com.talsarex.k2school;

import static com.talsarex.k2school.StudentDashboardTest.openStudent;
import static com.talsarex.k2school.StudentDashboardTest.page;
import static com.talsarex.k2school.StudentDashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** The student dashboard's tabs that change the student's records on the server. */
public class StudentDashboardFormsTest extends AppTestBase {

    @Test
    public void disciplineListFiltersAndItsWriterDeletesARecord() {
        Activity_dashboard_student dashboard = openStudent("moaven", "moaven1234", "صادقی ریحانه");
        // The deputy lacks webADM, so the settings tab is absent from the pager's titles.
        assertFalse("no settings tab without the webADM role", titles(dashboard).contains("تنظیمات"));
        View tab = page(dashboard, "موارد انضباطی").getView();
        RecyclerView list = waitForRows(tab, R.id.fg_tab15_recyclerView1);
        assertTrue(texts(list).contains("تاخیر در ورود"));

        search(dashboard, "کتاب");
        waitUntil("the filter", () -> list.getAdapter().getItemCount() == 0);
        search(dashboard, "");
        waitUntil("the filter", () -> list.getAdapter().getItemCount() == 1);

        layOut(list);
        // The delete icon asks for confirmation; its OK button sends the delete, after which the
        // adapter drops the row.
        list.getChildAt(0).findViewById(R.id.k2_item_list4_imgdelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_btnok).performClick();
        waitUntil("the delete", () -> toasts().contains("مورد انضباطی با موفقیت حذف شد."));
        assertEquals(0, list.getAdapter().getItemCount());

        // Reloading shows the empty-list message, proving the server removed the record and not
        // only the adapter.
        View again = page(reopen(dashboard), "موارد انضباطی").getView();
        waitUntil("the list without the deleted record", () -> texts(again).contains("در حال حاضر مورد انضباطی ثبت نشده...!"));
    }

    @Test
    public void recordingADisciplineCaseChecksKindAndDate() {
        Activity_dashboard_student dashboard = openStudent("modir", "modir1234", "حسینی سارینا");
        View form = page(dashboard, "ثبت مورد انضباطی").getView();
        waitUntil("the titles", () -> form.findViewById(R.id.fg_tab23_llparent).getVisibility() == View.VISIBLE);
        View submit = form.findViewById(R.id.fg_tab23_btnsubmit);
        // Submit checks the form on the device in order, a kind first and then a date, and each
        // refusal leaves the form open for the next step.
        submit.performClick();
        assertTrue(toasts().contains("نوع بی انضباطی را انتخاب کنید!"));
        ((Spinner) form.findViewById(R.id.fg_tab23_spinnerKind)).setSelection(3);
        submit.performClick();
        assertTrue(toasts().contains("تاریخ را درست انتخاب کنید!"));

        pickDate(form.findViewById(R.id.fg_tab23_txtv2), 0);
        String date = text(dashboard, R.id.fg_tab23_txtv2);
        ((EditText) form.findViewById(R.id.fg_tab23_etcmt)).setText("صحبت در کلاس");
        Spinner points = form.findViewById(R.id.fg_tab23_spinnerdppoint);
        // Spinner position 8 shows 2 points, the value the server must then store for this case.
        points.setSelection(8);
        idle();
        assertEquals(List.of("2"), texts(points.getSelectedView()));
        submit.performClick();
        waitUntil("the record", () -> toasts().contains("مورد انضباطی ثبت شد."));
        assertTrue(SchoolServer.data("disciplines", null).contains("\"points\":\"2\""));

        View list = page(reopen(dashboard), "موارد انضباطی").getView();
        List<String> rows = texts(waitForRows(list, R.id.fg_tab15_recyclerView1));
        // The row shows the kind's title, the picked date and the comment with a prefix added,
        // read after the reload.
        assertTrue(rows.toString(), rows.contains("بی نظمی در کلاس") && rows.contains(date) && rows.contains("موجه، صحبت در کلاس"));
    }

    @Test
    public void adminSwitchesChangeTheAccount() {
        Activity_dashboard_student dashboard = openStudent("modir", "modir1234", "حسینی سارینا");
        View tab = page(dashboard, "تنظیمات").getView();
        Switch active = tab.findViewById(R.id.fg_tab20_switch1);
        Switch passwordReset = tab.findViewById(R.id.fg_tab20_switch2);
        // The switches stay disabled until the account state arrives, so enabled marks the load.
        waitUntil("the switches", active::isEnabled);
        assertTrue(active.isChecked());
        // Each click saves at once, and the switch text changes to report the new state.
        active.performClick();
        waitUntil("the change", () -> "کاربر، غیر فعال شد".contentEquals(active.getText()));
        passwordReset.performClick();
        waitUntil("the change", () -> "رمز کاربر به کد ملی تغییر کرد".contentEquals(passwordReset.getText()));
        assertTrue(toasts().contains("تغییرات ثبت شد."));

        View again = page(reopen(dashboard), "تنظیمات").getView();
        Switch activeAgain = again.findViewById(R.id.fg_tab20_switch1);
        Switch resetAgain = again.findViewById(R.id.fg_tab20_switch2);
        waitUntil("the switches as saved", () -> "غیر فعال - عدم دسترسی به سامانه".contentEquals(activeAgain.getText()));
        assertFalse(activeAgain.isChecked());
        assertTrue(resetAgain.isChecked());
        // After a reset the password switch reloads checked and disabled.
        assertFalse("a reset password can't be taken back here", resetAgain.isEnabled());
    }

    @Test
    public void smsGoesToTheFamilysNumber() {
        Activity_dashboard_student dashboard = openStudent("modir", "modir1234", "حسینی سارینا");
        View tab = page(dashboard, "ارسال پیامک").getView();
        EditText message = tab.findViewById(R.id.fg_tab32_etmsg);
        // Whitespace-only text is refused on the device; a real message goes to the family number
        // the server holds and clears the field.
        message.setText("  ");
        tab.findViewById(R.id.fg_tab32_btnsend).performClick();
        assertTrue(toasts().contains("متن پیامک!"));
        message.setText("جلسه اولیا پنجشنبه ساعت 10");
        tab.findViewById(R.id.fg_tab32_btnsend).performClick();
        waitUntil("the sms", () -> toasts().contains("پیامک به شماره 09121000002 ارسال شد."));
        assertEquals("", message.getText().toString());
    }

    @Test
    public void givingAStarAndDeletingOne() {
        Activity_dashboard_student dashboard = openStudent("modir", "modir1234", "صادقی ریحانه");
        View form = page(dashboard, "ثبت ستاره").getView();
        // Without a chosen kind the star is refused before anything is sent.
        form.findViewById(R.id.fg_tab45_btnsubmit).performClick();
        assertTrue(toasts().contains("نوع ستاره!"));
        ((Spinner) form.findViewById(R.id.fg_tab45_spinnerKind)).setSelection(3);
        ((EditText) form.findViewById(R.id.fg_tab45_etcmt)).setText("قهرمان دو میدانی");
        form.findViewById(R.id.fg_tab45_btnsubmit).performClick();
        waitUntil("the star", () -> toasts().contains("ستاره ثبت شد."));

        RecyclerView stars = waitForRows(page(dashboard, "ستاره ها").getView(), R.id.fg_tab46_recyclerView1);
        assertTrue(texts(stars).contains("قهرمان دو میدانی"));
        // The student had one star before, so there are two now.
        assertEquals(2, stars.getAdapter().getItemCount());
        View painting = null;
        // The painting star is found by its text rather than by position.
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (texts(stars.getChildAt(i)).contains("نقاشی")) {
                painting = stars.getChildAt(i);
            }
        }
        String added = ((TextView) painting.findViewById(R.id.k2_item_list16_txtv3)).getText().toString();
        painting.findViewById(R.id.k2_item_list16_imgdelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String question = ((TextView) confirm.findViewById(R.id.dialog_alert_txtv1)).getText().toString();
        // The confirmation names the star and the date read from its row before the click.
        assertTrue(question, question.contains("نقاشی \n تاریخ " + added));
        confirm.findViewById(R.id.dialog_alert_btnok).performClick();
        // The adapter drops the deleted row; after the reload only the sports star remains.
        waitUntil("the delete", () -> stars.getAdapter().getItemCount() == 1);

        RecyclerView again = waitForRows(page(reopen(dashboard), "ستاره ها").getView(), R.id.fg_tab46_recyclerView1);
        assertEquals(1, again.getAdapter().getItemCount());
        assertTrue(texts(again).contains("ورزشی"));
    }

    /** Opens the same student's dashboard again, so its tabs ask the server afresh. */
    private static Activity_dashboard_student reopen(Activity_dashboard_student dashboard) {
        // Reusing the first intent keeps the same student's extras.
        return open(Activity_dashboard_student.class, dashboard.getIntent());
    }

    private static List<String> titles(Activity_dashboard_student dashboard) {
        // Collects each page title of the dashboard pager, in order.
        ViewPager pager = dashboard.findViewById(R.id.ac_student_dashboard_viewpager);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            out.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return out;
    }

}
