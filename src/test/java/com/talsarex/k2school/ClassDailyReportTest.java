/*
 * Runs a student through the class daily report tab under Robolectric. The list pairs each day
 * with a new-marker, and tapping yesterday's row opens the report screen with its lessons and one
 * file row. Tapping the file row writes the file under the app's external files directory and
 * starts a view intent for it. A freshly opened main activity then reads the tab again, and its
 * list only matches if the earlier opening was kept as seen.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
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

/** Class daily reports: the list, a report marked seen, its file downloaded and opened. */
public class ClassDailyReportTest extends AppTestBase {

    @Test
    public void studentReadsAReportWhichIsMarkedSeenAndOpensItsFile() throws Exception {
        // Granted on the application's shadow before login, so the download and open steps later
        // in the test meet no runtime permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        RecyclerView reports = waitForRows(openTab(login("4001", "negar4001"), "گزارش روزانه کلاسی").getView(), R.id.fg_tab35_recyclerView1);
        // texts flattens all row texts in order, so each day label is directly followed by its
        // marker; here both today and yesterday start unseen.
        assertEquals(List.of(persianDay(0), "جدید", persianDay(-1), "جدید"), texts(reports));
        // Yesterday is opened rather than today, so the final list can show the two days
        // differing: today still marked, yesterday not.
        tapRow(reports, persianDay(-1));

        Activity_classDailyReport report = openNext(Activity_classDailyReport.class);
        View screen = report.getWindow().getDecorView();
        assertEquals("گزارش کلاسی " + persianDay(-1), ((TextView) report.findViewById(R.id.ac_classdailyreport_txtv1)).getText().toString());
        // The count of two matches the two numbered lesson headers checked below.
        assertEquals("2 مورد", ((TextView) report.findViewById(R.id.ac_classdailyreport_txtv2)).getText().toString());
        RecyclerView activities = waitForRows(screen, R.id.ac_classdailyreport_recyclerView1);
        // containsAll ignores order, and the message argument prints the shown texts when the
        // check fails.
        assertTrue(texts(activities).toString(), texts(activities).containsAll(List.of("1، ریاضی - فاطمه رضایی", "تدریس جمع کسرها",
                "تمرین صفحه 30", "2، فارسی - فاطمه رضایی", "روخوانی درس پنجم")));
        RecyclerView files = waitForRows(screen, R.id.ac_classdailyreport_recyclerView2);
        assertEquals(1, files.getAdapter().getItemCount());
        tapRow(files, "ریاضی، فاطمه رضایی");
        Intent[] view = new Intent[1];
        // A one-element array is used because the lambda may only capture effectively final
        // locals; the condition stores the started intent and ends the wait once one exists.
        waitUntil("the file to open", () -> (view[0] = nextStarted()) != null);
        // Action and MIME type are joined into one string so a single assertion reports both on
        // failure.
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view[0].getAction() + " " + view[0].getType());
        File file = new File(report.getExternalFilesDir(null), "kasr-tamrin.pdf");
        // Reading the saved bytes and checking the PDF header shows the file content was really
        // written, not only that a viewer intent was started.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").startsWith("%PDF"));

        // the app started again lists the report as seen
        Activity_Main again = open(Activity_Main.class, new Intent(RuntimeEnvironment.getApplication(), Activity_Main.class));
        reports = waitForRows(openTab(again, "گزارش روزانه کلاسی").getView(), R.id.fg_tab35_recyclerView1);
        // Same list as at the start, minus the marker after yesterday's label.
        assertEquals(List.of(persianDay(0), "جدید", persianDay(-1)), texts(reports));
    }

}
