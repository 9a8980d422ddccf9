/*
 * Drives a teacher through the app against the in-process SchoolServer, from her weekly sections
 * to recording a class quiz. It first edits the server's section data, then logs in, filters the
 * list by search and opens a section's quiz page. It submits once without a title and once with
 * one. It checks the toasts on screen and the quiz record the server stored.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import schoolserver.SchoolServer;

/** A teacher's weekly sections, and a class quiz recorded from one of them. */
public class TeacherSectionsTest extends AppTestBase {

    @Test
    public void sectionOpensItsClassAndRecordsAQuiz() {
        // her maths section has no weekly hours set yet
        JsonArray all = JsonParser.parseString(SchoolServer.data("sections", null)).getAsJsonArray();
        // The section at index 1 loses its day list, so the maths row has no hours to show.
        all.get(1).getAsJsonObject().add("sectionDayList", new JsonArray());
        // Written back before login, so the app loads the edited sections rather than the
        // defaults.
        SchoolServer.data("sections", all.toString());
        Activity_Main main = login("moallem", "moallem1234");
        RecyclerView sections = waitForRows(openTab(main, "برنامه هفتگی من").getView(), R.id.fg_tab11_recyclerView1);
        // her lessons in classes 401 and 501, not her colleague's
        assertEquals(3, sections.getAdapter().getItemCount());
        // Lays out the list so getChildAt returns bound row views; before layout there are no
        // children to inspect.
        layOut(sections);
        // Before filtering, row 0 holds some other section's days. This makes the later empty-text
        // check meaningful.
        assertTrue(((TextView) sections.getChildAt(0).findViewById(R.id.k2_item_list4_txtv3)).getText().length() > 0);
        search(main, "ریاضی");
        waitUntil("the search to filter", () -> sections.getAdapter().getItemCount() == 1);
        layOut(sections);
        // the row that showed another section's days shows none for this one
        assertEquals("", ((TextView) sections.getChildAt(0).findViewById(R.id.k2_item_list4_txtv3)).getText().toString());
        sections.getChildAt(0).performClick();

        Activity_stdClassquize_a1 quiz = openNext(Activity_stdClassquize_a1.class);
        RecyclerView students = waitForRows(quiz.getWindow().getDecorView(), R.id.ac_stdclassquize_a1_recyclerView1);
        // ordered by last name: Sarina Hosseini, then Negar Mohammadi
        assertEquals("2. حسینی", texts(students.getChildAt(0)).get(0));
        // Row 0 gets grade 17 and row 1 has its checkbox ticked. The saved record below maps these
        // to ids 4002 and 4001.
        assertEquals("1. محمدی", texts(students.getChildAt(1)).get(0));
        ((EditText) students.getChildAt(0).findViewById(R.id.k2_item_list8_etgrade)).setText("17");
        students.getChildAt(1).findViewById(R.id.k2_item_list8_chbx1).performClick();
        ((TextView) quiz.findViewById(R.id.ac_stdclassquize_a1_txtvbarom)).setText("20");
        ((TextView) quiz.findViewById(R.id.ac_stdclassquize_a1_txtvmatloob)).setText("12");

        // no title: the server refuses to create the quiz
        quiz.findViewById(R.id.ac_stdclassquize_a1_btnsubmit).performClick();
        // Title, maximum and required grade are set, but the title is empty. The first submit must
        // produce the failure toast, not a save.
        waitUntil("the refusal", () -> toasts().contains("مشکل در ثبت آزمون، لطفا بعدا سعی فرمایید."));

        ((TextView) quiz.findViewById(R.id.ac_stdclassquize_a1_txttitle)).setText("آزمون کسرها");
        quiz.findViewById(R.id.ac_stdclassquize_a1_btnsubmit).performClick();
        waitUntil("the quiz to be saved", () -> toasts().contains("آزمون با موفقیت با موفقیت ثبت شد."));
        // Waits for the quiz page to hand back to the main activity after a successful save.
        openNext(Activity_Main.class);
        JsonArray quizzes = JsonParser.parseString(SchoolServer.data("classQuizzes", null)).getAsJsonArray();
        // The new quiz is appended, so the last entry is the one just submitted.
        JsonObject saved = quizzes.get(quizzes.size() - 1).getAsJsonObject();
        assertEquals("آزمون کسرها", saved.get("qTitle").getAsString());
        assertEquals("401", saved.get("classNumber").getAsString());
        assertEquals("17", saved.getAsJsonObject("grades").get("4002").getAsString());
        // The ticked student is stored as "-999" in place of a typed grade. The student given 17
        // is stored as "17".
        assertEquals("-999", saved.getAsJsonObject("grades").get("4001").getAsString());
    }

}
