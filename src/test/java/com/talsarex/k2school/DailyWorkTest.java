/*
 * Checks the daily work tab against the test server: a Persian date picker chooses the day listed,
 * search filters the rows, new works are added for a chosen day, and works are marked done,
 * edited, deleted or texted in bulk. All three tests read rows through works, which lays the list
 * out and takes only the first text of each row. Each action's outcome is awaited with waitUntil
 * on a toast or on the exact list, since results show only after the screen reacts.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import schoolserver.SchoolServer;

/** Daily work: the day's items by Persian date, adding, changing, deleting and texting them. */
public class DailyWorkTest extends AppTestBase {

    /**
     * Tab title passed to openTab in every test.
     */
    private static final String TAB = "کار روزانه";

    @Test
    public void dayListByDateAndAddingAWork() {
        Activity_Main main = login("modir", "modir1234");
        View tab = openTab(main, TAB).getView();
        // today's work and the earlier work not yet done
        assertEquals(List.of("ارسال گزارش ماهانه به اداره", "بررسی پرونده های ثبت نام", "جلسه با انجمن اولیا"),
                works(waitForRows(tab, R.id.fg_tab31_recyclerView1)));
        // The search box is the action view of the toolbar's search item, not a view inside the
        // tab.
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_action_search).getActionView();
        // Passing false sets the query text without submitting it, so the filtering must follow
        // the typed text.
        search.setQuery("جلسه", false);
        waitUntil("the search to filter", () -> works(tab.findViewById(R.id.fg_tab31_recyclerView1)).equals(List.of("جلسه با انجمن اولیا")));

        // Offsets given to pickDate match the wait labels: -1 for yesterday, 0 today, 1 tomorrow.
        pickDate(tab.findViewById(R.id.fg_tab31_lldate), -1);
        waitUntil("yesterday's work", () -> works(tab.findViewById(R.id.fg_tab31_recyclerView1)).equals(List.of("بازدید از کلاس ها")));

        tab.findViewById(R.id.fg_tab31_FABtn_add).performClick();
        Activity_mgdailyworkAdd add = openNext(Activity_mgdailyworkAdd.class);
        // An empty submit comes first, so the empty-text refusal is checked before any field is
        // filled.
        add.findViewById(R.id.ac_mgdailywork_add_btnsubmit).performClick();
        assertTrue(toasts().contains("متنی برای درج نوشته نشده است!"));
        // The date is moved to tomorrow before typing, so the saved work shows only on tomorrow's
        // list, checked at the end.
        pickDate(add.findViewById(R.id.ac_mgdailywork_add_txtv2), 1);
        ((EditText) add.findViewById(R.id.ac_mgdailywork_add_txtmsg)).setText("تماس با اولیای کلاس 401");
        add.findViewById(R.id.ac_mgdailywork_add_btnsubmit).performClick();
        waitUntil("the work to be saved", () -> toasts().contains("متن با موفقیت ثبت شد."));

        // Going back starts a new main activity; its tab is opened afresh, so the list is loaded
        // again rather than reused.
        add.onBackPressed();
        Activity_Main again = openNext(Activity_Main.class);
        View newTab = openTab(again, TAB).getView();
        pickDate(newTab.findViewById(R.id.fg_tab31_lldate), 1);
        waitUntil("tomorrow's work", () -> works(newTab.findViewById(R.id.fg_tab31_recyclerView1)).equals(List.of("تماس با اولیای کلاس 401")));
    }

    @Test
    public void statusEditAndDeleteShowInTheNextList() {
        Activity_Main main = login("modir", "modir1234");
        View tab = openTab(main, TAB).getView();
        RecyclerView list = waitForRows(tab, R.id.fg_tab31_recyclerView1);

        // done: an earlier work leaves the list
        list.getChildAt(0).findViewById(R.id.k2_item_list15_imgstatus).performClick();
        // Today's list starts with three works, the first an earlier unfinished one; marking it
        // done takes the count from three to two.
        waitUntil("the work to leave the list", () -> list.getAdapter().getItemCount() == 2);
        // Lays the list out again so getChildAt reflects the adapter after the removal.
        layOut(list);
        // Child 0 is now the registration-files work, which the edit dialog renames.
        list.getChildAt(0).findViewById(R.id.k2_item_list15_imgedit).performClick();
        // getLatestDialog returns the dialog most recently shown, here the one the edit icon
        // opened.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_theme2_edittext1)).setText("بررسی پرونده های ثبت نام پایه اول");
        edit.findViewById(R.id.dialog_theme2_btn1).performClick();
        waitUntil("the edit to be saved", () -> toasts().contains("با موفقیت ویرایش شد."));
        layOut(list);
        // Child 1 is the remaining third work; the delete icon and then the same row's txtv4 view
        // are clicked before the delete toast is awaited.
        list.getChildAt(1).findViewById(R.id.k2_item_list15_imgdelete).performClick();
        list.getChildAt(1).findViewById(R.id.k2_item_list15_txtv4).performClick();
        waitUntil("the work to be deleted", () -> toasts().contains("با موفقیت حذف شد."));

        // Trace: of the three works, one was marked done and one deleted, so today lists only the
        // renamed one.
        pickDate(tab.findViewById(R.id.fg_tab31_lldate), 0);
        waitUntil("today's list", () -> works(list).equals(List.of("بررسی پرونده های ثبت نام پایه اول")));
        // Two days back is the date of the work marked done earlier, which still lists there.
        pickDate(tab.findViewById(R.id.fg_tab31_lldate), -2);
        waitUntil("that day's list", () -> works(list).equals(List.of("ارسال گزارش ماهانه به اداره")));
        ImageView status = list.getChildAt(0).findViewById(R.id.k2_item_list15_imgstatus);
        // getCreatedFromResId tells which drawable resource set the icon; the enabled check shows
        // the done state was saved.
        assertEquals(R.drawable.ic_check_enable, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void selectedWorksAreTextedToTheManagerAndDeleted() {
        Activity_Main main = login("morabi", "morabi1234");
        View tab = openTab(main, TAB).getView();
        RecyclerView list = waitForRows(tab, R.id.fg_tab31_recyclerView1);
        // A long click on the first row starts selection with that row chosen.
        list.getChildAt(0).performLongClick();
        layOut(list);
        // A plain click on the third row adds it to the selection, leaving the second row out.
        list.getChildAt(2).performClick();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The text action shows only once works are selected.
        assertTrue(toolbar.getMenu().findItem(R.id.menu_action_btn2).isVisible());

        toolbar.getMenu().performIdentifierAction(R.id.menu_action_btn2, 0);
        // The action asks for confirmation; its OK button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_btnok).performClick();
        waitUntil("the works to be texted", () -> toasts().contains("کارهای انتخاب شده برای مدیر پیامک شد."));
        // Reads back the text the test server recorded for the outgoing text message.
        String sms = SchoolServer.data("sms", null);
        // Rows one and three must be in the message and row two must not, matching the selection.
        assertTrue(sms, sms.contains("تمرین سرود جشن") && sms.contains("تماس با اولیای نوآموزان") && !sms.contains("خرید مقوای رنگی"));

        layOut(list);
        // Child 1 is the row left out of the message, selected alone for deleting.
        list.getChildAt(1).performLongClick();
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_btn1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_btnok).performClick();
        // Three rows less the deleted one gives two.
        waitUntil("the work to be deleted", () -> list.getAdapter().getItemCount() == 2);
        pickDate(tab.findViewById(R.id.fg_tab31_lldate), 0);
        // Reloading today shows the two texted works in their order, without the deleted one.
        waitUntil("today's list", () -> works(list).equals(List.of("تمرین سرود جشن", "تماس با اولیای نوآموزان")));
    }

    /** The works the list shows, in order. */
    private static List<String> works(RecyclerView list) {
        // Layout first, so the children read below match the adapter's current items.
        layOut(list);
        List<String> out = new ArrayList<>();
        // The visibility test in the loop condition makes a hidden list read as empty instead of
        // returning its old children.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            // Only the first text of each row's txtv1 is taken, so other row texts never enter the
            // result.
            out.add(texts(list.getChildAt(i).findViewById(R.id.k2_item_list15_txtv1)).get(0));
        }
        return out;
    }
}
