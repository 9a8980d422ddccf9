/*
 * Logs in with staff, teacher or student accounts and checks the lists in the staff tabs against
 * the in-process SchoolServer: working-group and council minutes, circulars, pay slips, the school
 * calendar and the news. A list test waits for rows, narrows them with the toolbar search and taps
 * the laid-out first row to open its detail screen. The file tests then require a PDF view intent
 * whose FileProvider content URI matches a file in the app's external files directory. firstTexts,
 * nextView and read are the shared helpers for row titles, the awaited view intent and the
 * downloaded bytes.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import schoolserver.SchoolServer;

/** The staff and teacher tabs: minutes, circulars, pay slips, the school calendar and the news. */
public class StaffTabsTest extends AppTestBase {

    @Test
    public void minutesListTheUsersMeetingsAndOpenOneWithItsFollowUps() {
        Activity_Main main = login("modir", "modir1234");

        RecyclerView groups = waitForRows(openTab(main, "صورت جلسه کارگروه").getView(), R.id.fg_tab9_recyclerView1);
        // This user belongs to a single working group, whose minutes number 3 must open with their
        // follow-up.
        assertEquals(1, groups.getAdapter().getItemCount());
        groups.getChildAt(0).performClick();
        List<String> shown = texts(openNext(Activity_mgProceeding.class).getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("صورت جلسه - شماره 3", "کارگروه ریاضی: طرح درس کسرها", "نوشتن کاربرگ کسرها")));

        // the school councils of her kind: meetings 12 and 11, not the other kind's meeting 5
        RecyclerView councils = waitForRows(openTab(main, "صورت جلسه ها").getView(), R.id.fg_tab8_recyclerView1);
        // Both councils are listed with the higher meeting number first.
        assertEquals(List.of("جلسه شماره 12", "جلسه شماره 11"), firstTexts(councils));
        search(main, "اردو");
        waitUntil("the search to filter", () -> councils.getAdapter().getItemCount() == 1);
        // Filtered rows are laid out again before getChildAt(0) takes the remaining one.
        layOut(councils);
        councils.getChildAt(0).performClick();
        shown = texts(openNext(Activity_mgProceeding.class).getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("صورت جلسه شورای معاونین - شماره 11", "دو اردو در نیمسال اول")));

        // the device's next user, with the server out of reach, is not shown modir's saved minutes
        shadowOf(main).clickMenuItem(R.id.menu_action_item1);
        // The settings row ac_setting_cl_4 leads back to the login screen, where the next user
        // signs in.
        openNext(Activity_setting.class).findViewById(R.id.ac_setting_cl_4).performClick();
        Activity_Login loginScreen = openNext(Activity_Login.class);
        // Replacing the table with "{}" leaves the server no minutes to return to the next user.
        SchoolServer.data("proceedings", "{}");
        typeAndClick(loginScreen, "moallem", "moallem1234");
        Fragment minutes = openTab(openNext(Activity_Main.class), "صورت جلسه ها");
        // The pattern ends the wait on either outcome, a listed meeting or the not-found message,
        // so the next line can require the message alone.
        waitUntil("the saved copy", () -> String.join(" ", texts(minutes.getView())).matches(".*(اطلاعات یافت نشد!|جلسه شماره).*"));
        assertEquals(List.of("اطلاعات یافت نشد!"), texts(minutes.getView()));
    }

    @Test
    public void minutesOfNoWorkingGroupSaySo() {
        Activity_Main main = login("moaven", "moaven1234");
        TextView note = openTab(main, "صورت جلسه کارگروه").getView().findViewById(R.id.fg_tab9_txtv1);
        // The note stays empty until the server answers, so any text ends the wait.
        waitUntil("the server's answer", () -> note.getText().length() > 0);
        assertEquals("تا الان صورت جلسه ای ثبت نشده که...!", note.getText().toString());
    }

    @Test
    public void circularOpensItsFileThroughTheFileProvider() throws Exception {
        Activity_Main main = login("moallem", "moallem1234");
        RecyclerView list = waitForRows(openTab(main, "بخشنامه ها").getView(), R.id.fg_tab2_recyclerView1);
        // Both circulars are listed before the search narrows them to one.
        assertEquals(List.of("بخشنامه ارزشیابی توصیفی", "دستورالعمل بهداشت مدارس"), firstTexts(list));
        search(main, "بهداشت");
        waitUntil("the search to filter", () -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        list.getChildAt(0).performClick();
        Activity_orgFileThread thread = openNext(Activity_orgFileThread.class);
        assertTrue(texts(thread.getWindow().getDecorView()).containsAll(List.of("دستورالعمل بهداشت مدارس", "فایل 2")));

        RecyclerView files = thread.findViewById(R.id.ac_orgfilethread_recyclerView1);
        layOut(files);
        files.getChildAt(0).performClick();
        // Tapping the file must open it with a view intent rather than show it inside the app.
        Intent view = nextView();
        assertEquals("application/pdf", view.getType());
        // The URI's authority is the app package plus ".provider", and its "files" segment stands
        // for the app's external files directory.
        assertEquals("content://com.talsarex.k2school.provider/files/behdasht.pdf", view.getData().toString());
        // the provider's "files" path is the app's external files directory
        File file = new File(thread.getExternalFilesDir(null), "behdasht.pdf");
        assertTrue(read(Files.newInputStream(file.toPath())).startsWith("%PDF"));
    }

    @Test
    public void paySlipShowsTheMonthsValues() {
        Activity_Main main = login("modir", "modir1234");
        RecyclerView list = waitForRows(openTab(main, "فیش حقوقی من").getView(), R.id.fg_tab33_recyclerView1);
        // Two pay slips; searching for "7" leaves only month 7.
        assertEquals(2, list.getAdapter().getItemCount());
        search(main, "7");
        waitUntil("the search to filter", () -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        list.getChildAt(0).performClick();
        List<String> shown = texts(openNext(Activity_income.class).getWindow().getDecorView());
        // month 7: its note, base pay (p4), bonus (p8) and net pay (p19)
        assertTrue(shown.containsAll(List.of("شامل پاداش مهر", "185000000", "25000000", "218280000")));
    }

    @Test
    public void calendarShowsStaffTheComingEventsMeantForThem() {
        Activity_Main main = login("moaven", "moaven1234");
        // Staff see the events meant for everyone and for staff, but not those for one grade or
        // for students.
        RecyclerView list = waitForRows(openTab(main, "تقویم مدرسه").getView(), R.id.fg_tab3_recyclerView1);
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(List.of("جشن الفبا", "جلسه شورای آموزگاران")));
        assertFalse(shown.contains("آزمون ریاضی پایه چهارم"));
        assertFalse(shown.contains("روز دانش آموز"));
        search(main, "جلسه");
        // Only one of the shown events matches the search.
        waitUntil("the search to filter", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void calendarShowsAStudentTheEventsOfHerGrade() {
        Activity_Main main = login("4001", "negar4001");
        List<String> shown = texts(waitForRows(openTab(main, "تقویم مدرسه").getView(), R.id.fg_tab3_recyclerView1));
        // The student sees her grade's exam but not the staff meeting.
        assertTrue(shown.containsAll(List.of("جشن الفبا", "آزمون ریاضی پایه چهارم")));
        assertFalse(shown.contains("جلسه شورای آموزگاران"));
    }

    @Test
    public void newsForStaffOpenWithTheirFileDownloaded() throws Exception {
        Activity_Main main = login("modir", "modir1234");
        RecyclerView list = waitForRows(openTab(main, "اطلاعیه ها").getView(), R.id.fg_tab10_recyclerView1);
        // for all and for staff, not the students' news
        assertEquals(List.of("ثبت نام کلاس های فوق برنامه", "کارگاه آموزشی همکاران"), firstTexts(list));
        search(main, "کارگاه");
        waitUntil("the search to filter", () -> list.getAdapter().getItemCount() == 1);
        // Clearing the search must bring back both items, which are laid out again before the
        // first is tapped.
        search(main, "");
        waitUntil("the search to clear", () -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        list.getChildAt(0).performClick();
        Activity_News news = openNext(Activity_News.class);
        assertTrue(texts(news.getWindow().getDecorView()).containsAll(List.of("ثبت نام کلاس های فوق برنامه", "فایل 1")));

        RecyclerView files = news.findViewById(R.id.ac_news_recyclerView1);
        layOut(files);
        files.getChildAt(0).performClick();
        Intent view = nextView();
        assertEquals("application/pdf", view.getType());
        // a file:// URI would be refused when it leaves the app
        assertEquals("content://com.talsarex.k2school.provider/files/erSchool/fileDownloads/fogh-barnameh.pdf", view.getData().toString());
        // The path after "files/" in the URI is this path under the external files directory.
        File file = new File(news.getExternalFilesDir(null), "erSchool/fileDownloads/fogh-barnameh.pdf");
        assertTrue(read(Files.newInputStream(file.toPath())).startsWith("%PDF"));
    }

    /** The first text of each row shown. */
    private static List<String> firstTexts(RecyclerView list) {
        // getChildCount only counts attached rows, so rows scrolled off screen are left out;
        // get(0) fails for a row that shows no text.
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    /** Waits for the app to open a downloaded file, passing over its permission requests. */
    private static Intent nextView() {
        Intent[] view = new Intent[1];
        // Each poll takes one started intent, and any that is not ACTION_VIEW is dropped while
        // polling goes on.
        waitUntil("the file to open", () -> (view[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(view[0].getAction()));
        return view[0];
    }

    private static String read(InputStream in) throws Exception {
        // The stream is closed after reading; ISO-8859-1 maps each byte to one char, so binary
        // content decodes and the "%PDF" prefix is compared byte for byte.
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }
}
