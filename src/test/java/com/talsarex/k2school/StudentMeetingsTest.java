/*
 * Walks a student through the meetings tab: their own list of booked times, a staff member's list
 * of time slots, and the booking screen whose button sends the request. The first test starts from
 * an empty list and books one free slot. The second logs in as a student who already holds a time
 * and checks the refusals for a second booking with the same staff member or on the same day.
 * Screens follow one another through openNext, and each server answer is awaited by polling for
 * its text or a new toast before the next step.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Meetings: a student books a staff member's free time and sees it among their meetings. */
public class StudentMeetingsTest extends AppTestBase {

    @Test
    public void studentBooksAFreeTimeAndSeesItAmongTheirMeetings() {
        Fragment tab = openTab(loginGranted("4002", "sarina4002"), "قرار ملاقات");
        // This button in the tab opens the student's own list of booked meetings.
        tab.getView().findViewById(R.id.ac_meeting_appointment_appList).performClick();
        Activity_Meeting_appointment none = openNext(Activity_Meeting_appointment.class);
        TextView empty = none.findViewById(R.id.ac_meeting_appointment_txtv1);
        // The empty message is set only once the server has answered, so its text is polled for
        // before it is compared.
        waitUntil("the empty list's text", () -> empty.getText().length() > 0);
        assertEquals("در حال حاضر هیچ وقت ملاقاتی برای شما ثبت نشده است!", empty.getText().toString());

        // The tab itself stays open below the pushed screen, so its staff list can still be tapped
        // here.
        tapRow(waitForRows(tab.getView(), R.id.fg_tab17_recyclerView1), "مریم احمدی");
        Activity_Meeting_users_timeList times = openNext(Activity_Meeting_users_timeList.class);
        RecyclerView slots = waitForRows(times.getWindow().getDecorView(), R.id.ac_meeting_userstimeList_recyclerView1);
        // The staff member offers three slots, one of which is already held by another student.
        assertEquals(3, slots.getAdapter().getItemCount());
        assertTrue(texts(times.getWindow().getDecorView()).contains("دفتر مدیریت"));
        // A slot held by someone else gives only a toast, and the test stays on the same list.
        tapRow(slots, "08:30");
        assertTrue(toasts().contains("این زمان و ساعت قبلا دریافت شده است. لطفا زمان دیگری را انتخاب کنید."));

        tapRow(slots, "08:00");
        Activity_Meeting_users_getTime booking = openNext(Activity_Meeting_users_getTime.class);
        // Here a successful booking is awaited through the next screen, the student's meetings
        // list, and not through book.
        booking.findViewById(R.id.meetingusersgettime_btn1).performClick();
        Activity_Meeting_appointment mine = openNext(Activity_Meeting_appointment.class);
        assertTrue(toasts().contains("وقت شما با موفقیت ثبت شد. منتظر حضور سبز شما هستیم."));
        RecyclerView list = waitForRows(mine.getWindow().getDecorView(), R.id.ac_meeting_appointment_recyclerView1);
        assertEquals(1, list.getAdapter().getItemCount());
        // All texts of the single row are joined so the staff name and the time can be checked
        // together.
        String row = String.join(" ", texts(list));
        assertTrue(row, row.contains("مریم احمدی") && row.contains("ساعت 08:00"));
    }

    @Test
    public void aSecondTimeWithTheSameStaffOrOnTheSameDayIsRefused() {
        // 4001 holds moaven's 09:00 time of tomorrow
        Fragment tab = openTab(loginGranted("4001", "negar4001"), "قرار ملاقات");
        // The staff list is kept and tapped twice, once for each staff member, after each pushed
        // screen has had its turn.
        RecyclerView staff = waitForRows(tab.getView(), R.id.fg_tab17_recyclerView1);

        tapRow(staff, "مریم احمدی");
        Activity_Meeting_users_timeList modir = openNext(Activity_Meeting_users_timeList.class);
        tapRow(waitForRows(modir.getWindow().getDecorView(), R.id.ac_meeting_userstimeList_recyclerView1), "08:00");
        // Booking a free slot with a second staff member on the day the student already holds a
        // time is refused, and the toast names the held hour.
        book(openNext(Activity_Meeting_users_getTime.class));
        assertTrue(toasts().contains("شما قبلا در این روز و در ساعت 09:00 وقت ملاقات دریافت کرده اید!"));

        tapRow(staff, "زهرا کریمی");
        Activity_Meeting_users_timeList moaven = openNext(Activity_Meeting_users_timeList.class);
        RecyclerView slots = waitForRows(moaven.getWindow().getDecorView(), R.id.ac_meeting_userstimeList_recyclerView1);
        // Tapping the slot the student already holds is refused before any booking screen opens.
        tapRow(slots, "09:00");
        assertTrue(toasts().contains("این زمان و ساعت قبلا توسط شما دریافت شده است. لطفا زمان دیگری را انتخاب کنید."));
        tapRow(slots, "11:00");
        // A second slot with the same staff member on the same day is refused as well.
        book(openNext(Activity_Meeting_users_getTime.class));
        assertTrue(toasts().contains("شما قبلا در این روز و ساعت وقت ملاقات دریافت کرده اید!"));

        tab.getView().findViewById(R.id.ac_meeting_appointment_appList).performClick();
        Activity_Meeting_appointment mine = openNext(Activity_Meeting_appointment.class);
        RecyclerView held = waitForRows(mine.getWindow().getDecorView(), R.id.ac_meeting_appointment_recyclerView1);
        // After both refusals the list still holds only the one original meeting.
        assertEquals(1, held.getAdapter().getItemCount());
        assertTrue(String.join(" ", texts(held)).contains("ساعت 09:00"));
    }

    /** Presses the booking button and waits for the server's answer. */
    private static void book(Activity_Meeting_users_getTime booking) {
        // The count is taken before the click, so the wait ends only on a toast that this booking
        // produced. A refusal opens no new screen, so a new toast is the one signal the wait can
        // use.
        int before = toasts().size();
        booking.findViewById(R.id.meetingusersgettime_btn1).performClick();
        waitUntil("the booking's answer", () -> toasts().size() > before);
    }

}
