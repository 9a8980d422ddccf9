/*
 * Builds and posts the app's local notifications. The constructor registers two high-importance
 * channels on Android 8.0 and later, one for system info and one for school messages; they must
 * exist before a notification is posted to them. displayNotification maps nType to a target: '0'
 * opens the main screen on the system channel, '1' the registration dashboard and '99' settings
 * (both with key as an extra), '10' and '11' view key as a URI, and any other value opens the main
 * screen. Every case but '0' uses the school channel.
 */
package com.talsarex.k2school.dao;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talsarex.k2school.Activity_Main;
import com.talsarex.k2school.Activity_dashboard_register;
import com.talsarex.k2school.Activity_setting;
import com.talsarex.k2school.R;

public class NotificationHelper {
    /**
     * displayNotification hands these ids to the builder, so they must match the channels the
     * constructor creates or nothing shows on Android 8.0+.
     */
    public static final String CHANNEL_ID_sysinfo = "emz_channel_sysinfo";
    public static final String CHANNEL_NAME_sysinfo = "emz_sysinfo";
    public static final String CHANNEL_DESC_sysinfo = "emamreza system notification";

    public static final String CHANNEL_ID_sch = "emz_channel_school";
    public static final String CHANNEL_NAME_sch = "emz_school";
    public static final String CHANNEL_DESC_sch = "emamreza school notification";

    public NotificationHelper(Context context) {
        // Channels exist only from API 26. Re-creating an existing id keeps the user's importance
        // setting, so per-message construction leaves user choices in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID_sysinfo,
                    CHANNEL_NAME_sysinfo,
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription(CHANNEL_DESC_sysinfo);
            NotificationChannel channelsch = new NotificationChannel(
                    CHANNEL_ID_sch,
                    CHANNEL_NAME_sch,
                    NotificationManager.IMPORTANCE_HIGH
            );
            channelsch.setDescription(CHANNEL_DESC_sch);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            manager.createNotificationChannel(channelsch);

        }
    }

    /**
     * channelid is an integer, not a channel name. nType and body must be non-null, as are Key in
     * the URI branch, because equals, length and Uri.parse are called on them.
     */
    public void displayNotification(int channelid , Context context, String title, String body, String tag, String nType, String Key) {
        Intent intent ;
        PendingIntent pendingIntent;
        String ChannelId="";
        Log.d("kj32","A:" + tag);
        Log.d("kj32","nType:" + nType);

        intent = new Intent (context , Activity_Main.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (nType.equals("0")){
            intent = new Intent(context , Activity_Main.class);
            ChannelId=CHANNEL_ID_sysinfo;
        }else if (nType.equals("1")){
            ChannelId=CHANNEL_ID_sch;
            intent = new Intent(context , Activity_dashboard_register.class);
            intent.putExtra ("key",Key);

        }else if (nType.equals("99")){
            intent = new Intent(context , Activity_setting.class);
            intent.putExtra ("key",Key);
            ChannelId=CHANNEL_ID_sch;

        }else if (nType.equals("10") || nType.equals("11") ){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Key));
            Log.d("notifyk2",Key);
            ChannelId=CHANNEL_ID_sch;

        }else{
            intent = new Intent(context , Activity_Main.class);
            ChannelId=CHANNEL_ID_sch;

        }
        // FLAG_IMMUTABLE is required from Android 12. FLAG_UPDATE_CURRENT overwrites the extras of
        // an existing PendingIntent with the same request code and target, so two id-999 messages
        // to one screen open with the later key.
        pendingIntent = PendingIntent.getActivity(context, channelid, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String Groups=tag;
        Log.d("kj3rrr2","tagtagtagt" + tag);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The priority only matters below API 26; newer versions use the
        // channel's IMPORTANCE_HIGH. setGroup receives the tag, which is empty when the message
        // carried none.
        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(context, ChannelId)
                .setSmallIcon(R.mipmap.ic_launcher_round) // آیکون کوچک
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setGroup(Groups);

        // A 46-character body or one with a newline gets BigTextStyle so it can expand, while a
        // single line of 45 characters stays collapsed.
        if (body.length()>45 || body.contains("\n")){
        builder2
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body)
                        .setBigContentTitle(title));
        }

        //to show notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Reusing an id replaces the shown notification rather than adding another one.
        notificationManager.notify(channelid, builder2.build());
    }
}
