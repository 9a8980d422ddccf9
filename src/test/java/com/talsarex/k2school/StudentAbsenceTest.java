/*
 * Checks a student's absence pages in the main screen: the form that sends an absence notice, the
 * list of notices, and the discipline records with their search. send counts toasts before
 * clicking and returns the first new one, so each call yields the answer to that send. pickToday
 * picks today's date and returns the Persian date text used to find the notice in the list.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A student's absence notices, sending one, and discipline records. */
public class StudentAbsenceTest extends AppTestBase {

    @Test
    public void sentAbsenceNoticeShowsInTheList() {
        Activity_Main main = login("4001", "negar4001");
        View form = openTab(main, "اعلان غیبت").getView();

        // no date picked yet: refused on the device
        assertEquals("تاریخ غیبت را درست انتخاب کنید!", send(form));

        ((Spinner) form.findViewById(R.id.fg_tab16_spinnerKind)).setSelection(1);
        ((EditText) form.findViewById(R.id.fg_tab16_etcmt)).setText("سفر خانوادگی");
        // The returned date text is matched against the list row at the end.
        String today = pickToday(form);
        assertEquals("اعلان غیبت شما با موفقیت انجام شد.", send(form));
        // After a success the date field resets to its prompt, which is why today is picked again
        // before the duplicate send.
        assertEquals("انتخاب تاریخ...", ((TextView) form.findViewById(R.id.fg_tab16_txtv2)).getText().toString());

        // the same day again: the server refuses it
        pickToday(form);
        assertEquals("اعلان غیبت شما در این تاریخ قبلا ثبت شده است!", send(form));

        RecyclerView notices = waitForRows(openTab(main, "اعلان غیبت ها").getView(), R.id.fg_tab12_recyclerView1);
        // Two notices: the one just sent, first, plus one the server already held.
        assertEquals(2, notices.getAdapter().getItemCount());
        List<String> first = texts(notices.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(List.of("مسافرت", today, "سفر خانوادگی")));
    }

    @Test
    public void aStudentWithNoNoticesSeesTheMessage() {
        View notices = openTab(login("4003", "reyhaneh4003"), "اعلان غیبت ها").getView();
        waitUntil("the message", () -> texts(notices).contains("اعلان غیبتی ثبت نشده است!"));
    }

    @Test
    public void disciplineRecordsListAndFilter() {
        Activity_Main main = login("4001", "negar4001");
        View tab = openTab(main, "موارد انضباطی").getView();
        RecyclerView records = waitForRows(tab, R.id.fg_tab15_recyclerView1);
        View row = records.getChildAt(0);
        assertTrue(texts(row).containsAll(List.of("انجام ندادن تکلیف", "تذکر شفاهی، تکلیف ریاضی")));
        // a student may delete none of them
        assertEquals(View.GONE, row.findViewById(R.id.k2_item_list4_llaccess).getVisibility());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_action_search).getActionView();
        search.setQuery("ورزش", false);
        idle();
        // idle is enough here: the adapter already holds the filtered count, none for a word in no
        // record and one for the matching record.
        assertEquals(0, records.getAdapter().getItemCount());
        search.setQuery("ریاضی", false);
        idle();
        assertEquals(1, records.getAdapter().getItemCount());
    }

    /** Presses the form's send button and returns the toast that answers it. */
    private static String send(View form) {
        // The index of the first toast after the click is the answer, given the toast list only
        // grows.
        int shown = toasts().size();
        form.findViewById(R.id.fg_tab16_btnsubmit).performClick();
        waitUntil("the answer", () -> toasts().size() > shown);
        return toasts().get(shown);
    }

    /** Picks today in the form's date field. */
    private static String pickToday(View form) {
        // Offset 0 means today for both pickDate and persianDay, keeping the picked date and the
        // returned text in step.
        pickDate(form.findViewById(R.id.fg_tab16_txtv2), 0);
        return persianDay(0);
    }
}
