/*
 * Tests the screens opened from a tab's option menu through fromMenu: sending a report as a
 * student, the zxing scan flow and, for staff, the school info screen. The report check reads the
 * message the test server stored, and the school info check counts students by grade from the
 * server's students data and compares the counts shown. The scan test feeds results back with
 * Robolectric's receiveResult instead of running a real scanner.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** The screens of a tab's option menu: send report, school info, QR scan. */
public class MenuScreensTest extends AppTestBase {

    @Test
    public void studentSendsAReportAndScansAQrCode() {
        Activity_Main main = login("4001", "negar4001");
        // The school info item is hidden for a student; the staff test opens it.
        assertFalse(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_action_itemSchoolInfo).isVisible());

        Activity_sendReport report = fromMenu(main, R.id.menu_action_item2, Activity_sendReport.class);
        // An empty message is refused locally before any send.
        report.findViewById(R.id.ac_sendreport_btnsubmit).performClick();
        assertTrue(toasts().contains("پیامی برای ارسال نوشته نشده است!"));
        // Phone-state permission is granted only before the real send; the stored message then
        // carries a device part.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((EditText) report.findViewById(R.id.ac_sendreport_txtmsg)).setText("زنگ ورزش کوتاه است");
        report.findViewById(R.id.ac_sendreport_btnsubmit).performClick();
        waitUntil("the answer", () -> toasts().contains("پیام شما با موفقیت با موفقیت ثبت شد. سپاس فراوان."));
        // Message text followed by the device part.
        assertTrue(SchoolServer.data("messages", null).contains("زنگ ورزش کوتاه است - دستگاه: 35,"));

        // the scan goes to zxing's scanner; its text is decrypted with the code's blank key, so it
        // ends in the code's own error path and the screen stays
        Activity_BarcodeReader reader = fromMenu(main, R.id.menu_action_itembarcode, Activity_BarcodeReader.class);
        Intent scan = nextStarted();
        // The scan is an implicit intent with zxing's scan action.
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // receiveResult delivers this intent back as if the scanner had returned it, with the text
        // under the SCAN_RESULT key.
        shadowOf(reader).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "U2FsdGVkX1+book"));
        idle();
        // No screen is started for the scanned text.
        assertNull(nextStarted());
        assertFalse(reader.isFinishing());
        // a cancelled scan goes back to the main screen
        shadowOf(reader).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // The cancelled result starts the main activity and finishes the reader.
        assertEquals(Activity_Main.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void staffSeesStudentCountsPerGrade() {
        Activity_Main main = login("modir", "modir1234");
        Activity_school_Info info = fromMenu(main, R.id.menu_action_itemSchoolInfo, Activity_school_Info.class);
        // Waits until the content block is visible.
        waitUntil("the students", () -> info.findViewById(R.id.ac_school_info_llcontent).getVisibility() == View.VISIBLE);
        // Moves the clock 2.5 seconds on before the counts are read.
        idleFor(2500);
        // Indexed by grade number 1 to 6; slot 0 is unused, and size 7 lets index 6 fit.
        int[] grade = new int[7];
        for (JsonElement s : JsonParser.parseString(SchoolServer.data("students", null)).getAsJsonArray()) {
            JsonObject student = s.getAsJsonObject();
            // Only students whose userKind is dd are counted.
            if (student.get("userKind").getAsString().equals("dd")) {
                // stdclsmaghta is a digit string; a student with 4 adds one to grade[4].
                grade[Integer.parseInt(student.get("stdclsmaghta").getAsString())]++;
            }
        }
        // txt6 shows grade 4 and txt4 grade 5.
        assertEquals(String.valueOf(grade[4]), text(info, R.id.ac_school_info_r2_txt6));
        assertEquals(String.valueOf(grade[5]), text(info, R.id.ac_school_info_r2_txt4));
        // txt1 is the sum of grades 4 to 6; with two students in grade 4, three in grade 5 and
        // none in grade 6 it reads 5.
        assertEquals(String.valueOf(grade[4] + grade[5] + grade[6]), text(info, R.id.ac_school_info_r2_txt1));
        // txtv3 is the total over all six grades.
        assertEquals(String.valueOf(grade[1] + grade[2] + grade[3] + grade[4] + grade[5] + grade[6]),
                text(info, R.id.ac_school_info_txtv3));
    }

    /** Picks an item of the option menu of the tab shown and opens the screen it starts. */
    static <T extends Activity> T fromMenu(Activity_Main main, int item, Class<T> screen) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Lets pending work run so the menu reflects the tab shown before visibility is checked.
        idle();
        assertTrue(toolbar.getMenu().findItem(item).isVisible());
        // Flags 0 picks the item as a plain selection.
        toolbar.getMenu().performIdentifierAction(item, 0);
        return openNext(screen);
    }

    private static String text(Activity screen, int id) {
        // The view under the id must be a TextView, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
