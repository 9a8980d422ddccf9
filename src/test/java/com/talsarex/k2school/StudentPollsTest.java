/*
 * Checks the student polls flow: the polls tab lists open polls, a row opens the poll screen, and
 * its submit button checks the answers before anything is sent. The first test submits once with
 * nothing answered, then marks every question of the first teacher, skips the second teacher,
 * writes a comment and submits. It then waits for the tab to reload without the answered poll. The
 * second test empties the server's poll data before opening the poll, so the screen's load fails,
 * and checks that submitting then sends nothing. Rows come from nested RecyclerViews, each laid
 * out before its holders are read.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import schoolserver.SchoolServer;

/** A student answers a poll from the polls tab. */
public class StudentPollsTest extends AppTestBase {

    @Test
    public void studentAnswersPollAndItLeavesTheList() {
        Activity_Main main = login("4001", "negar4001");
        View tab = openTab(main, "نظر خواهی").getView();
        RecyclerView polls = waitForRows(tab, R.id.fg_tab28_recyclerView1);
        assertTrue(texts(polls).contains("نظرخواهی از عملکرد آموزگاران"));
        // The first row is the poll answered below.
        row(polls, 0).performClick();

        Activity_stdpollListitems poll = openNext(Activity_stdpollListitems.class);
        RecyclerView items = waitForRows(poll.getWindow().getDecorView(), R.id.ac_stdpolllistitem_rvitems);
        // The nested per-item lists get their holders only after the whole screen is laid out.
        layOut(poll.getWindow().getDecorView());
        assertTrue(texts(items).toString(), texts(items).contains("آموزگار علوم"));

        // nothing answered: the code names the question left open and sends nothing (else the
        // answer below would be refused as a second one)
        poll.findViewById(R.id.ac_stdpolllistitem_btnsubmit).performClick();
        // The refusal toast is posted, so it can be read only after idle.
        idle();
        // The first toast is the one from this refused submit, which names the open question.
        assertTrue(toasts().toString(), toasts().get(0).startsWith("به مورد زیر پاسخ نداده اید"));
        assertTrue(toasts().get(0).contains("برخورد با دانش آموزان"));

        // the first teacher gets "عالی" on each question, the second is skipped
        RecyclerView questions = row(items, 0).findViewById(R.id.atest6_recyclerView1);
        // The first teacher has three questions, each with four options, and option 0 is chosen
        // each time.
        for (int q = 0; q < 3; q++) {
            RadioGroup options = row(questions, q).findViewById(R.id.k2_item_list12_radiogpOption1);
            assertEquals(4, options.getChildCount());
            ((RadioButton) options.getChildAt(0)).performClick();
        }
        // Checking this box on the second item skips it, so its unanswered questions no longer
        // block the submit.
        CheckBox skip = row(items, 1).findViewById(R.id.k2_item_list11_chbxforce);
        skip.performClick();
        // The free-text comment goes in the first row of the separate comments list.
        RecyclerView comments = poll.findViewById(R.id.ac_stdpolllistitem_rvquestioncmt);
        ((EditText) row(comments, 0).findViewById(R.id.k2_item_list17_et1)).setText("کلاس ورزش بیشتر");
        poll.findViewById(R.id.ac_stdpolllistitem_btnsubmit).performClick();

        // A successful submit returns to the main screen, and the thank-you toast is checked after
        // that screen opens.
        Activity_Main back = openNext(Activity_Main.class);
        assertTrue(toasts().toString(), toasts().contains("نظر شما ثبت شد. سپاس از همکاری شما."));
        View again = openTab(back, "نظر خواهی").getView();
        // The polls list is fetched again, so the empty-list message is polled for until the reply
        // arrives.
        waitUntil("the polls' reply without the answered poll", () -> texts(again).contains("در حال حاضر نظرخواهی وجود ندارد!"));
    }

    @Test
    public void pollThatFailedToLoadSendsNothing() {
        Activity_Main main = login("4001", "negar4001");
        RecyclerView polls = waitForRows(openTab(main, "نظر خواهی").getView(), R.id.fg_tab28_recyclerView1);
        // The polls data is replaced with an empty JSON object after the list has loaded but
        // before the poll opens, so the poll screen's own load finds nothing.
        SchoolServer.data("polls", "{}");
        row(polls, 0).performClick();

        Activity_stdpollListitems poll = openNext(Activity_stdpollListitems.class);
        View progress = poll.findViewById(R.id.ac_stdpolllistitem_progressBar);
        // The progress bar is hidden when the failed load ends, and only then is the submit
        // pressed.
        waitUntil("the failed load", () -> progress.getVisibility() == View.GONE);
        poll.findViewById(R.id.ac_stdpolllistitem_btnsubmit).performClick();
        // With nothing loaded, the submit gives a toast and sends nothing.
        assertTrue(toasts().toString(), toasts().contains("دانش آموزی انتخاب نشده است!"));
    }

    private static View row(RecyclerView list, int position) {
        // The list is laid out first, because an unlaid position has no view holder.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
