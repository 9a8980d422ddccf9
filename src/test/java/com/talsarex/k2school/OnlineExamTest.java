/*
 * Walks a logged-in student through the online exams tab against the in-process SchoolServer. The
 * tests open an exam and its parts, download a part's question file, answer and send its answer
 * sheet, let its timer run out, read an ended exam's result and watch a future exam's countdown.
 * The static exams field holds the tab's list for the countdown and openExam helpers, so openExam,
 * or the test itself, must fill it before countdown is used. openExam leads to openPart, whose
 * sheet is filled by choose and checked again by assertSent; those openers return only once the
 * title they tapped is shown. idleFor moves the clock on to run timers and value updates.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import schoolserver.SchoolServer;

/** Online exams: the list, an exam, a part's answer sheet, its file, its timer and the result. */
public class OnlineExamTest extends AppTestBase {

    /** The online exams tab's list. */
    private static RecyclerView exams;

    /**
     * The expected date strings use persianDay with offsets from today (-1 for the start, +1 for
     * the end), so they follow the current date, and this exam counts as running.
     */
    @Test
    public void studentDownloadsAPartsQuestionsAndSendsTheAnswerSheet() throws Exception {
        Activity_stdOnlineQuize exam = openExam("4001", "negar4001", "آزمون آنلاین ماهانه");
        assertEquals(persianDay(-1) + " ساعت 08:00 تا " + persianDay(1) + " ساعت 20:00", text(exam, R.id.ac_stdonlinequize_txtv3));
        assertEquals("در حال برگزاری...\nزمان مشاهده نتیجه: " + persianDay(1) + " ساعت 20:00", text(exam, R.id.ac_stdonlinequize_txtv31));
        assertTrue(exam.findViewById(R.id.ac_stdonlinequize_txtv31).isShown());
        RecyclerView parts = waitForRows(exam.getWindow().getDecorView(), R.id.ac_stdonlinequize_rvquestions);
        Activity_stdOnlineQuizeQuestion sheet = openPart(parts, "ریاضی - فصل دوم");
        RecyclerView questions = waitForRows(sheet.getWindow().getDecorView(), R.id.ac_stdonlinequiezequestion_rvitems);
        assertEquals(4, questions.getAdapter().getItemCount());
        // The part has 4 questions and a 30-minute limit; the pattern accepts 30:00 or any 29:5x,
        // since the countdown may tick before it is read.
        assertTrue(text(sheet, R.id.ac_stdonlinequiezequestion_txtvcountdown).matches("مهلت پاسخگویی: (30:00|29:5\\d)"));

        sheet.findViewById(R.id.ac_stdonlinequiezequestion_lldownload).performClick();
        // A one-slot array lets the lambda keep the intent it polled, since a local variable
        // captured by a lambda must be effectively final.
        Intent[] view = new Intent[1];
        waitUntil("the question file to open", () -> (view[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view[0].getAction() + " " + view[0].getType());
        // The download must land in the app's external files directory; its first bytes, read as
        // ASCII, must be the PDF signature.
        File file = new File(sheet.getExternalFilesDir(null), "riazi-azmoon.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").startsWith("%PDF"));

        // Every question gets one option, in row order, so the sheet has nothing unanswered when
        // it is sent.
        String[] key = {"2", "3", "1", "4"};
        for (int i = 0; i < key.length; i++) {
            choose(questions, i, key[i]);
        }
        sheet.findViewById(R.id.ac_stdonlinequiezequestion_btnsubmit).performClick();
        // The sheet finishes itself once sending succeeds; the toast and the reopened part then
        // confirm the server recorded it.
        waitUntil("the sheet to be sent", sheet::isFinishing);
        assertTrue(toasts().contains("آزمون درس ریاضی (ریاضی - فصل دوم) با موفقیت ثبت شد."));
        assertSent(parts, "ریاضی - فصل دوم");
    }

    @Test
    public void unansweredQuestionsAreRefusedUntilTheTimerSendsTheSheet() {
        Activity_stdOnlineQuize exam = openExam("4001", "negar4001", "آزمون آنلاین ماهانه");
        RecyclerView parts = waitForRows(exam.getWindow().getDecorView(), R.id.ac_stdonlinequize_rvquestions);
        Activity_stdOnlineQuizeQuestion sheet = openPart(parts, "علوم - فصل اول");
        RecyclerView questions = waitForRows(sheet.getWindow().getDecorView(), R.id.ac_stdonlinequiezequestion_rvitems);
        // The first submit has nothing chosen and the second has only question 1 answered, so each
        // is refused with its own toast; the second names questions 2 and 3.
        sheet.findViewById(R.id.ac_stdonlinequiezequestion_btnsubmit).performClick();
        choose(questions, 0, "1");
        sheet.findViewById(R.id.ac_stdonlinequiezequestion_btnsubmit).performClick();
        assertEquals(List.of("شما به هیچ سوالی پاسخ نداده اید!", "به سوال های زیر پاسخ نداده اید: \n - سوال 2\n - سوال 3\n"), toasts());
        assertFalse(sheet.isFinishing());

        // Moving the clock 20 minutes and one second on lets this part's timer run out, and the
        // timer sends the sheet even with questions left unanswered.
        idleFor(20 * 60 * 1000 + 1000);
        waitUntil("the timer's sheet to be sent", sheet::isFinishing);
        assertTrue(toasts().contains("آزمون درس علوم (علوم - فصل اول) با موفقیت ثبت شد."));
        assertSent(parts, "علوم - فصل اول");
    }

    @Test
    public void anEndedExamShowsItsDatesAndTheStudentsResultWithTheKey() {
        // a percent that a float holds just below 66.67
        SchoolServer.data("onlineExams", SchoolServer.data("onlineExams", null).replace("\"percent\":\"80.00\"", "\"percent\":\"66.67\""));
        Activity_stdOnlineQuize exam = openExam("4001", "negar4001", "آزمون آنلاین مهر");
        // This student's list holds two exams, the running one and the ended one.
        assertEquals(2, exams.getAdapter().getItemCount());
        assertTrue(texts(exams).toString(), texts(exams).containsAll(List.of("بیا که آزمون شروع شده...",
                persianDay(-20) + " ساعت 08:00 - " + persianDay(-18) + " ساعت 12:00", "66.67")));
        assertEquals(persianDay(-20) + " ساعت 08:00 تا " + persianDay(-18) + " ساعت 12:00", text(exam, R.id.ac_stdonlinequize_txtv3));
        assertEquals("وقت آزمون اتمام یافته است.", text(exam, R.id.ac_stdonlinequize_txtv31));
        assertEquals("66.67", text(exam, R.id.ac_stdonlinequize_txtv4));
        RecyclerView parts = waitForRows(exam.getWindow().getDecorView(), R.id.ac_stdonlinequize_rvquestions);
        // The clock is moved on so the percent in the part's row has its final value before it is
        // read.
        idleFor(1100);
        assertEquals("66.67", ((TextView) rowWith(parts, "فارسی - درس 1 تا 3").findViewById(R.id.k2_item_list25_txtvdarsad)).getText().toString());
        Activity_stdOnlineQuizeQuestion sheet = openPart(parts, "فارسی - درس 1 تا 3");
        RecyclerView key = waitForRows(sheet.getWindow().getDecorView(), R.id.ac_stdonlinequiezequestion_rvanswer);
        idleFor(1100);
        assertEquals("66.67", text(sheet, R.id.ac_stdonlinequiezequestion_txtvan1));
        // The rank text starts with a space and a dash, as it is shown after the percent: first of
        // two.
        assertEquals(" - رتبه: 1 از 2", text(sheet, R.id.ac_stdonlinequiezequestion_txtvan11));
        assertEquals(5, key.getAdapter().getItemCount());
        assertEquals(View.GONE, sheet.findViewById(R.id.ac_stdonlinequiezequestion_llkeys).getVisibility());
    }

    /**
     * This exam starts two days from now, from 10:00 to 11:00, so its remaining time is counted
     * and its parts refuse to open.
     */
    @Test
    public void anExamNotYetStartedCountsDownAndKeepsItsPartsShut() {
        Activity_stdOnlineQuize exam = openExam("5001", "amir5001", "آزمون آنلاین ریاضیات");
        assertTrue(texts(exams).toString(), String.join(" ", texts(exams)).contains("مدت زمان باقی مانده: "));
        assertEquals(persianDay(2) + " ساعت 10:00 تا " + persianDay(2) + " ساعت 11:00", text(exam, R.id.ac_stdonlinequize_txtv3));
        String left = text(exam, R.id.ac_stdonlinequize_txtv31);
        // After one minute of clock time the remaining-time text must have changed, showing that
        // the countdown ticks.
        idleFor(60_000);
        assertTrue(left, left.startsWith("مدت زمان باقی مانده: ") && !left.equals(text(exam, R.id.ac_stdonlinequize_txtv31)));
        assertTrue(exam.findViewById(R.id.ac_stdonlinequize_txtv31).isShown());
        // Tapping a part before the start gives exactly one toast and starts no screen.
        tapRow(waitForRows(exam.getWindow().getDecorView(), R.id.ac_stdonlinequize_rvquestions), "ریاضیات - فصل اول");
        assertEquals(List.of("آزمون هنوز شروع نشده است!"), toasts());
        assertEquals(null, nextStarted());
    }

    /**
     * No clock time passes between the two searches, so the rebound row must show the same
     * remaining time as before the search, not a value counted again from the start.
     */
    @Test
    public void aCountdownShownAgainGoesOnFromWhatIsLeft() {
        Activity_Main main = login("5001", "amir5001");
        exams = waitForRows(openTab(main, "آزمون آنلاین").getView(), R.id.fg_tab42_recyclerView1);
        String atFirst = countdown();
        idleFor(60_000);
        String beforeSearch = countdown();
        assertFalse(atFirst.equals(beforeSearch));
        // No exam matches this term, so the list is filtered to nothing before it is cleared
        // again.
        search(main, "فیزیک");
        waitUntil("the search to filter", () -> exams.getAdapter().getItemCount() == 0);
        search(main, "");
        waitUntil("the search to clear", () -> exams.getAdapter().getItemCount() == 1);
        // The row is laid out again before rowWith reads it, since filtering rebinds the list's
        // views.
        layOut(exams);
        String shownAgain = countdown();
        assertEquals(beforeSearch, shownAgain);
    }

    /** The remaining time that the exam list shows for the upcoming maths exam. */
    private static String countdown() {
        return ((TextView) rowWith(exams, "آزمون آنلاین ریاضیات").findViewById(R.id.k2_item_list2_txtv2)).getText().toString();
    }

    /** Logs in, opens the online exams tab and the exam with the title. */
    private static Activity_stdOnlineQuize openExam(String user, String password, String title) {
        // Storage and phone permissions are granted before login, so the screens already hold
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        // This fills the static exams field that countdown and the tests read.
        exams = waitForRows(openTab(login(user, password), "آزمون آنلاین").getView(), R.id.fg_tab42_recyclerView1);
        tapRow(exams, title);
        Activity_stdOnlineQuize exam = openNext(Activity_stdOnlineQuize.class);
        waitUntil("the exam", () -> text(exam, R.id.ac_stdonlinequize_txtv1).equals(title));
        return exam;
    }

    private static Activity_stdOnlineQuizeQuestion openPart(RecyclerView parts, String part) {
        tapRow(parts, part);
        Activity_stdOnlineQuizeQuestion sheet = openNext(Activity_stdOnlineQuizeQuestion.class);
        // The sheet is returned only after its header shows the tapped part's name.
        waitUntil("the part", () -> text(sheet, R.id.ac_stdonlinequiezequestion_txtv2).equals(part));
        return sheet;
    }

    /** The part opened again shows that its sheet was recorded today. */
    private static void assertSent(RecyclerView parts, String part) {
        // Reopening a sent part shows a message that it was recorded on today's date, so only the
        // message's start is compared.
        Activity_stdOnlineQuizeQuestion again = openPart(parts, part);
        assertTrue(text(again, R.id.ac_stdonlinequiezequestion_txtvmsg),
                text(again, R.id.ac_stdonlinequiezequestion_txtvmsg).startsWith("آزمون این درس با موفقیت در " + persianDay(0) + " "));
    }

    /** Ticks the option (1 to 4) of a question on the answer sheet. */
    private static void choose(RecyclerView questions, int row, String option) {
        // getChildAt only reaches rows that are attached to the list, so the question's row must
        // be on screen; the option's radio button is found by its tag, "1" to "4".
        RadioGroup group = questions.getChildAt(row).findViewById(R.id.k2_item_list24_radiogpOption1);
        group.findViewWithTag(option).performClick();
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

}
