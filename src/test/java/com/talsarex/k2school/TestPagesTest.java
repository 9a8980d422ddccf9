/*
 * Opens each developer test page with an explicit intent to its own class and presses its buttons,
 * after logging in as a student. Page 1 must create a folder under the external files directory.
 * Page 2 must show the messaging token, fail authentication once and switch its content to a
 * WebView. Page 6 builds answer holders from a cached student list, saves and loads a sample file,
 * and posts a notification that opens the main activity.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.talsarex.k2school.bal.utility;
import com.talsarex.k2school.dal.dataManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The developer test pages, opened by their manifest entries as the host does. */
public class TestPagesTest extends AppTestBase {

    private static <T extends Activity> T openPage(Class<T> page) {
        // An explicit intent naming the page's class, so no launcher or intent filter is involved.
        return open(page, new Intent(RuntimeEnvironment.getApplication(), page));
    }

    /** The page's button with the label: the handler that its android:onClick names runs on a tap. */
    private static View button(Activity page, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views by visible label. Buttons wired only through android:onClick have no id to
        // look them up by.
        page.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a duplicated or renamed label fails here instead of
        // tapping the wrong view.
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void theTestPagesOpenAndTheirButtonsWork() {
        login("4001", "negar4001");

        Activity_testpage1 page1 = openPage(Activity_testpage1.class);
        page1.findViewById(R.id.at1_btn1).performClick();
        assertTrue(new File(page1.getExternalFilesDir(null), "kas3dkk2").isDirectory());

        Activity_testpage2 page2 = openPage(Activity_testpage2.class);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, ((TextView) page2.findViewById(R.id.ac_testpage2_txtv1)).getText().toString());
        page2.findViewById(R.id.act2_btn4).performClick();
        // idle lets the asynchronous sign-in finish so its toast exists before counting.
        idle();
        assertEquals(1, toasts().stream().filter("Authentication failed."::equals).count());
        page2.findViewById(R.id.act2_btn3).performClick();
        idle();
        page2.findViewById(R.id.act2_btn4).performClick();
        idle();
        // After btn3 runs, a second btn4 adds no new failure toast: the count stays at one.
        assertEquals(1, toasts().stream().filter("Authentication failed."::equals).count());
        page2.findViewById(R.id.act2_btn2).performClick();
        ViewGroup content = page2.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof WebView);

        Activity_testpage6 page6 = openPage(Activity_testpage6.class);
        page6.findViewById(R.id.btnac6_btn1).performClick();
        // With no student list cached yet, the button leaves the list without an adapter.
        assertNull(((RecyclerView) page6.findViewById(R.id.atest6_recyclerView1)).getAdapter());
        // Caches two students under the file name page 6 reads. A fresh page then builds one
        // holder per student, in file order.
        new utility().writeJsonToFile("{\"stdClassList\":[{\"id\":\"4001\"},{\"id\":\"4002\"}]}", "pd_101_Allstudentlist_98-99", page6);
        // with students cached, each gets its answer holder, every question unanswered
        List<dataManage> holders = Activity_testpage6.getDataManageList(openPage(Activity_testpage6.class));
        assertEquals(2, holders.size());
        assertEquals("4002", holders.get(1).getId());
        // Question "4" of the second student holds "-1", the unanswered value.
        assertEquals("-1", holders.get(1).getDataMapHolder().get("4"));
        button(page6, "ذخیره").performClick();
        // Saving writes sample.txt in the app's internal files directory. The toast reports that
        // full path.
        assertTrue(toasts().contains("save to " + page6.getFilesDir() + "/sample.txt"));
        button(page6, "بارگذاری").performClick();
        assertTrue(toasts().contains("sample to behtariiiniiiiiiiiiiiii\n"));
        button(page6, "اعلان آزمایشی").performClick();
        NotificationManager manager = (NotificationManager) page6.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted. Its title and tap target are checked next.
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("اعلان آزمایشی", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Activity_Main.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
