/*
 * Receives Firebase Cloud Messaging messages and turns each one carrying a notification payload
 * into a local notification; data-only messages are logged and dropped. From the data map it takes
 * ntype and key, and from the notification it takes title, body, tag and a numeric channel id.
 * These go to NotificationHelper.displayNotification, which uses nType to pick the target screen
 * and channel, and the numeric id as both the request code and the notification id.
 */
package com.talsarex.k2school.dao;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Empty defaults matter because displayNotification calls nType.equals directly, so a null
        // here would throw.
        String Key="";
        String nType="";
        if (remoteMessage.getData().size() > 0 ){
            Log.d("kj32","onMessageReceiveddataaaaaaaaaaaaaaaa");
        }
        Log.d("kj32","onMessageReceived");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification!=null){
            if(remoteMessage.getCollapseKey() != null) {
                Log.d("kj32 " , remoteMessage.getCollapseKey());
            }
            if (remoteMessage.getData().size() > 0 ){
                Map<String, String> message_data = remoteMessage.getData();
                nType=message_data.get("ntype") != null ? message_data.get("ntype") : "";
                Key=message_data.get("key") != null ? message_data.get("key") : "";
            }
            String title=remoteMessage.getNotification().getTitle();
            String body= remoteMessage.getNotification().getBody();
            String tag= "";
            if(remoteMessage.getNotification().getTag() != null) {
                tag= remoteMessage.getNotification().getTag();
            }
            // 999 also serves as the notification id, so each message without a numeric channel id
            // replaces the previous one on screen.
            int channelid=999;

            if(remoteMessage.getNotification().getChannelId() != null) {
                // The incoming channel id is read as an integer, not as an Android channel name.
                // The Android channel is picked from nType instead. A text channel id keeps 999.
                try {
                    channelid= Integer.parseInt (remoteMessage.getNotification().getChannelId());
                } catch (NumberFormatException e) {
                }
            }

            // A new helper per message re-registers both channels, which must exist on Android
            // 8.0+ before posting.
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            notificationHelper.displayNotification(channelid,getApplicationContext(),title,body,tag,nType,Key);
        }

    }
}
