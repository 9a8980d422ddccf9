/*
 * Drives the Firebase messaging service with hand-built RemoteMessage objects, then checks through
 * Robolectric's NotificationManager shadow which notifications were posted and which screen each
 * one starts when tapped. The push helper puts ntype and key into the data map and passes the
 * channel argument as the notification's channel field; the tests then read that value back as the
 * notification id. The tap helper fires a notification's content intent and asks openNext for the
 * expected screen. Each test logs in first, and assertions look notifications up by the numeric
 * ids their pushes carried.
 */
package com.talsarex.k2school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.talsarex.k2school.dao.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Push messages that the app turns into notifications, and the screens those open. */
public class NotificationsTest extends AppTestBase {

    /**
     * A new service is set up for every push, and every push has the same body text. For example,
     * a channel of "7" is later read back with getNotification(7).
     */
    private static void push(String nType, String key, String channel, String title) {
        Map<String, String> data = new HashMap<>();
        data.put("ntype", nType);
        data.put("key", key);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage(data, null, new RemoteMessage.Notification(title, "متن پیام", null, channel)));
    }

    /** Taps a notification, as the system does, and opens the screen it starts. */
    private static <T extends android.app.Activity> T tap(Notification notification, Class<T> screen) throws Exception {
        // Sending the content intent starts whatever activity it targets; openNext is then asked
        // for the class the test expects.
        notification.contentIntent.send();
        return openNext(screen);
    }

    @Test
    public void aPushBecomesANotificationThatOpensItsScreen() throws Exception {
        login("modir", "modir1234");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A message with data but no notification part must post nothing, so the manager still
        // holds zero notifications afterwards.
        Map<String, String> dataOnly = new HashMap<>();
        dataOnly.put("ntype", "1");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(dataOnly, null, null));
        assertEquals(0, shadowOf(manager).size());

        // With ntype 1 and a registrant's key the push opens the registration dashboard, which
        // must show the registrant for that key.
        push("1", "0056789122", "7", "ثبت نام جدید");
        Notification registrant = shadowOf(manager).getNotification(7);
        assertEquals("ثبت نام جدید", registrant.extras.getString(Notification.EXTRA_TITLE));
        // The channel the notification is posted on is a fixed app channel, not the "7" from the
        // message, which only served as its id.
        assertEquals("emz_channel_school", registrant.getChannelId());
        Activity_dashboard_register dashboard = tap(registrant, Activity_dashboard_register.class);
        waitUntil("the registrant", () -> texts(dashboard.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("ستایش")));

        // An ntype the app has no screen for (99), with an empty key, still opens the settings
        // screen; ids 7 and 8 now make two notifications.
        push("99", "", "8", "تنظیمات");
        tap(shadowOf(manager).getNotification(8), Activity_setting.class);
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void aRepeatedPushOpensItsOwnKeyAndOneWithoutAKeyOrNumberStillShows() throws Exception {
        login("modir", "modir1234");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Both pushes use id 7 with different keys, so tapping id 7 must open the dashboard for
        // the second key, not the first.
        push("1", "0056789122", "7", "ثبت نام جدید");
        push("1", "0067891233", "7", "ثبت نام جدید");
        Activity_dashboard_register dashboard = tap(shadowOf(manager).getNotification(7), Activity_dashboard_register.class);
        waitUntil("the second registrant", () -> texts(dashboard.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("هستی")));

        // A null key is accepted; ntype 0 opens the main screen.
        push("0", null, "9", "اطلاعیه");
        tap(shadowOf(manager).getNotification(9), Activity_Main.class);

        // a channel id that is not a number still shows, under the default id
        push("0", "", "school", "اطلاعیه مدرسه");
        assertEquals("اطلاعیه مدرسه", shadowOf(manager).getNotification(999).extras.getString(Notification.EXTRA_TITLE));
    }
}
